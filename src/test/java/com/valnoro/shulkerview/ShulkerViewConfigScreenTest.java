/*
 * Drives the settings screen through the shared client. Each test opens it with O from reset
 * defaults, clicks controls at the positions of their drawn labels, then checks both the live
 * config and the JSON in the config file. The screen saves after each change, builds a new screen
 * on reset, and on Done or Escape saves and closes, leaving no screen open here.
 */
package com.valnoro.shulkerview;

import static com.valnoro.shulkerview.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;

import com.google.gson.Gson;

import net.minecraft.class_332;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ShulkerViewConfigScreenTest {
    ShulkerViewConfig config;

    // The settings screen as key O opens it, with the defaults
    @BeforeEach
    void open() {
        // A screen left open by an earlier test is closed, because the O key does nothing while
        // another screen is open.
        CLIENT.method_1507(null);
        ShulkerViewConfigManager.reset();
        config = ShulkerViewConfigManager.getConfig();
        CLIENT.keyPress(GLFW.GLFW_KEY_O);
        CLIENT.method_1574();
        assertInstanceOf(ShulkerViewConfigScreen.class, CLIENT.field_1755);
    }

    static class_332 click(String text) {
        // A frame is rendered only to find where the label is drawn; the click lands on its top
        // left corner, and the frame drawn after the click is returned.
        class_332.Draw label = CLIENT.render(0, 0).find("text", text);
        CLIENT.click(label.x1(), label.y1());
        return CLIENT.render(0, 0);
    }

    // A click on the slider whose message starts with the text, at that fraction of its travel
    static void slide(String text, double fraction) {
        class_332.Draw label = CLIENT.render(0, 0).find("text", text);
        // The slider's centre is taken as the label's centre and its left edge as 145 to the left,
        // then the click goes 4 in plus that fraction of 282. Since 4 + 282 + 4 = 290 = 2 × 145, a
        // fraction of 0.5 lands on the centre and 1.0 lands four short of the right edge.
        CLIENT.click((label.x1() + label.x2()) / 2 - 145 + 4 + 282 * fraction, label.y1());
    }

    static ShulkerViewConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(ShulkerViewConfigManagerTest.FILE), ShulkerViewConfig.class);
    }

    @Test
    void toggleFlipsItsSettingAndTheFileHoldsIt() throws Exception {
        // The label carries the state, so the same button is found as [ ON ] before the click and
        // as [ OFF ] after it.
        assertNotNull(click("Show Empty Slots    [ ON ]").find("text", "Show Empty Slots    [ OFF ]"));
        assertFalse(config.showEmptySlots);
        assertFalse(saved().showEmptySlots);
    }

    @Test
    void positionButtonCyclesThroughThePositions() throws Exception {
        // After click i the label reads names[i] and the file holds values()[(i + 1) % 5]: the
        // first click moves from values()[0] to values()[1], shown as Right, and the fifth wraps
        // back to values()[0], shown as Mouse.
        String[] names = {"Right", "Left", "Above", "Below", "Mouse"};
        for (int i = 0; i < names.length; i++) {
            assertNotNull(click("Position: ").find("text", "Position: " + names[i]));
            assertEquals(ShulkerViewConfig.PreviewPosition.values()[(i + 1) % 5], saved().position);
        }
    }

    @Test
    void sliderClickSetsScaleOpacityAndDelayFromWhereItLands() throws Exception {
        // Half the travel gives a scale of 1.25, a quarter gives an opacity of 0.25, shown as 25%,
        // and full travel gives a delay of 500; the 0.01 tolerance allows for where the click
        // falls.
        slide("Preview Scale", 0.5);
        slide("Panel Opacity", 0.25);
        slide("Preview Delay", 1.0);
        assertEquals(1.25f, config.scale, 0.01f);
        assertEquals(0.25f, config.opacity, 0.01f);
        assertEquals(500, saved().previewDelay);
        assertNotNull(CLIENT.render(0, 0).find("text", "Panel Opacity: 25%"));
    }

    @Test
    void resetToDefaultsBringsBackTheDefaultsOnAFreshScreen() throws Exception {
        click("Modern Panel");
        slide("Preview Scale", 1.0);
        class_437 before = CLIENT.field_1755;

        class_332 frame = click("Reset to Defaults");

        // Reset brings up a new screen instance, so the labels are built again from the defaults.
        assertNotSame(before, CLIENT.field_1755);
        assertEquals(ShulkerViewConfigManagerTest.DEFAULTS, new Gson().toJson(saved()));
        assertNotNull(frame.find("text", "Modern Panel    [ ON ]"));
        assertNotNull(frame.find("text", "Preview Scale: 1.00x"));
    }

    @Test
    void doneAndEscapeSaveAndReturnToTheScreenBefore() throws Exception {
        // This is set on the config directly, not through the screen, so the file holds 120 only
        // if Done itself saves.
        config.previewDelay = 120;
        click("Done");
        assertNull(CLIENT.field_1755);
        assertEquals(120, saved().previewDelay);

        // open() resets the settings and reopens the screen, so the file holds the default delay
        // again before Escape is tested.
        open();
        config.previewDelay = 240;
        CLIENT.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(CLIENT.field_1755);
        assertEquals(240, saved().previewDelay);
    }
}
