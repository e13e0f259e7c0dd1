// Stand-in for Minecraft's SliderWidget: a value in [0, 1] that a click sets from where it lands.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    public void method_25347(double value) {
        double previous = field_22753;
        field_22753 = Math.max(0.0, Math.min(value, 1.0));
        if (previous != field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    void onClick(double mouseX, double mouseY) {
        method_25347((mouseX - (x + 4)) / (width - 8));
    }
}
