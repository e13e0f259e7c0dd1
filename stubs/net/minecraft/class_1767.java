// Stand-in for Minecraft's DyeColor: the colours the mod and the stand-in game use.
package net.minecraft;

public enum class_1767 {
    field_7945(0x8932B8),
    field_7964(0xB02E26),
    field_7966(0x3C44AA);

    private final int entityColor;

    class_1767(int entityColor) {
        this.entityColor = entityColor;
    }

    public int method_7787() {
        return entityColor;
    }
}
