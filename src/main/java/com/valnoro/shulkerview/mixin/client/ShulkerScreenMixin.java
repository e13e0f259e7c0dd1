/*
 * Hooks the start of method_2380 on class_465, client side only. When the shadowed field_2787 slot
 * holds a stack that ShulkerPreviewRenderer accepts as a shulker box and the config is enabled, it
 * cancels the original method and draws the preview instead. Otherwise it resets the renderer's
 * hover state and lets the original run.
 */
package com.valnoro.shulkerview.mixin.client;

import com.valnoro.shulkerview.ShulkerPreviewRenderer;
import com.valnoro.shulkerview.ShulkerViewConfig;
import com.valnoro.shulkerview.ShulkerViewConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class ShulkerScreenMixin {
    @Shadow
    protected class_1735 field_2787;

    /**
     * cancellable = true is what permits ci.cancel() below; Mixin rejects a cancel call on a
     * non-cancellable injection.
     */
    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void shulkerview$replaceTooltip(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Every early return resets hover first, so hover state from an earlier slot does not
        // linger.
        if (this.field_2787 == null) {
            ShulkerPreviewRenderer.resetHover();
            return;
        }

        class_1799 stack = this.field_2787.method_7677();
        if (!ShulkerPreviewRenderer.isShulkerBox(stack)) {
            ShulkerPreviewRenderer.resetHover();
            return;
        }

        ShulkerViewConfig config = ShulkerViewConfigManager.getConfig();
        if (!config.enabled) {
            ShulkerPreviewRenderer.resetHover();
            return;
        }

        // Cancelling at HEAD skips the whole original body for this call, so only the preview is
        // drawn.
        ci.cancel();
        ShulkerPreviewRenderer.render(graphics, stack, mouseX, mouseY);
    }

}
