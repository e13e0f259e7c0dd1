// Stand-in for Fabric Loader's launcher (Knot): not the real loader, only what launching this mod needs.
// Installed as the JVM's system class loader, it reads fabric.mod.json from the class path, applies the
// mixin configs it names with the real Mixin before any game class is loaded, and starts the client entrypoints.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class KnotClassLoader extends ClassLoader {
    private static final List<JsonObject> MODS = new ArrayList<>();
    private boolean initialized;

    public KnotClassLoader(ClassLoader parent) {
        super(parent);
    }

    // Game, Fabric API and mod classes are defined here, through the mixin transformer; the rest comes from the parent
    private static boolean isGameClass(String name) {
        return name.startsWith("net.minecraft.") || name.startsWith("net.fabricmc.fabric.") || name.startsWith("com.valnoro.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = readClass(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = transform(name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    byte[] readClass(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized byte[] transform(String name, byte[] bytes) {
        if (!initialized) {
            initialized = true;
            initMixin();
        }
        return MixinServiceKnot.transformer.transformClassBytes(name, name, bytes);
    }

    private void initMixin() {
        try {
            MixinBootstrap.init();
            for (URL url : Collections.list(getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    MODS.add(mod);
                    if (mod.has("mixins")) {
                        for (JsonElement config : mod.getAsJsonArray("mixins")) {
                            // Each entry must be a plain config name here; Fabric Loader also
                            // accepts objects with "config" and "environment" keys, on which
                            // getAsString throws.
                            Mixins.addConfiguration(config.getAsString());
                        }
                    }
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to set up Mixin", e);
        }
    }

    // Called by the client as it starts: creates each "client" entrypoint and initializes it
    public static void startClient() {
        try {
            for (JsonObject mod : MODS) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has("client")) {
                    // Only "client" entrypoints run here, each as a plain class name; Fabric
                    // Loader also runs "main" entrypoints first on the client and accepts object
                    // entries with an "adapter", on which getAsString throws.
                    for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                        Class<?> type = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
                        ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to start the client entrypoints", e);
        }
    }
}
