/*
 * Checks that ShulkerViewConfigManager writes its settings to shulker-view.json in the config
 * folder, loads them back into a new object, falls back to defaults when the file is gone and
 * saves the defaults on reset. Settings are compared as Gson JSON text, which covers every
 * serialised field at once.
 */
package com.valnoro.shulkerview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class ShulkerViewConfigManagerTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("shulker-view.json");
    static final String DEFAULTS = new Gson().toJson(new ShulkerViewConfig());

    static String current() {
        return new Gson().toJson(ShulkerViewConfigManager.getConfig());
    }

    @Test
    void savedSettingsComeBackFromLoad() {
        ShulkerViewConfigManager.reset();
        ShulkerViewConfig config = ShulkerViewConfigManager.getConfig();
        config.showEmptySlots = false;
        config.position = ShulkerViewConfig.PreviewPosition.LEFT;
        config.scale = 1.5f;
        ShulkerViewConfigManager.save();

        ShulkerViewConfigManager.load();

        // load replaces the config object rather than filling in the old one, so a reference taken
        // before load is no longer the current config.
        assertNotSame(config, ShulkerViewConfigManager.getConfig());
        assertEquals(new Gson().toJson(config), current());
    }

    @Test
    void loadWithNoFileGivesDefaults() throws Exception {
        // The config is changed first, so matching the defaults afterwards shows that load
        // replaced it rather than leaving it untouched.
        ShulkerViewConfigManager.getConfig().scale = 2.0f;
        Files.deleteIfExists(FILE);

        ShulkerViewConfigManager.load();

        assertEquals(DEFAULTS, current());
    }

    @Test
    void resetGivesDefaultsAndSavesThem() throws Exception {
        ShulkerViewConfigManager.getConfig().enabled = false;
        ShulkerViewConfigManager.save();

        ShulkerViewConfigManager.reset();

        assertEquals(DEFAULTS, current());
        assertEquals(DEFAULTS, new Gson().toJson(new Gson().fromJson(Files.readString(FILE), ShulkerViewConfig.class)));
    }
}
