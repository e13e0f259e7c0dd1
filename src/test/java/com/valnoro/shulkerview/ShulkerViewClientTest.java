/*
 * Checks that the O binding, acted on at the end of a client tick, opens ShulkerViewConfigScreen
 * only when no other screen is open.
 */
package com.valnoro.shulkerview;

import static com.valnoro.shulkerview.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_465;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ShulkerViewClientTest {
    @Test
    void keyOThenATickOpensTheSettingsButNotOverAnotherScreen() {
        class_437 chest = new class_465(class_2561.method_43470("Chest"));
        CLIENT.method_1507(chest);
        // The press is only counted by the binding; the tick that follows is what consumes it and
        // acts on it.
        CLIENT.keyPress(GLFW.GLFW_KEY_O);
        CLIENT.method_1574();
        assertSame(chest, CLIENT.field_1755);

        CLIENT.method_1507(null);
        CLIENT.keyPress(GLFW.GLFW_KEY_O);
        CLIENT.method_1574();
        assertInstanceOf(ShulkerViewConfigScreen.class, CLIENT.field_1755);
    }
}
