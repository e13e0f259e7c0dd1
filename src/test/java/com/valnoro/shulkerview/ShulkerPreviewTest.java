/*
 * Tests the shulker-box preview by hovering a box in a container screen of the shared TestGame
 * client and reading back the draws recorded for that frame. Each test starts with no screen open
 * and default settings, then sets fields of the live config, which the next hover follows.
 * previewSlots maps each drawn slot to its text, so the assertions check what the panel shows.
 */
package com.valnoro.shulkerview;

import static com.valnoro.shulkerview.TestGame.box;
import static com.valnoro.shulkerview.TestGame.hover;
import static com.valnoro.shulkerview.TestGame.previewSlots;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShulkerPreviewTest {
    /**
     * These are slots 0, 2 and 4 of TestGame.box. A count of 1 is not drawn, and empty slots 1 and
     * 3 draw a sprite but no text, so they get no entry.
     */
    static final Map<Integer, String> CONTENTS = Map.of(0, "Diamond 12", 2, "Stone 64", 4, "Elytra");
    ShulkerViewConfig config;

    @BeforeEach
    void defaults() {
        // The client lives for the whole run, so a screen left open by an earlier test is closed
        // first.
        TestGame.CLIENT.method_1507(null);
        ShulkerViewConfigManager.reset();
        config = ShulkerViewConfigManager.getConfig();
    }

    /**
     * Masking with 0xFFFFFF drops the alpha byte, so a fill of 0xCC3C44AA still matches 0x3C44AA.
     */
    static boolean drawsColor(class_332 frame, int rgb) {
        return frame.draws.stream().anyMatch(d -> d.kind().equals("fill") && (d.color() & 0xFFFFFF) == rgb);
    }

    @Test
    void hoveredShulkerBoxShowsItsContentsInsteadOfTheTooltip() {
        class_332 frame = hover(box(class_1767.field_7964), 40, 40);

        assertEquals(CONTENTS, previewSlots(frame));
        // All 27 slots draw a sprite, empty ones too, because showEmptySlots is on by default.
        assertEquals(27, frame.draws.stream().filter(d -> d.kind().equals("sprite")).count());
        assertNotNull(frame.find("text", "Shulker Box"));
        assertNotNull(frame.find("text", "3 / 27"));
        assertNull(frame.find("tooltip", ""));
    }

    @Test
    void plainItemEmptySlotOrPreviewOffKeepTheVanillaTooltip() {
        class_332 apple = hover(TestGame.stack("Apple", 5), 40, 40);
        assertEquals("Apple", apple.find("tooltip", "").text());
        assertTrue(previewSlots(apple).isEmpty());

        // hover also adds an empty slot 18 to the right; rendering at (62, 44), that is 40 + 18 +
        // 4, points into it, so neither a tooltip nor the preview shows.
        hover(box(null), 40, 40);
        class_332 empty = TestGame.CLIENT.render(62, 44);
        assertNull(empty.find("tooltip", ""));
        assertTrue(previewSlots(empty).isEmpty());

        config.enabled = false;
        class_332 off = hover(box(null), 40, 40);
        assertEquals("Shulker Box", off.find("tooltip", "").text());
        assertTrue(previewSlots(off).isEmpty());
    }

    @Test
    void delayHidesThePreviewUntilItHasPassed() throws Exception {
        // The frame drawn as the hover begins falls within the delay of 100; after the 150 ms
        // sleep it has passed.
        config.previewDelay = 100;
        assertTrue(previewSlots(hover(box(null), 40, 40)).isEmpty());
        Thread.sleep(150);
        // This renders the screen that is already open, at the same slot, instead of hovering
        // anew.
        assertEquals(CONTENTS, previewSlots(TestGame.CLIENT.render(44, 44)));
    }

    @Test
    void panelNearTheEdgesStaysInsideTheWindow() {
        for (ShulkerViewConfig.PreviewPosition position : new ShulkerViewConfig.PreviewPosition[] {
                ShulkerViewConfig.PreviewPosition.MOUSE, ShulkerViewConfig.PreviewPosition.ABOVE}) {
            config.position = position;
            // (834, 460) leaves 20 pixels to the right and bottom edges of the 854 by 480 window,
            // and (0, 0) is its top left corner.
            for (class_332 frame : new class_332[] {hover(box(null), 834, 460), hover(box(null), 0, 0)}) {
                assertTrue(frame.draws.stream().allMatch(d -> d.x1() >= 0 && d.y1() >= 0 && d.x2() <= 854 && d.y2() <= 480),
                        position + " " + frame.draws);
            }
        }
    }

    @Test
    void panelTakesTheBoxColourPurpleForAPlainBoxAndGreyWhenTurnedOff() {
        assertTrue(drawsColor(hover(box(class_1767.field_7966), 40, 40), 0x3C44AA));
        assertTrue(drawsColor(hover(box(null), 40, 40), 0x8932B8));
        // With this off, the panel fills with grey 0x596273 instead of the box colour.
        config.useShulkerColor = false;
        class_332 grey = hover(box(class_1767.field_7966), 40, 40);
        assertTrue(drawsColor(grey, 0x596273));
        assertFalse(drawsColor(grey, 0x3C44AA));
    }

    @Test
    void settingsTurnedOffLeaveOutWhatTheyName() {
        config.showEmptySlots = false;
        config.showItemCounts = false;
        class_332 frame = hover(box(null), 40, 40);
        // Hidden empty slots drop out of the numbering, so the stacks from slots 0, 2 and 4 become
        // 0, 1 and 2, and their counts are left off.
        assertEquals(Map.of(0, "Diamond", 1, "Stone", 2, "Elytra"), previewSlots(frame));

        config.showShulkerName = false;
        frame = hover(box(null), 40, 40);
        assertNull(frame.find("text", "Shulker Box"));
        assertNotNull(frame.find("text", "3 / 27"));

        config.showShulkerName = true;
        config.showStackCount = false;
        frame = hover(box(null), 40, 40);
        assertNotNull(frame.find("text", "Shulker Box"));
        assertNull(frame.find("text", "3 / 27"));
    }
}
