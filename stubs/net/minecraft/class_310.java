// Stand-in for Minecraft's MinecraftClient (class_310): the open screen and the window's GUI size.
package net.minecraft;

public class class_310 {
	private static class_310 instance;

	public class_437 field_1755;
	public int guiWidth;
	public int guiHeight;

	public class_310(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/** Shows the screen, initialised at the GUI size; null closes the open one. */
	public void method_1507(class_437 screen) {
		// Unlike Minecraft, the replaced screen is not notified.
		field_1755 = screen;
		if (screen != null) {
			screen.method_25410(this, guiWidth, guiHeight);
		}
	}
}
