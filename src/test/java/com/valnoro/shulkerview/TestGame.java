package com.valnoro.shulkerview;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

// The stand-in game as the tests play it: one client for the whole run, started as the game starts it
final class TestGame {
    /**
     * 854 x 480 is the window size the edge test checks every draw against.
     */
    static final class_310 CLIENT = new class_310(854, 480);

    private TestGame() {
    }

    static class_1799 stack(String name, int count) {
        return new class_1799(new class_1792(name), count);
    }

    // A shulker box of that colour (null: the plain box) holding stacks in slots 0, 2 and 4
    static class_1799 box(class_1767 color) {
        class_1799 box = new class_1799(new class_1747("Shulker Box", new class_2480(color)), 1);
        // Slots 1 and 3 hold the empty stack, so the box has three filled slots.
        box.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(stack("Diamond", 12),
                class_1799.field_8037, stack("Stone", 64), class_1799.field_8037, stack("Elytra", 1))));
        return box;
    }

    // Opens a container screen with the stack in a slot at (x, y), then draws a frame with the mouse over it
    static class_332 hover(class_1799 stack, int x, int y) {
        class_465 screen = new class_465(class_2561.method_43470("Chest"));
        // A second, empty slot 18 px to the right lets a test move the mouse off the box onto
        // nothing.
        screen.slots.add(new class_1735(stack, x, y));
        screen.slots.add(new class_1735(class_1799.field_8037, x + 18, y));
        CLIENT.method_1507(screen);
        // The mouse sits 4 px inside the slot's corner.
        return CLIENT.render(x + 4, y + 4);
    }

    // What the preview drew in each slot it drew: the slot's number among them, then its item and count
    static Map<Integer, String> previewSlots(class_332 frame) {
        Map<Integer, String> slots = new TreeMap<>();
        // Starting at -1, draws before the first sprite are skipped; each sprite opens the next
        // number, and later non-fill texts join with spaces: "Diamond" then "12" gives "Diamond
        // 12".
        int slot = -1;
        for (class_332.Draw draw : frame.draws) {
            if (draw.kind().equals("sprite")) {
                slot++;
            } else if (slot >= 0 && !draw.kind().equals("fill")) {
                slots.merge(slot, draw.text(), (a, b) -> a + " " + b);
            }
        }
        return slots;
    }
}
