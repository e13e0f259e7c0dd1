// Stand-in for Minecraft's Screen: holds its widgets, draws them and hands them clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    /**
     * The title is ignored in this stub, unlike Minecraft's Screen, which keeps it for getTitle
     * and narration.
     */
    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        this.method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.render(context, field_22793);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    // (host) a click goes to the first widget under it
    public void mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                child.onClick(mouseX, mouseY);
                return;
            }
        }
    }
}
