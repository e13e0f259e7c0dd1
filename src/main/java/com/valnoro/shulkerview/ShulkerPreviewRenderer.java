/*
 * Draws a 9-by-3 preview panel of a stack's stored contents near the cursor when isShulkerBox
 * accepts the stack and the config enables it. Each render call first passes the stack to
 * updateHover. updateHover keeps the hovered stack, its hover start, the anchor position and the
 * animation start in static fields, and applies the preview delay. render then sizes and places
 * the panel and clamps it to the screen. Under a pushed translate-and-scale matrix it draws the
 * classic or modern panel, the optional header, the slot grid and the opening scan line. All
 * colours come from one base colour through darken, alpha and withAlpha. resetHover restores the
 * shared fields to their starting values.
 */
package com.valnoro.shulkerview;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/**
 * Only static members and a private constructor, so all hover and animation state is shared by
 * every caller of render.
 */
@Environment(EnvType.CLIENT)
public final class ShulkerPreviewRenderer {
    private static final class_2960 SLOT_TEXTURE = class_2960.method_60655("minecraft", "container/slot");
    private static final int SLOT_SIZE = 18;
    private static final int COLUMNS = 9;
    private static final int ROWS = 3;
    /**
     * 9 columns of 18 pixels give a grid 162 wide, and 3 rows give 54 high, both in unscaled panel
     * units.
     */
    private static final int GRID_WIDTH = COLUMNS * SLOT_SIZE;
    private static final int GRID_HEIGHT = ROWS * SLOT_SIZE;
    private static final int PADDING = 5;
    private static final int HEADER_HEIGHT = 20;

    /**
     * Hover state read and written by updateHover, render and getAnimationProgress; resetHover
     * puts every field back to these initial values.
     */
    private static class_1799 lastStack = class_1799.field_8037;
    private static long hoverStartTime = 0;
    private static int anchorMouseX = 0;
    private static int anchorMouseY = 0;
    private static long animationStartTime = 0;
    /**
     * Milliseconds, since it is compared against differences of System.currentTimeMillis().
     */
    private static final long ANIMATION_DURATION = 180;
    /**
     * Combined with the 0.06 added in render, the panel grows from 0.94 to exactly 1.0 of its
     * configured scale.
     */
    private static final float ANIMATION_START_SCALE = 0.94f;

    private ShulkerPreviewRenderer() {
    }

    public static boolean isShulkerBox(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        // A stack whose method_7909 is not a class_1747 is rejected before method_7711 is called;
        // the pattern variable is the cast value.
        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            return false;
        }

