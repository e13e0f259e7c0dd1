// Stand-in for Minecraft's DrawContext: draws nothing, but records every draw, where it lands on the screen
// after the matrix, its colour and its text or item, so that a run can print a frame and a test read it.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class class_332 {
    public record Draw(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        @Override
        public String toString() {
            return String.format("%-8s (%d, %d)-(%d, %d) #%08X %s", kind, x1, y1, x2, y2, color, text);
        }
    }

    public final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        Vector2f from = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f to = matrices.transformPosition(x2, y2, new Vector2f());
        draws.add(new Draw(kind, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color, text));
    }

    // The first draw whose text starts with the given words, or null
    public Draw find(String kind, String text) {
        return draws.stream().filter(d -> d.kind.equals(kind) && d.text.startsWith(text)).findFirst().orElse(null);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color, "");
    }

    /**
     * The pipeline argument is ignored in this stub; Minecraft's DrawContext draws the sprite
     * through it.
     */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        record("sprite", x, y, x + width, y + height, -1, sprite.toString());
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            record("item", x, y, x + 16, y + 16, -1, stack.method_7964().method_10851());
        }
    }

    /**
     * Only the stack count is drawn in this stub; Minecraft's DrawContext also draws the
     * durability bar and cooldown overlay here.
     */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (!stack.method_7960() && stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            method_51433(textRenderer, count, x + 17 - textRenderer.method_1727(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.method_10851(), x, y, color, shadow);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record("text", x, y, x + textRenderer.method_1727(text), y + 9, color, text);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    // (host) the vanilla tooltip of a hovered stack
    public void drawTooltip(class_327 textRenderer, class_2561 text, int x, int y) {
        record("tooltip", x + 12, y - 12, x + 12 + textRenderer.method_1727(text.method_10851()), y - 3, -1, text.method_10851());
    }
}
