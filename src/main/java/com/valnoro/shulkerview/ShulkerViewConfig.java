/*
 * Holds mutable preview settings as public fields with defaults: display toggles, placement,
 * scale, opacity, colour and panel styling, mouse-following and a delay.
 */
package com.valnoro.shulkerview;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ShulkerViewConfig {
    public boolean enabled = true;
    public boolean showEmptySlots = true;
    public boolean showItemCounts = true;
    public boolean showShulkerName = true;
    public boolean showStackCount = true;

    public PreviewPosition position = PreviewPosition.MOUSE;

    public float scale = 1.0f;
    public float opacity = 0.92f;
    public boolean useShulkerColor = true;
    public boolean modernPanel = true;

    public boolean followMouse = true;
    public int previewDelay = 0;

    @Environment(EnvType.CLIENT)
    public enum PreviewPosition {
        MOUSE,

        RIGHT,
        LEFT,
        ABOVE,
        BELOW
    }
}
