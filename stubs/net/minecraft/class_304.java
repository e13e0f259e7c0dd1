// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> KEYS = new ArrayList<>();

    private final int code;
    private int timesPressed;

    /**
     * Only the key code is kept; the game's binding also stores the name, input type and category.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    static void onKeyPressed(int code) {
        for (class_304 key : KEYS) {
            if (key.code == code) {
                key.timesPressed++;
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
