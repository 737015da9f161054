// Stand-in for Minecraft's DrawContext (class_332): paints into a BufferedImage, alpha blended.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
	private final Graphics2D graphics;
	private final class_4587 matrices = new class_4587();

	public class_332(BufferedImage image) {
		graphics = image.createGraphics();
	}

	/** Fills x1..x2 by y1..y2, offset by the matrix stack. */
	public void method_25294(int x1, int y1, int x2, int y2, int argb) {
		graphics.setColor(new Color(argb, true));
		// Swapped corners fill nothing; Minecraft's DrawContext swaps them first.
		graphics.fillRect(x1 + (int) matrices.x, y1 + (int) matrices.y, x2 - x1, y2 - y1);
	}

	/** A color with alpha 0 draws opaque; the shadow is the color at a quarter of its brightness. */
	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
		graphics.setFont(textRenderer.font);
		int x = centerX - graphics.getFontMetrics().stringWidth(text.getString()) / 2;
		int baseline = y + graphics.getFontMetrics().getAscent();
		graphics.setColor(new Color(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2, true));
		graphics.drawString(text.getString(), x + 1, baseline + 1);
		graphics.setColor(new Color(argb, true));
		graphics.drawString(text.getString(), x, baseline);
	}

	public class_4587 method_51448() {
		return matrices;
	}
}
