// Stand-in for Minecraft's ItemStack (class_1799): an item, or none for an empty stack.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1799 {
	private final class_1792 item;

	public class_1799(class_1792 item) {
		this.item = item;
	}

	/**
	 * Empty only for a null item, not air.
	 */
	public boolean method_7960() {
		return item == null;
	}

	public class_1792 method_7909() {
		return item;
	}

	/** The display name made from the item's id: diamond_sword gives "Diamond Sword". */
	public class_2561 method_7964() {
		return class_2561.method_43470(Arrays.stream(class_7923.field_41178.method_10221(item).path().split("_"))
				.map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
				.collect(Collectors.joining(" ")));
	}
}
