/*
 * Tints slots: when the injected slot method starts, a non-empty stack with an active color from
 * ItemColorRegistry gets a 16×16 fill at the slot's position, shifted 100 in z. A null color
 * leaves the slot untouched.
 */
package dev.numbits.itemcolorizer.mixin;

import dev.numbits.itemcolorizer.utils.ItemColorRegistry;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class HandledScreenMixin {

	@Inject(method = "method_2385", at = @At("HEAD"))
	private void itemcolorizer$drawSlotHead(class_332 ctx, class_1735 slot, CallbackInfo ci) {
		class_1799 stack = slot.method_7677();
		if (stack == null || stack.method_7960()) return;

		Integer colorObj = ItemColorRegistry.getActiveColor(stack);
		if (colorObj == null) return;
		// A zero alpha byte counts as unset, so 0x00FF0000 becomes 0x66FF0000 (102/255, about 40%
		// opaque), while 0x80FF0000 keeps its own alpha.
		int argb = colorObj;

		// Colors without alpha get a default translucency
		if ((argb >>> 24) == 0) argb = (argb & 0x00FFFFFF) | 0x66000000;

		// Draw the tint over the slot
		ctx.method_51448().method_22903();
		ctx.method_51448().method_46416(0f, 0f, 100f); // subtle z bump so we’re above icon

		int sx = slot.field_7873;
		int sy = slot.field_7872;
		ctx.method_25294(sx, sy, sx + 16, sy + 16, argb);

		ctx.method_51448().method_22909();
	}
}
