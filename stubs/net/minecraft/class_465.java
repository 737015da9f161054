// Stand-in for Minecraft's HandledScreen (class_465): a screen of item slots. method_2385 draws one slot:
// first the head injections that the host wove in for it (Mixin's part), then the item's icon, which
// here is the first letter of its name.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public class class_465 extends class_437 {
	private final List<class_1735> slots;
	private final List<BiConsumer<class_332, class_1735>> drawSlotHeads;

	public class_465(class_2561 title, List<class_1735> slots, List<BiConsumer<class_332, class_1735>> drawSlotHeads) {
		super(title);
		this.slots = slots;
		this.drawSlotHeads = drawSlotHeads;
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		super.method_25394(ctx, mouseX, mouseY, delta);
		for (class_1735 slot : slots) {
			ctx.method_25294(slot.field_7873 - 1, slot.field_7872 - 1, slot.field_7873 + 17, slot.field_7872 + 17, 0xFF8B8B8B);
			method_2385(ctx, slot);
		}
	}

	public void method_2385(class_332 ctx, class_1735 slot) {
		drawSlotHeads.forEach(head -> head.accept(ctx, slot));
		class_1799 stack = slot.method_7677();
		if (!stack.method_7960()) {
			String name = stack.method_7964().getString();
			// The stack count is not drawn here, unlike Minecraft, which overlays it.
			ctx.method_27534(field_22793, class_2561.method_43470(name.substring(0, 1)), slot.field_7873 + 8, slot.field_7872 + 4, 0xFFFFFF);
		}
	}
}
