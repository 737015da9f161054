/*
 * Implements an HSV color picker for one item, with a 160×160 saturation/value square, a hue bar
 * beside it, a preview swatch over a checkerboard, and a Save & Exit button that stores the result
 * through ItemColorRegistry.setColor. Mouse presses and drags update hue, sat and val and
 * recompute argb through hsvToArgb, and argb is the only value that gets saved. recalcPalettePos
 * runs on init and resize, and all drawing and hit tests derive their coordinates from paletteX
 * and paletteY. alpha is never reassigned, so saved colors are fully opaque.
 */
package dev.numbits.itemcolorizer.screen;

import dev.numbits.itemcolorizer.utils.ItemColorRegistry;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class ColorPickerScreen extends class_437 {

	private final class_1792 targetItem;

	private int paletteX;
	private int paletteY;
	private final int paletteW = 160;
	private final int paletteH = 160;

	private final int hueBarW = 12;
	private final int hueBarGap = 6;

	private final int previewW = 24;
	private final int previewMargin = 12;

	/**
	 * Current selection, each value in 0..1 (hue is normalized, not in degrees); the start values
	 * give pure red, matching the initial argb.
	 */
	private double hue = 0.0;
	private double sat = 1.0;
	private double val = 1.0;
	private float  alpha = 1.0f;
	/**
	 * Only pickSV and pickHue update this. Saving without picking stores 0xFFFF0000.
	 */
	private int argb = 0xFFFF0000;

	/**
	 * Set on a press inside the square or hue bar and cleared on release, so a drag keeps editing
	 * after the pointer leaves the area; the pick methods clamp the result.
	 */
	private boolean draggingSV = false;
	private boolean draggingHue = false;

	public ColorPickerScreen(class_1792 targetItem) {
		super(class_2561.method_43470("Item Color Picker"));
		this.targetItem = targetItem;
		System.out.println("[ItemColorizer] ColorPickerScreen ctor for " + class_7923.field_41178.method_10221(targetItem));
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		System.out.println("[ItemColorizer] ColorPickerScreen init, size " + this.field_22789 + "x" + this.field_22790);
		// Must run before the button is built, because its y comes from paletteY.
		recalcPalettePos();

		// --- Save button below the palette, centered ---
		class_4185 saveBtn = class_4185.method_46430(class_2561.method_43470("Save & Exit"), b ->
		{
			ItemColorRegistry.setColor(targetItem, argb);
			if (this.field_22787 != null) {
				this.field_22787.method_1507(null); // close
			}
		}).method_46434(
			this.field_22789 / 2 - 45,   // centered horizontally (button width 90)
			this.paletteY + paletteH + 10, // below the palette
			90, 20
		).method_46431();

		this.method_37063(saveBtn);
	}


	private void recalcPalettePos() {
		// Centers the whole row horizontally: 160+6+12+12+24 = 214 px, so a width of 854 gives
		// paletteX = (854-214)/2 = 320. Only the palette height is centered vertically, e.g.
		// (480-160)/2 = 160.
		this.paletteX = (this.field_22789 - (paletteW + hueBarGap + hueBarW + previewMargin + previewW)) / 2;
		this.paletteY = (this.field_22790 - paletteH) / 2;
	}

	@Override
	public void method_25410(class_310 client, int width, int height) {
		super.method_25410(client, width, height);
		recalcPalettePos();
	}

	/**
	 * Dims only the area outside the content box. The bounds repeat method_25394's layout math and
	 * must be kept in step with it.
	 */
	@Override
	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Same layout metrics as in method_25394
		int hueX = paletteX + paletteW + hueBarGap;
		int px   = hueX + hueBarW + previewMargin;
		int btnW = 90, btnH = 20;
		int btnX = this.field_22789 / 2 - (btnW / 2);
		int btnY = paletteY + paletteH + 10;

		int pad = 8;
		int previewRight = px + previewW;

		// Tight content bounds: palette (with a little +title space above), hue bar, preview, save button
		int contentLeft   = Math.min(paletteX, btnX) - pad;
		int contentTop    = paletteY - 32;  // grey “page” behind palette + title
		int contentRight  = Math.max(previewRight, btnX + btnW) + pad;
		int contentBottom = Math.max(paletteY + paletteH, btnY + btnH) + pad;

		// Dim outside ONLY
		dimOutside(ctx, contentLeft, contentTop, contentRight, contentBottom, 0xA0000000);
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		super.method_25420(ctx, mouseX, mouseY, delta);

		// Coordinates
		int hueX = paletteX + paletteW + hueBarGap;
		int px   = hueX + hueBarW + previewMargin;
		int py   = paletteY;

		int btnW = 90, btnH = 20;
		int btnX = this.field_22789 / 2 - (btnW / 2);
		int btnY = paletteY + paletteH + 10;

		// Page padding
		int pad = 8;
		int previewRight = px + previewW;
		// With paletteX 320, paletteY 160 and width 854, the preview ends at 534 and the button
		// spans 382..472, giving a box of 312..542 by 128..358.
		int contentLeft   = Math.min(paletteX, btnX) - pad;
		int contentTop    = paletteY - 32;  // also acts as the grey strip under the title
		int contentRight  = Math.max(previewRight, btnX + btnW) + pad;
		int contentBottom = Math.max(paletteY + paletteH, btnY + btnH) + pad;

		// 1) Page background (smaller grey box, not full screen)
		int panelGrey = 0xF0101010; // dark grey
		// Later fills cover earlier ones, so the panel goes first and the widgets are drawn last.
		ctx.method_25294(contentLeft, contentTop, contentRight, contentBottom, panelGrey);

		// 2) Outline for the palette
		int outline = 0xFF202020;
		ctx.method_25294(paletteX - 2, paletteY - 2, paletteX + paletteW + 2, paletteY + paletteH + 2, outline);

		// 3) SV palette
		renderSVPalette(ctx);

		// 4) Hue outline + bar
		ctx.method_25294(hueX - 2, paletteY - 2, hueX + hueBarW + 2, paletteY + paletteH + 2, outline);
		renderHueBar(ctx, hueX);

		// 5) Preview (transparency-aware)
		renderCheckerboard(ctx, px, py, previewW, previewW, 8);
		ctx.method_25294(px, py, px + previewW, py + previewW, this.argb);

		// 6) Title
		ctx.method_27534(
			this.field_22793,
			class_2561.method_43470("Color Picker for " + new class_1799(targetItem).method_7964().getString()),
			this.field_22789 / 2,
			paletteY - 18,
			0xFFFFFF
		);

		// 7) Widgets (save button)
		super.method_25394(ctx, mouseX, mouseY, delta);
	}

	/**
	 * Top and bottom strips span the full width, while left and right only span t..b, so no corner
	 * is filled twice. A strip is skipped when the box already reaches that screen edge.
	 */
	private void dimOutside(class_332 ctx, int l, int t, int r, int b, int argb) {
		// 4 strips around the inner rect to dim the rest of the screen
		if (t > 0)
			ctx.method_25294(0, 0, this.field_22789, t, argb);                       // top
		if (b < this.field_22790)
			ctx.method_25294(0, b, this.field_22789, this.field_22790, argb);        // bottom
		if (l > 0)
			ctx.method_25294(0, t, l, b, argb);                                      // left
		if (r < this.field_22789)
			ctx.method_25294(r, t, this.field_22789, b, argb);                       // right
	}

	private void renderSVPalette(class_332 ctx) {
		for (int py = 0; py < paletteH; py++) {
			// Dividing by paletteH-1 makes the top row exactly 1 and the bottom row exactly 0.
			double v = 1.0 - (py / (double)(paletteH - 1));
			int y = paletteY + py;
			for (int px = 0; px < paletteW; px++) {
				double s = px / (double)(paletteW - 1);
				int c = hsvToArgb(this.hue, s, v, 1.0f);
				int x = paletteX + px;
				ctx.method_25294(x, y, x + 1, y + 1, c);
			}
		}

		// crosshair
		int cx = paletteX + (int)Math.round(this.sat * (paletteW - 1));
		// Uses the same (size-1) scale as the gradient, e.g. sat 0.5 maps to paletteX +
		// round(79.5) = paletteX + 80.
		int cy = paletteY + (int)Math.round((1.0 - this.val) * (paletteH - 1));
		drawCrosshair(ctx, cx, cy);
	}

	private void renderHueBar(class_332 ctx, int hueX) {
		for (int py = 0; py < paletteH; py++) {
			// Both ends are red: hue 1 becomes 360°, which lands in hsvToRgb's last branch with x
			// = 0.
			double h = py / (double)(paletteH - 1);
			int c = hsvToArgb(h, 1.0, 1.0, 1.0f);
			int y = paletteY + py;
			ctx.method_25294(hueX, y, hueX + hueBarW, y + 1, c);
		}
		// selected marker
		int sy = paletteY + (int)Math.round(this.hue * (paletteH - 1));
		// A 2-row white band with a 1-row black line inside it, reaching 2 px past the bar on each
		// side.
		ctx.method_25294(hueX - 2, sy - 1, hueX + hueBarW + 2, sy + 1, 0xFFFFFFFF);
		ctx.method_25294(hueX - 1, sy, hueX + hueBarW + 1, sy + 1, 0xFF000000);
	}

	private void renderCheckerboard(class_332 ctx, int x, int y, int w, int h, int cell) {
		int a = 0xFFEFEFEF;
		int b = 0xFFBFBFBF;
		for (int yy = y; yy < y + h; yy += cell) {
			for (int xx = x; xx < x + w; xx += cell) {
				// Parity is counted from (x, y), so the top-left cell is the light color; Math.min
				// clips edge cells when w or h is not a multiple of cell.
				boolean alt = (((xx - x) / cell) + ((yy - y) / cell)) % 2 == 1;
				int col = alt ? b : a;
				ctx.method_25294(xx, yy, Math.min(xx + cell, x + w), Math.min(yy + cell, y + h), col);
			}
		}
		// thin border
		int border = 0xFF202020;
		ctx.method_25294(x - 1, y - 1, x + w + 1, y, border);
		ctx.method_25294(x - 1, y + h, x + w + 1, y + h + 1, border);
		ctx.method_25294(x - 1, y, x, y + h, border);
		ctx.method_25294(x + w, y, x + w + 1, y + h, border);
	}

	private void drawCrosshair(class_332 ctx, int cx, int cy) {
		int r = 4;
		int white = 0xFFFFFFFF, black = 0xFF000000;
		// The black lines are one pixel longer at each end, so the white cross drawn on top shows
		// a dark tip.
		ctx.method_25294(cx - r - 1, cy, cx + r + 2, cy + 1, black);
		ctx.method_25294(cx, cy - r - 1, cx + 1, cy + r + 2, black);
		ctx.method_25294(cx - r, cy, cx + r + 1, cy + 1, white);
		ctx.method_25294(cx, cy - r, cx + 1, cy + r + 1, white);
	}

	@Override
	public boolean method_25402(double mx, double my, int button) {
		if (isInsideSV(mx, my)) { this.draggingSV = true; pickSV(mx, my); return true; }
		if (isInsideHue(mx, my)) { this.draggingHue = true; pickHue(mx, my); return true; }
		return super.method_25402(mx, my, button);
	}

	@Override
	public boolean method_25403(double mx, double my, int button, double dx, double dy) {
		if (this.draggingSV) { pickSV(mx, my); return true; }
		if (this.draggingHue) { pickHue(mx, my); return true; }
		return super.method_25403(mx, my, button, dx, dy);
	}

	@Override
	public boolean method_25406(double mx, double my, int button) {
		this.draggingSV = false;
		this.draggingHue = false;
		return super.method_25406(mx, my, button);
	}

	@Override public void method_25419() {
		// Same call as Save & Exit but without setColor, so leaving this way discards the pick.
		if (this.field_22787 != null) this.field_22787.method_1507(null);
	}

	@Override public boolean method_25421() { return false; }

	private boolean isInsideSV(double mx, double my) {
		return mx >= paletteX && mx < paletteX + paletteW &&
			my >= paletteY && my < paletteY + paletteH;
	}

	private boolean isInsideHue(double mx, double my) {
		int hx = paletteX + paletteW + hueBarGap;
		return mx >= hx && mx < hx + hueBarW &&
			my >= paletteY && my < paletteY + paletteH;
	}

	private void pickSV(double mx, double my) {
		// clamp01 keeps drag positions outside the square in range, e.g. mx = paletteX - 30 gives
		// sat 0.
		this.sat = clamp01((mx - paletteX) / paletteW);
		this.val = 1.0 - clamp01((my - paletteY) / paletteH);
		this.argb = hsvToArgb(this.hue, this.sat, this.val, this.alpha);
	}

	private void pickHue(double mx, double my) {
		// sat and val are kept, so the crosshair stays put while the square redraws in the new
		// hue.
		this.hue = clamp01((my - paletteY) / paletteH);
		this.argb = hsvToArgb(this.hue, this.sat, this.val, this.alpha);
	}

	private static double clamp01(double v) { return v < 0 ? 0 : Math.min(1.0, v); }

	/**
	 * Each channel is scaled by 255 and truncated. For example, hue 0.5 with s = v = 1 gives 180°,
	 * then (0,1,1), then 0xFF00FFFF.
	 */
	private int hsvToArgb(double hNorm, double s, double v, float a) {
		float[] rgb = hsvToRgb((float)(hNorm * 360.0), (float)s, (float)v);
		int ai = (int)(a * 255) & 0xFF;
		int ri = (int)(rgb[0] * 255) & 0xFF;
		int gi = (int)(rgb[1] * 255) & 0xFF;
		int bi = (int)(rgb[2] * 255) & 0xFF;
		return (ai << 24) | (ri << 16) | (gi << 8) | bi;
	}

	/**
	 * Sector-based conversion where c is chroma, x is the middle component and m raises every
	 * channel to v - c. h is expected in 0..360, and 360 falls into the last branch.
	 */
	private float[] hsvToRgb(float h, float s, float v) {
		float c = v * s;
		float x = c * (1 - Math.abs((h / 60f) % 2 - 1));
		float m = v - c;
		float r, g, b;
		if      (h < 60)  { r = c; g = x; b = 0; }
		else if (h < 120) { r = x; g = c; b = 0; }
		else if (h < 180) { r = 0; g = c; b = x; }
		else if (h < 240) { r = 0; g = x; b = c; }
		else if (h < 300) { r = x; g = 0; b = c; }
		else              { r = c; g = 0; b = x; }
		return new float[] { r + m, g + m, b + m };
	}
}
