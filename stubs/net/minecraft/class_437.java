// Stand-in for Minecraft's Screen (class_437): its size, its buttons, and the input the host hands it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected final class_327 field_22793 = new class_327();
	private final List<class_4185> children = new ArrayList<>();

	protected class_437(class_2561 title) {
	}

	protected void method_25426() {
	}

	/** Sets the client and size, drops the old buttons and runs init again. */
	public void method_25410(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
		ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		method_25420(ctx, mouseX, mouseY, delta);
		for (class_4185 child : children) {
			child.render(ctx, field_22793);
		}
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_4185 child : children) {
			if (child.mouseClicked(mouseX, mouseY)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Drags and releases reach no button here, while Minecraft's Screen passes them on to its
	 * focused child.
	 */
	public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
		return false;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		return false;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25421() {
		return true;
	}

	protected class_4185 method_37063(class_4185 child) {
		children.add(child);
		return child;
	}
}
