// Stand-in for Minecraft's MatrixStack (class_4587): a stack of x/y offsets; depth is not drawn here.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	float x;
	float y;
	private final Deque<float[]> saved = new ArrayDeque<>();

	public void method_22903() {
		saved.push(new float[] { x, y });
	}

	/**
	 * Ignores dz, unlike Minecraft's MatrixStack.
	 */
	public void method_46416(float dx, float dy, float dz) {
		x += dx;
		y += dy;
	}

	public void method_22909() {
		float[] top = saved.pop();
		x = top[0];
		y = top[1];
	}
}
