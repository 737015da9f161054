/*
 * Builds the client-side /itemcolorizer command tree with add, remove, on and off subcommands,
 * each taking one item argument. register only hooks registerImpl into Fabric's client command
 * registration event, so the tree is built when that event fires. Each subcommand first resolves
 * its item through getItemFromCtx and returns 0 if that gives null. Otherwise it acts through
 * ItemColorRegistry or the picker screen, sends feedback naming the item's display name, and
 * returns 1.
 */
package dev.numbits.itemcolorizer.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.numbits.itemcolorizer.screen.ColorPickerScreen;
import dev.numbits.itemcolorizer.utils.GuiOpener;
import dev.numbits.itemcolorizer.utils.ItemColorRegistry;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2287;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

public final class ItemColorizerCommands
{
	/**
	 * Only static members; the private constructor prevents instances.
	 */
	private ItemColorizerCommands() {}

	/**
	 * Registers the Fabric client command callback that builds the /itemcolorizer tree.
	 */
	public static void register()
	{
		// Only subscribes; registerImpl builds the tree later, when Fabric fires the callback with
		// a dispatcher and registry access.
		ClientCommandRegistrationCallback.EVENT.register(ItemColorizerCommands::registerImpl);
		System.out.println("[ItemColorizer] ClientCommandRegistrationCallback registered");
	}

	/**
	 * All four branches name their argument item, and getItemFromCtx reads it back by that exact
	 * name, so renaming one makes the lookup throw and the player sees an unexpected-error
	 * message.
	 */
	private static void registerImpl(
		CommandDispatcher<FabricClientCommandSource> dispatcher,
		class_7157 registryAccess)
	{
		System.out.println("[ItemColorizer] registerImpl called");

		dispatcher.register(
			ClientCommandManager.literal("itemcolorizer")

				// /itemcolorizer add <item>
				.then(
					ClientCommandManager.literal("add")
						.then(
							ClientCommandManager.argument("item", class_2287.method_9776(registryAccess))
								.executes(ctx ->
								{
									class_1792 item = getItemFromCtx(ctx.getSource(), "add", ctx);
									// getItemFromCtx has already sent the error message, so
									// returning 0 only marks the command as failed.
									if (item == null) return 0;

									// Only opens the picker; the registry is not touched until the
									// user presses Save & Exit there.
									openPicker(item);

									String itemName = getReadableItemName(item);
									ctx.getSource().sendFeedback(
										class_2561.method_43470("§7[ItemColorizer§7] §fEditing color for §b" + itemName));
									return 1;
								})))

				// /itemcolorizer remove <item>
				.then(
					ClientCommandManager.literal("remove")
						.then(
							ClientCommandManager.argument("item", class_2287.method_9776(registryAccess))
								.executes(ctx ->
								{
									class_1792 item = getItemFromCtx(ctx.getSource(), "remove", ctx);
									if (item == null) return 0;

									// Feedback is sent whether or not a color was stored for the
									// item.
									ItemColorRegistry.remove(item);

									String itemName = getReadableItemName(item);
									ctx.getSource().sendFeedback(
										class_2561.method_43470("§7[ItemColorizer§7] §fRemoved color for §b" + itemName));
									return 1;
								})))

				// /itemcolorizer on <item>
				.then(
					ClientCommandManager.literal("on")
						.then(
							ClientCommandManager.argument("item", class_2287.method_9776(registryAccess))
								.executes(ctx ->
								{
									class_1792 item = getItemFromCtx(ctx.getSource(), "on", ctx);
									if (item == null) return 0;

									// on and off only flip the enabled flag; the stored color is
									// left as it is.
									ItemColorRegistry.setEnabled(item, true);
									String itemName = getReadableItemName(item);
									ctx.getSource().sendFeedback(
										class_2561.method_43470("§7[ItemColorizer§7] §aEnabled §fcolor for §b" + itemName));
									return 1;
								})))

				// /itemcolorizer off <item>
				.then(
					ClientCommandManager.literal("off")

						.then(
							ClientCommandManager.argument("item", class_2287.method_9776(registryAccess))
								.executes(ctx -> {
									class_1792 item = getItemFromCtx(ctx.getSource(), "off", ctx);
									if (item == null) return 0;
									ItemColorRegistry.setEnabled(item, false);
									String itemName = getReadableItemName(item);
									ctx.getSource().sendFeedback(
										class_2561.method_43470("§7[ItemColorizer§7] §cDisabled §fcolor for §b" + itemName));
									return 1;
								}))
				)
		);
	}

	/**
	 * Reports every failure to the player itself, so callers just test for null; sub only labels
	 * the log line. Exceptions are caught broadly, their stack trace is printed, and their simple
	 * class name is shown in the error.
	 */
	private static class_1792 getItemFromCtx(
		FabricClientCommandSource source,
		String sub,
		CommandContext<FabricClientCommandSource> ctx
	)
	{
		try
		{
			System.out.println("[ItemColorizer] /itemcolorizer " + sub + " executes");
			class_1792 item = class_2287.method_9777(ctx, "item").method_9785();

			if (item != null)
				return item;

			source.sendError(class_2561.method_43470("§7[ItemColorizer§7] §cInvalid item"));
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			source.sendError(
				class_2561.method_43470("§7[ItemColorizer§7] §cUnexpected error: §f" + e.getClass().getSimpleName()));
			return null;
		}
	}

	/**
	 * Returns the item’s in-game display name (e.g. “Cobblestone”)
	 * rather than its internal registry ID (e.g. “cobblestone”).
	 */
	private static String getReadableItemName(class_1792 item)
	{
		// Builds a new stack of the item only to read its display name.
		return new class_1799(item).method_7964().getString();
	}

	/**
	 * Opens the color picker through GuiOpener, which shows the screen once the client is idle.
	 */
	private static void openPicker(class_1792 item)
	{
		class_310 mc = class_310.method_1551();
		// When no client instance exists nothing opens, yet the add command still sends its
		// feedback and returns 1.
		if (mc == null)
		{
			System.err.println("[ItemColorizer] MinecraftClient is null; cannot open screen");
			return;
		}
		GuiOpener.openWhenIdle(new ColorPickerScreen(item));
	}
}
