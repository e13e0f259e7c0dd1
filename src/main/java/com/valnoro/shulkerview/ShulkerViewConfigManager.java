/*
 * Holds the mod's single client-side ShulkerViewConfig in a static field and moves it to and from
 * shulker-view.json in the loader's config folder as pretty-printed JSON. load starts from
 * defaults and swaps in the parsed file when one exists and parses; save writes the held object;
 * reset restores defaults and saves them. Read and write errors are printed to standard error, not
 * thrown.
 */
package com.valnoro.shulkerview;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ShulkerViewConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ShulkerViewConfig config = new ShulkerViewConfig();

    private ShulkerViewConfigManager() {
    }

    public static ShulkerViewConfig getConfig() {
        return config;
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("shulker-view.json");
    }

    public static void load() {
        // Defaults go in before reading, so a missing file, a failed parse, or an empty file (for
        // which Gson returns null) leaves defaults rather than the values from an earlier load.
        config = new ShulkerViewConfig();
        Path path = getConfigPath();

        if (!Files.exists(path)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            ShulkerViewConfig loaded = GSON.fromJson(reader, ShulkerViewConfig.class);

            if (loaded != null) {
                config = loaded;
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("[ShulkerView] Could not read " + path + ", using defaults: " + e.getMessage());
        }
    }

    public static void save() {
        Path path = getConfigPath();

        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            System.err.println("[ShulkerView] Could not save " + path + ": " + e.getMessage());
        }
    }

    public static void reset() {
        config = new ShulkerViewConfig();
        save();
    }
}
