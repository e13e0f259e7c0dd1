// Stand-in for Minecraft's MinecraftClient: a window of a set size that starts the mod entrypoints, takes key
// presses and clicks, ticks, and renders the current screen into a recording DrawContext.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.launch.KnotClassLoader;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window;

    public class_310(int width, int height) {
        instance = this;
        this.window = new class_1041(width, height);
        KnotClassLoader.startClient();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // (host) Escape closes the open screen; every other key reaches the bindings of its code
    public void keyPress(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE && field_1755 != null) {
            field_1755.method_25419();
        } else {
            class_304.onKeyPressed(key);
        }
    }

    // (host)
    public void click(double mouseX, double mouseY) {
        if (field_1755 != null) {
            field_1755.mouseClicked(mouseX, mouseY);
        }
    }

    // (host) one frame of the current screen
    public class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0.0f);
        }
        return context;
    }
}
