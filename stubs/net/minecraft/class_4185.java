// Stand-in for Minecraft's ButtonWidget (class_4185): a click inside presses it; it draws itself.
package net.minecraft;

public class class_4185 {
	private final class_2561 message;
	private final PressAction onPress;
	private int x;
	private int y;
	private int width;
	private int height;

	private class_4185(class_2561 message, PressAction onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Builder method_46430(class_2561 message, PressAction onPress) {
		return new Builder(new class_4185(message, onPress));
	}

	/**
	 * Presses on a click of any mouse button, without Minecraft's active and visible checks or its
	 * click sound.
	 */
	boolean mouseClicked(double mouseX, double mouseY) {
		if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
			return false;
		}
		onPress.onPress(this);
		return true;
	}

	void render(class_332 ctx, class_327 textRenderer) {
		ctx.method_25294(x, y, x + width, y + height, 0xFF000000);
		ctx.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
		ctx.method_27534(textRenderer, message, x + width / 2, y + (height - 9) / 2, 0xFFFFFF);
	}

	public interface PressAction {
		void onPress(class_4185 button);
	}

	public static class Builder {
		private final class_4185 button;

		private Builder(class_4185 button) {
			this.button = button;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			button.x = x;
			button.y = y;
			button.width = width;
			button.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return button;
		}
	}
}
