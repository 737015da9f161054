package dev.numbits.itemcolorizer;

import dev.numbits.itemcolorizer.command.ItemColorizerCommands;
import dev.numbits.itemcolorizer.utils.GuiOpener;
import dev.numbits.itemcolorizer.utils.ItemColorRegistry;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-side entry point; the registry is loaded before the commands that read and write it are
 * registered.
 */
public class ItemColorizer implements ClientModInitializer
{
	@Override
	public void onInitializeClient()
	{
		// Load stored item colors
		ItemColorRegistry.load();

		// Set up deferred screen opening
		GuiOpener.install();

		// Register /itemcolorizer commands
		ItemColorizerCommands.register();
	}
}
