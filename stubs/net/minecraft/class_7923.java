// Stand-in for Minecraft's Registries (class_7923): the item registry, with a handful of vanilla items.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	static {
		for (String path : new String[] { "stone", "cobblestone", "dirt", "oak_planks", "diamond", "diamond_sword" }) {
			field_41178.register(new class_2960("minecraft", path), new class_1792());
		}
	}
}
