// Stand-in for Minecraft's Slot: a stack at a place on the screen.
package net.minecraft;

public class class_1735 {
    public final int x;
    public final int y;
    private final class_1799 stack;

    public class_1735(class_1799 stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    /**
     * Always the stack given at construction; Minecraft's Slot reads it from its inventory each
     * time.
     */
    public class_1799 method_7677() {
        return stack;
    }
}
