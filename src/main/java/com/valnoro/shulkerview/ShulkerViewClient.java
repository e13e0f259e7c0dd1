/*
 * Loads the saved configuration, registers a settings key binding with O as its default key, and
 * at the end of each client tick polls that binding to open ShulkerViewConfigScreen. The static
 * openConfigKey is assigned during initialization, before the tick callback that reads it is
 * registered.
 */
package com.valnoro.shulkerview;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ShulkerViewClient implements ClientModInitializer {
    /**
     * Category identifier built from the namespace "shulker-view" and path "settings", passed to
     * the key binding below.
     */
    private static final class_304.class_11900 SHULKERVIEW_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(
                    "shulker-view",
                    "settings"
            ));

    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        ShulkerViewConfigManager.load();

        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.shulkerview.open_settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                SHULKERVIEW_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press counted by method_1436 in this tick. Presses made while
            // client.field_1755 is non-null are used up without opening anything.
            while (openConfigKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new ShulkerViewConfigScreen(null));
                }
            }
        });

        System.out.println("[ShulkerView] Configuration loaded.");
        System.out.println("[ShulkerView] Client initialized!");
    }
}
