// Stand-in for Minecraft's HandledScreen, the screen of any container: draws its slots, then the tooltip
// of the slot under the mouse.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_465 extends class_437 {
    public final List<class_1735> slots = new ArrayList<>();
    protected class_1735 field_2787;

    public class_465(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        field_2787 = null;
        for (class_1735 slot : slots) {
            // Slots are drawn at their own x and y here; Minecraft's HandledScreen shifts them by
            // the screen's left and top corner.
            context.method_51427(slot.method_7677(), slot.x, slot.y);
            context.method_51431(field_22793, slot.method_7677(), slot.x, slot.y);
            if (mouseX >= slot.x && mouseY >= slot.y && mouseX < slot.x + 16 && mouseY < slot.y + 16) {
                field_2787 = slot;
            }
        }
        method_2380(context, mouseX, mouseY);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2787 != null && !field_2787.method_7677().method_7960()) {
            context.drawTooltip(field_22793, field_2787.method_7677().method_7964(), mouseX, mouseY);
        }
    }
}
