package dev.numbits.itemcolorizer.utils;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_437;

public final class GuiOpener {
    private static volatile class_437 nextScreen = null;
    private static volatile boolean installed = false;

    private GuiOpener() {}

    public static void install() {
        // Registers the tick listener at most once; later calls return here.
        if (installed) return;
        installed = true;
        // Opens the queued screen at the end of a tick once no other screen is shown
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (nextScreen != null && client.field_1755 == null) {
                class_437 s = nextScreen;
                nextScreen = null;
                client.method_1507(s);
            }
        });
    }

    public static void openWhenIdle(class_437 screen) {
        // Only the latest request is kept; a screen queued but not yet opened is replaced.
        nextScreen = screen;
    }
}