        return blockItem.method_7711() instanceof class_2480;
    }

    /**
     * With animationStartTime back at 0, getAnimationProgress reports 1 until updateHover stores a
     * new start time.
     */
    public static void resetHover() {
        lastStack = class_1799.field_8037;
        hoverStartTime = 0;
        anchorMouseX = 0;
        anchorMouseY = 0;
        animationStartTime = 0;
    }

    /**
     * Returns whether the preview may show yet. Example with delay 300 and a new stack first seen
     * at t=1000: hoverStartTime is 1000 and animationStartTime is 1300. Calls return false until
     * t=1300, and the animation then runs from 1300 to 1480.
     */
    private static boolean updateHover(class_1799 stack, int mouseX, int mouseY, int delay) {
        // The stack counts as changed when the stored stack reports method_7960 or method_31577
        // rejects the pair. While it stays unchanged, the anchor and timers keep their first
        // values.
        boolean changed = lastStack.method_7960() || !class_1799.method_31577(lastStack, stack);

        // A different stack restarts the hover timer, the anchor point and the opening animation
        if (changed) {
            lastStack = stack.method_7972();
            hoverStartTime = System.currentTimeMillis();
            anchorMouseX = mouseX;
            anchorMouseY = mouseY;
            // The animation start is pushed forward by the delay so the opening animation begins
            // when the panel first appears, not when hovering starts.
            animationStartTime = System.currentTimeMillis() + delay;
        }

        // A zero or negative delay shows the panel on the first frame; hoverStartTime is then not
        // consulted.
        if (delay <= 0) {
            return true;
        }

        long elapsed = System.currentTimeMillis() - hoverStartTime;

        return elapsed >= delay;
    }

    public static void render(class_332 graphics, class_1799 shulker, int mouseX, int mouseY) {
        if (!isShulkerBox(shulker)) {
            return;
        }

        ShulkerViewConfig config = ShulkerViewConfigManager.getConfig();

        if (!config.enabled) {
            return;
        }

        // Runs every frame before contents are read, so hover state is updated even when a later
        // check returns early.
        if (!updateHover(shulker, mouseX, mouseY, config.previewDelay)) {
            return;
        }

        class_9288 contents = shulker.method_58694(class_9334.field_49622);

        // Nothing is drawn without the component, although the hover timer has already started.
        if (contents == null) {
            return;
        }

        class_310 minecraft = class_310.method_1551();
        var items = contents.method_57489().toList();

        float animationProgress = getAnimationProgress();
        float animationEase = easeOutCubic(animationProgress);
        // Example at progress 0.5: ease is 0.875, scale is 0.94 + 0.0525 = 0.9925, and the offset
        // is round(0.5) = 1 pixel; at progress 0 the offset is 4.
        float animationScale = ANIMATION_START_SCALE + (0.06f * animationEase);
        int animationOffsetY = Math.round((1.0f - animationEase) * 4.0f);

        class_1767 dyeColor = getShulkerColor(shulker);

        int baseColor;

        if (config.useShulkerColor) {
            baseColor = getColor(dyeColor);
        } else {
            baseColor = 0x596273;
        }

        // Each colour darkens the base by a factor and then sets alpha from opacity; opacity 0.5
        // gives a panel alpha of (int)(235 * 0.5) = 117 and 127 for the others.
        int panelColor = withAlpha(darken(baseColor, config.modernPanel ? 0.48f : 0.55f), alpha(config.opacity, 235));
        int borderColor = withAlpha(darken(baseColor, 0.22f), alpha(config.opacity, 255));
        int headerColor = withAlpha(darken(baseColor, config.modernPanel ? 0.32f : 0.38f), alpha(config.opacity, 255));
        int slotColor = withAlpha(darken(baseColor, 0.68f), alpha(config.opacity, 255));
        int accentColor = withAlpha(baseColor, alpha(config.opacity, 255));

        // With neither header item shown, the header collapses to the 5-pixel top padding, so the
        // panel is 69 high instead of 84.
        int headerHeight = (config.showShulkerName || config.showStackCount)
                ? HEADER_HEIGHT
                : PADDING;

        int panelWidth = GRID_WIDTH + PADDING * 2;
        int panelHeight = headerHeight + GRID_HEIGHT + PADDING * 2;

        // The configured scale is clamped to [0.5, 2]; at 1.5 the 172-by-84 panel occupies
        // ceil(258) by ceil(126) screen pixels.
        float scale = Math.max(0.5f, Math.min(config.scale, 2.0f));
        int scaledWidth = (int) Math.ceil(panelWidth * scale);
        int scaledHeight = (int) Math.ceil(panelHeight * scale);

        int x;
        int y;

        // With followMouse off, the panel stays at the cursor position captured when the hovered
        // stack last changed.
        int referenceMouseX = config.followMouse ? mouseX : anchorMouseX;
        int referenceMouseY = config.followMouse ? mouseY : anchorMouseY;

        // Placement uses the full scaled size without the animation scale, so the slot the panel
        // will occupy is fixed from the first frame.
        switch (config.position) {
            case RIGHT -> {
                x = referenceMouseX + 14;
                y = referenceMouseY - scaledHeight / 2;
            }

            case LEFT -> {
                x = referenceMouseX - scaledWidth - 14;
                y = referenceMouseY - scaledHeight / 2;
            }

            case ABOVE -> {
                x = referenceMouseX - scaledWidth / 2;
                y = referenceMouseY - scaledHeight - 14;
            }

            case BELOW -> {
                x = referenceMouseX - scaledWidth / 2;
                y = referenceMouseY + 14;
            }

            case MOUSE -> {
                x = referenceMouseX + 12;
                y = referenceMouseY + 12;
            }

            default -> {
                x = referenceMouseX + 12;
                y = referenceMouseY + 12;
            }
        }

        int screenWidth = minecraft.method_22683().method_4486();
        int screenHeight = minecraft.method_22683().method_4502();

        // The right and bottom edges are pulled in first and the left and top checks run last. If
        // the panel is wider than the screen (258 on 200), x becomes -62 and is then raised to 4,
        // so the left edge wins.
        if (x + scaledWidth > screenWidth) {
            x = screenWidth - scaledWidth - 4;
        }

        if (x < 4) {
            x = 4;
        }

        if (y + scaledHeight > screenHeight) {
            y = screenHeight - scaledHeight - 4;
        }

        if (y < 4) {
            y = 4;
        }

        // Everything until popMatrix is drawn in unscaled panel coordinates. The extra y offset
        // shrinks from 4 to 0, so the panel rises into place while growing from its top-left
        // corner.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(x, y + animationOffsetY);
        graphics.method_51448().scale(scale * animationScale, scale * animationScale);

        // The panel background is issued before the header and slots, which are drawn over it.
        if (config.modernPanel) {
            renderModernPanel(
                    graphics,
                    accentColor,
                    borderColor,
                    headerColor,
                    panelWidth,
                    panelHeight,
                    headerHeight,
                    animationEase
            );
        } else {
            renderClassicPanel(
                    graphics,
                    accentColor,
                    borderColor,
                    headerColor,
                    panelWidth,
                    panelHeight,
                    headerHeight,
                    animationEase
            );
        }

        if (config.showShulkerName || config.showStackCount) {
            renderHeader(
                    graphics,
                    minecraft,
                    shulker,
                    config,
                    headerColor,
                    headerHeight,
                    panelWidth,
                    items,
                    animationEase
            );
        }

        int gridStartX = PADDING;
        int gridStartY = headerHeight + PADDING;

        // Slot index maps row-major: slot 20 gives row 2 and column 2, so slotX = 5 + 36 = 41 and
        // slotY = headerHeight + 5 + 36.
        for (int slot = 0; slot < COLUMNS * ROWS; slot++) {
            int row = slot / COLUMNS;
            int column = slot % COLUMNS;

            int slotX = gridStartX + column * SLOT_SIZE;
            int slotY = gridStartY + row * SLOT_SIZE;

            // Positions past the end of the list are filled with field_8037, so a shorter list
            // still lays out all 27 cells.
            class_1799 item = slot < items.size()
                    ? items.get(slot)
                    : class_1799.field_8037;

            // With showEmptySlots off, an empty cell draws nothing at all, not even its
            // background.
            if (item.method_7960() && !config.showEmptySlots) {
                continue;
            }

            graphics.method_52706(
                    class_10799.field_56883,
                    SLOT_TEXTURE,
                    slotX,
                    slotY,
                    SLOT_SIZE,
                    SLOT_SIZE
            );

            graphics.method_25294(
                    slotX,
                    slotY,
                    slotX + SLOT_SIZE,
                    slotY + SLOT_SIZE,
                    0xFF090B10
            );

            int slotFillColor = item.method_7960()
                    ? darken(slotColor, 0.70f)
                    : slotColor;

            graphics.method_25294(
                    slotX + 2,
                    slotY + 2,
                    slotX + SLOT_SIZE - 2,
                    slotY + SLOT_SIZE - 2,
                    slotFillColor
            );

            graphics.method_25294(
                    slotX + 2,
                    slotY + 2,
                    slotX + SLOT_SIZE - 2,
                    slotY + 3,
                    0x18FFFFFF
            );

            graphics.method_25294(
                    slotX + 2,
                    slotY + 2,
                    slotX + 4,
                    slotY + 3,
                    0x28FFFFFF
            );

            graphics.method_25294(
                    slotX + SLOT_SIZE - 4,
                    slotY + 2,
                    slotX + SLOT_SIZE - 2,
                    slotY + 3,
                    0x14000000
            );

            // Only occupied cells get the bottom shadow, the accent underline and the left accent
            // tick before the item itself is drawn.
            if (!item.method_7960()) {
                graphics.method_25294(
                        slotX + 2,
                        slotY + SLOT_SIZE - 3,
                        slotX + SLOT_SIZE - 2,
                        slotY + SLOT_SIZE - 2,
                        0x66000000
                );

                graphics.method_25294(
                        slotX + 3,
                        slotY + SLOT_SIZE - 2,
                        slotX + SLOT_SIZE - 3,
                        slotY + SLOT_SIZE - 1,
                        accentColor
                );

                graphics.method_25294(
                        slotX + 2,
                        slotY + 4,
                        slotX + 3,
                        slotY + 7,
                        accentColor
                );

                graphics.method_51427(item, slotX + 1, slotY + 1);

                // Count text is drawn after the item at the same offset so it overlays it.
                if (config.showItemCounts) {
                    graphics.method_51431(
                            minecraft.field_1772,
                            item,
                            slotX + 1,
                            slotY + 1
                    );
                }
            }
        }

        // Scan line sweeping across the grid while the opening animation runs
        if (animationProgress < 1.0f) {
            // Uses linear progress rather than the eased value; the line moves from x=5 to x=165,
            // for example 5 + 80 = 85 at progress 0.5.
            int scanX = PADDING + Math.round((GRID_WIDTH - 2.0f) * animationProgress);

            graphics.method_25294(
                    scanX,
                    headerHeight + PADDING,
                    scanX + 1,
                    headerHeight + PADDING + GRID_HEIGHT,
                    0x38FFFFFF
            );
        }

        // Every early return in render happens before pushMatrix, so each push is matched by this
        // pop.
        graphics.method_51448().popMatrix();
    }

    /**
     * Draws a drop shadow offset by (3, 4), an outer frame, and an accent on the top and left
     * edges with borderColor on the bottom and right. It then adds the inner fill, an optional
     * header band and corner brackets, all in panel coordinates.
     */
    private static void renderModernPanel(
            class_332 graphics,
            int accentColor,
            int borderColor,
            int headerColor,
            int width,
            int height,
            int headerHeight,
            float animationEase
    ) {
        int outer = 0xFF090B10;
        int frame = 0xFF11151D;
        int inner = 0xFF171C25;
        int innerDeep = 0xFF10141B;

        graphics.method_25294(3, 4, width + 3, height + 4, 0x66000000);
        graphics.method_25294(0, 0, width, height, outer);
        graphics.method_25294(1, 1, width - 1, height - 1, frame);

        graphics.method_25294(1, 1, width - 1, 2, accentColor);
        graphics.method_25294(1, 2, 2, height - 1, accentColor);
        graphics.method_25294(1, height - 2, width - 1, height - 1, borderColor);
        graphics.method_25294(width - 2, 2, width - 1, height - 1, borderColor);

        graphics.method_25294(3, 3, width - 3, height - 3, inner);
        graphics.method_25294(3, height - 4, width - 3, height - 3, innerDeep);

        // Only a full 20-pixel header gets the band and divider; the compact layout gets a single
        // accent line instead.
        if (headerHeight >= HEADER_HEIGHT) {
            graphics.method_25294(3, 3, width - 3, headerHeight, headerColor);
            graphics.method_25294(4, headerHeight - 4, width - 4, headerHeight - 3, 0x28000000);

            // The top bar grows with the eased animation, from 4 up to width - 12, which is 160
            // for the 172-wide panel.
            int scanWidth = Math.max(4, Math.round((width - 12) * animationEase));
            graphics.method_25294(6, 4, 6 + scanWidth, 5, accentColor);
            graphics.method_25294(width - 7, 4, width - 5, 5, accentColor);
        } else {
            int compactWidth = Math.max(4, Math.round((width - 8) * animationEase));
            graphics.method_25294(4, 3, 4 + compactWidth, 4, accentColor);
        }

        graphics.method_25294(4, 7, 9, 8, accentColor);
        graphics.method_25294(4, 7, 5, 11, accentColor);
        graphics.method_25294(width - 9, 7, width - 4, 8, accentColor);
        graphics.method_25294(width - 5, 7, width - 4, 11, accentColor);

        graphics.method_25294(4, height - 9, 9, height - 8, borderColor);
        graphics.method_25294(4, height - 11, 5, height - 7, borderColor);
        graphics.method_25294(width - 9, height - 9, width - 4, height - 8, borderColor);
        graphics.method_25294(width - 5, height - 11, width - 4, height - 7, borderColor);
    }

    /**
     * Classic variant: a shadow offset by (2, 3), an accent on the top and left edges, a darker
     * strip along the bottom and right of the inner area, and a growing header rail, without the
     * modern corner brackets.
     */
    private static void renderClassicPanel(
            class_332 graphics,
            int accentColor,
            int borderColor,
            int headerColor,
            int width,
            int height,
            int headerHeight,
            float animationEase
    ) {
        int outer = 0xFF0B0D11;
        int inner = 0xFF242932;
        int dark = 0xFF151920;

        graphics.method_25294(2, 3, width + 2, height + 3, 0x65000000);
        graphics.method_25294(0, 0, width, height, outer);

        graphics.method_25294(1, 1, width - 1, 2, accentColor);
        graphics.method_25294(1, 1, 2, height - 1, accentColor);

        graphics.method_25294(3, 3, width - 3, height - 3, inner);
        graphics.method_25294(3, height - 4, width - 3, height - 3, dark);
        graphics.method_25294(width - 4, 3, width - 3, height - 3, dark);

        if (headerHeight >= HEADER_HEIGHT) {
            graphics.method_25294(3, 3, width - 3, headerHeight, headerColor);

            // The rail reaches width - 10 (162) when the animation ends and never drops below 4
            // pixels.
            int railWidth = Math.max(4, Math.round((width - 10) * animationEase));
            graphics.method_25294(5, 4, 5 + railWidth, 5, accentColor);
        }

        graphics.method_25294(4, 6, 8, 7, accentColor);
        graphics.method_25294(width - 8, 6, width - 4, 7, accentColor);
    }

    /**
     * Draws inside the top 20 rows of the panel; render calls it only when a header item is
     * enabled, and it returns early for the compact header height.
     */
    private static void renderHeader(
            class_332 graphics,
            class_310 minecraft,
            class_1799 shulker,
            ShulkerViewConfig config,
            int headerColor,
            int headerHeight,
            int panelWidth,
            List<class_1799> items,
            float animationEase
    ) {
        if (headerHeight < HEADER_HEIGHT) {
            return;
        }

        int identityX = PADDING + 1;
        int identityY = 7;

        graphics.method_25294(identityX + 1, identityY, identityX + 4, identityY + 1, headerColor);
        graphics.method_25294(identityX, identityY + 1, identityX + 5, identityY + 2, headerColor);
        graphics.method_25294(identityX + 1, identityY + 2, identityX + 4, identityY + 3, headerColor);

        if (config.showShulkerName) {
            // The name starts at x=14, just right of the small three-row mark drawn at x=6.
            class_2561 name = shulker.method_7964();

            graphics.method_51439(
                    minecraft.field_1772,
                    name,
                    PADDING + 9,
                    6,
                    0xFFF4F7FF,
                    true
            );
        }

        if (config.showStackCount) {
            // Counts non-empty entries in the list and shows them against the fixed 27 cells, for
            // example "12 / 27".
            int occupied = 0;

            for (class_1799 item : items) {
                if (!item.method_7960()) {
                    occupied++;
                }
            }

            String countText = occupied + " / " + COLUMNS * ROWS;

            // The pill is right-aligned to x=167 with 4 pixels of padding on each side of the
            // text; text 35 pixels wide gives a pill from 124 to 167 with the text at 128.
            int textWidth = minecraft.field_1772.method_1727(countText);
            int pillWidth = textWidth + 8;

            int pillRight = panelWidth - PADDING;
            int pillLeft = pillRight - pillWidth;

            graphics.method_25294(pillLeft, 6, pillRight, 16, 0x42000000);
            graphics.method_25294(pillLeft + 1, 6, pillRight - 1, 7, headerColor);

            graphics.method_51433(
                    minecraft.field_1772,
                    countText,
                    pillLeft + 4,
                    7,
                    0xFFE8ECF5,
                    true
            );
        }

        graphics.method_25294(4, 18, panelWidth - 4, 19, 0x55000000);

        // The divider under the header spans the panel, while the accent line below it grows with
        // the eased animation up to panelWidth - 10.
        int accentWidth = Math.max(4, Math.round((panelWidth - 10) * animationEase));
        graphics.method_25294(5, 19, 5 + accentWidth, 20, headerColor);
    }

    /**
     * Tries the stack's method_58694 colour first, then the colour reported by a class_2480 block,
     * and falls back to field_7945 when both are null.
     */
    private static class_1767 getShulkerColor(class_1799 stack) {
        class_1767 componentColor = stack.method_58694(class_9334.field_56144);

        if (componentColor != null) {
            return componentColor;
        }

        if (stack.method_7909() instanceof class_1747 blockItem
                && blockItem.method_7711() instanceof class_2480 shulkerBlock) {
            class_1767 blockColor = shulkerBlock.method_10528();

            if (blockColor != null) {
                return blockColor;
            }
        }

        return class_1767.field_7945;
    }

    /**
     * The returned value is used only as RGB; callers replace its top byte through withAlpha.
     */
    private static int getColor(class_1767 color) {
        return color.method_7787();
    }

    /**
     * Scales each channel and truncates, discarding the alpha byte. Example: 0x596273 at 0.5 gives
     * 44, 49, 57, which is 0x2C3139.
     */
    private static int darken(int color, float amount) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        red = (int) (red * amount);
        green = (int) (green * amount);
        blue = (int) (blue * amount);

        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Opacity outside [0, 1] is clamped, and the product is truncated; 0.8 of 235 gives 188.
     */
    private static int alpha(float opacity, int maximum) {
        float safeOpacity = Math.max(0.0f, Math.min(opacity, 1.0f));

        return (int) (maximum * safeOpacity);
    }

    /**
     * Replaces the top byte of the colour; callers pass values from alpha, which stay within 0 to
     * maximum.
     */
    private static int withAlpha(int color, int alpha) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    // Opening animation progress in [0, 1]; stays at 0 while the start time lies in the future
    private static float getAnimationProgress() {
        if (animationStartTime <= 0) {
            return 1.0f;
        }

        // Example: 90 ms after the start gives 90 / 180 = 0.5.
        long elapsed = System.currentTimeMillis() - animationStartTime;

        if (elapsed <= 0) {
            return 0.0f;
        }

        if (elapsed >= ANIMATION_DURATION) {
            return 1.0f;
        }

        return elapsed / (float) ANIMATION_DURATION;
    }

    /**
     * Fast at first and slow near the end: 0.5 maps to 1 - 0.125 = 0.875, and 0 and 1 map to
     * themselves.
     */
    private static float easeOutCubic(float progress) {
        float inverse = 1.0f - progress;

        return 1.0f - inverse * inverse * inverse;
    }

    /**
     * Scales the colour's existing alpha rather than replacing it, treating a zero alpha byte as
     * fully opaque. Example: alpha byte 0 at 0.5 gives round(127.5) = 128.
     */
    private static int withAlpha(int color, float alpha) {
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));

        int originalAlpha = (color >>> 24) & 0xFF;

        if (originalAlpha == 0) {
            originalAlpha = 0xFF;
        }

        int finalAlpha = Math.round(originalAlpha * alpha);

        return (finalAlpha << 24) | (color & 0x00FFFFFF);
    }
}
