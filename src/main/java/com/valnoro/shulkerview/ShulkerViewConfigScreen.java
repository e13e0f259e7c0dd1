/*
 * Builds and draws the settings screen for the preview options, with two side-by-side panels of
 * toggle buttons and sliders and a bottom row of two buttons. Each widget writes its new value
 * straight into the config object taken from ShulkerViewConfigManager and saves at once, so no
 * separate apply step is needed. method_25426 places the widgets and method_25394 paints the
 * backgrounds behind them, and both work out the same panel positions. Leaving through Done or
 * method_25419 saves again and reopens the parent screen.
 */
package com.valnoro.shulkerview;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ShulkerViewConfigScreen extends class_437 {
    /**
     * Screen that Done, method_25419 and the reset path all reopen.
     */
    private final class_437 parent;
    /**
     * Config read once at construction; the widget callbacks change its fields in place.
     */
    private final ShulkerViewConfig config;
    private static final int BACKGROUND = 0xFF090C12;
    private static final int HEADER = 0xFF121722;
    private static final int PANEL = 0xFF111620;
    private static final int PANEL_BORDER = 0xFF272E3A;
    private static final int ACCENT = 0xFF8B6CFF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int SUBTEXT = 0xFF9BA5B7;
    private static final int BUTTON = 0xFF202632;
    private static final int BUTTON_HOVER = 0xFF2B3443;
    private static final int PANEL_WIDTH = 320;
    private static final int BUTTON_WIDTH = 290;
    private static final int BUTTON_HEIGHT = 20;

    public ShulkerViewConfigScreen(class_437 parent) {
        super(class_2561.method_43470("ShulkerView Settings"));
        this.parent = parent;
        this.config = ShulkerViewConfigManager.getConfig();
    }

    @Override
    protected void method_25426() {
        // Two 320-wide panels with a 20 gap, centred: at a width of 854, totalWidth is 660,
        // leftPanelX is 97 and rightPanelX is 437. This must match the same arithmetic in
        // method_25394, or the widgets will not sit on the drawn panels.
        int gap = 20;
        int totalWidth = PANEL_WIDTH * 2 + gap;
        int leftPanelX = (this.field_22789 - totalWidth) / 2;
        int rightPanelX = leftPanelX + PANEL_WIDTH + gap;

        int leftX = leftPanelX + 15;
        // Starts below the section heading, which is drawn at panelTop + 8 = 76.
        int leftY = 82;
        this.addToggleButton(leftX, leftY, "Preview", this.config.enabled, v -> {
            this.config.enabled = v;
            save();
        });
        leftY += 27;
        this.addToggleButton(leftX, leftY, "Show Empty Slots", this.config.showEmptySlots, v -> {
            this.config.showEmptySlots = v;
            save();
        });
        leftY += 27;
        this.addToggleButton(leftX, leftY, "Show Item Counts", this.config.showItemCounts, v -> {
            this.config.showItemCounts = v;
            save();
        });
        leftY += 27;
        this.addToggleButton(leftX, leftY, "Show Shulker Name", this.config.showShulkerName, v -> {
            this.config.showShulkerName = v;
            save();
        });
        leftY += 27;
        this.addToggleButton(leftX, leftY, "Show Occupied Stack Count", this.config.showStackCount, v -> {
            this.config.showStackCount = v;
            save();
        });
        // A step of 32 rather than 27 leaves a small break between the toggles and the position
        // and slider group.
        leftY += 32;
        this.addPositionButton(leftX, leftY);
        leftY += 27;
        this.method_37063(new ScaleSlider(leftX, leftY, BUTTON_WIDTH, BUTTON_HEIGHT, this.config.scale));
        leftY += 27;
        this.method_37063(new OpacitySlider(leftX, leftY, BUTTON_WIDTH, BUTTON_HEIGHT, this.config.opacity));

        int rightX = rightPanelX + 15;
        int rightY = 82;
        this.addToggleButton(rightX, rightY, "Use Shulker Color", this.config.useShulkerColor, v -> {
            this.config.useShulkerColor = v;
            save();
        });
        rightY += 27;
        this.addToggleButton(rightX, rightY, "Modern Panel", this.config.modernPanel, v -> {
            this.config.modernPanel = v;
            save();
        });
        // The larger step leaves room for the BEHAVIOR heading drawn at panelTop + 73 = 141,
        // between the button at 109 and the one at 151.
        rightY += 42;
        this.addToggleButton(rightX, rightY, "Follow Mouse", this.config.followMouse, v -> {
            this.config.followMouse = v;
            save();
        });
        rightY += 27;
        this.method_37063(new DelaySlider(rightX, rightY, BUTTON_WIDTH, BUTTON_HEIGHT, this.config.previewDelay));

        // Sits just under the panels, which end at height - 52.
        int bottomY = this.field_22790 - 48;
        int bottomWidth = 150;
        int bottomGap = 12;
        int totalBottomWidth = bottomWidth * 2 + bottomGap;
        // Centres both buttons together: at a width of 854, the total is 312 and bottomX is 271.
        int bottomX = (this.field_22789 - totalBottomWidth) / 2;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), button -> {
            ShulkerViewConfigManager.reset();
            // Opens a fresh screen so that every widget is rebuilt from whatever config the
            // manager holds after reset.
            this.field_22787.method_1507(new ShulkerViewConfigScreen(this.parent));
        }).method_46434(bottomX, bottomY, bottomWidth, BUTTON_HEIGHT).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            save();
            this.field_22787.method_1507(this.parent);
        }).method_46434(bottomX + bottomWidth + bottomGap, bottomY, bottomWidth, BUTTON_HEIGHT).method_46431());
    }

    private void addToggleButton(int x, int y, String name, boolean initialValue, Consumer<Boolean> onChanged) {
        // A one-element array lets the lambda flip the captured state, and the label is rebuilt
        // from it after each press.
        final boolean[] currentValue = {initialValue};
        class_4185 button = class_4185.method_46430(
                createToggleText(name, currentValue[0]),
                pressedButton -> {
                    currentValue[0] = !currentValue[0];
                    onChanged.accept(currentValue[0]);
                    pressedButton.method_25355(createToggleText(name, currentValue[0]));
                }
        ).method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
        this.method_37063(button);
    }

    private void addPositionButton(int x, int y) {
        // Cycles through the enum in declaration order, wrapping from the last constant back to
        // the first through the modulo.
        final ShulkerViewConfig.PreviewPosition[] currentPosition = {this.config.position};
        class_4185 button = class_4185.method_46430(
                positionText(currentPosition[0]),
                pressedButton -> {
                    ShulkerViewConfig.PreviewPosition[] positions = ShulkerViewConfig.PreviewPosition.values();
                    int currentIndex = currentPosition[0].ordinal();
                    int nextIndex = (currentIndex + 1) % positions.length;
                    currentPosition[0] = positions[nextIndex];
                    this.config.position = currentPosition[0];
                    pressedButton.method_25355(positionText(currentPosition[0]));
                    save();
                }
        ).method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
        this.method_37063(button);
    }

    private static class_2561 createToggleText(String name, boolean enabled) {
        return class_2561.method_43470(name + "    " + (enabled ? "[ ON ]" : "[ OFF ]"));
    }

    private static class_2561 positionText(ShulkerViewConfig.PreviewPosition position) {
        // The switch expression has no default, so adding a PreviewPosition constant without a
        // case here stops compilation.
        String text = switch (position) {
            case MOUSE -> "Position: Mouse";
            case RIGHT -> "Position: Right";
            case LEFT -> "Position: Left";
            case ABOVE -> "Position: Above";
            case BELOW -> "Position: Below";
        };
        return class_2561.method_43470(text);
    }

    /**
     * Static so that the nested slider classes can call it as well.
     */
    private static void save() {
        ShulkerViewConfigManager.save();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, BACKGROUND);
        // Header band from y 0 to 55, with a 2-pixel accent line painted over its bottom rows at
        // 53 to 55.
        graphics.method_25294(0, 0, this.field_22789, 55, HEADER);
        graphics.method_25294(0, 53, this.field_22789, 55, ACCENT);
        graphics.method_25300(this.field_22793, "SHULKERVIEW", this.field_22789 / 2, 9, TEXT);
        graphics.method_25300(this.field_22793, "Preview Settings", this.field_22789 / 2, 27, SUBTEXT);

        int gap = 20;
        int totalWidth = PANEL_WIDTH * 2 + gap;
        int leftPanelX = (this.field_22789 - totalWidth) / 2;
        int rightPanelX = leftPanelX + PANEL_WIDTH + gap;
        int panelTop = 68;
        // Ends 4 pixels above the bottom buttons at height - 48.
        int panelBottom = this.field_22790 - 52;

        this.drawPanel(graphics, leftPanelX, panelTop, PANEL_WIDTH, panelBottom - panelTop);
        this.drawPanel(graphics, rightPanelX, panelTop, PANEL_WIDTH, panelBottom - panelTop);

        graphics.method_25303(this.field_22793, "PREVIEW", leftPanelX + 15, panelTop + 8, ACCENT);
        graphics.method_25303(this.field_22793, "APPEARANCE", rightPanelX + 15, panelTop + 8, ACCENT);
        graphics.method_25303(this.field_22793, "BEHAVIOR", rightPanelX + 15, panelTop + 73, ACCENT);

        // Called after the custom fills so that the widgets paint over the backgrounds.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

    }

    private void drawPanel(class_332 graphics, int x, int y, int width, int height) {
        // A rectangle 1 pixel larger on every side, filled first and then covered by the panel,
        // leaves a 1-pixel border.
        graphics.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, PANEL_BORDER);
        graphics.method_25294(x, y, x + width, y + height, PANEL);
    }

    @Override
    public void method_25419() {
        save();
        this.field_22787.method_1507(this.parent);
    }

    @Environment(EnvType.CLIENT)
    private static class ScaleSlider extends class_357 {
        public ScaleSlider(int x, int y, int width, int height, float scale) {
            super(x, y, width, height, class_2561.method_43473(), (scale - 0.5F) / 1.5F);
            // Sets the initial label, since the constructor passes an empty text.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            float scale = 0.5F + (float) this.field_22753 * 1.5F;
            this.method_25355(class_2561.method_43470(String.format("Preview Scale: %.2fx", scale)));
        }

        @Override
        protected void method_25344() {
            float scale = 0.5F + (float) this.field_22753 * 1.5F;
            ShulkerViewConfigManager.getConfig().scale = scale;
            ShulkerViewConfigScreen.save();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class OpacitySlider extends class_357 {
        public OpacitySlider(int x, int y, int width, int height, float opacity) {
            super(x, y, width, height, class_2561.method_43473(), opacity);
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Truncates toward zero, so 0.857 shows as 85%.
            int percentage = (int) ((float) this.field_22753 * 100.0F);
            this.method_25355(class_2561.method_43470("Panel Opacity: " + percentage + "%"));
        }

        @Override
        protected void method_25344() {
            float opacity = (float) this.field_22753;
            ShulkerViewConfigManager.getConfig().opacity = opacity;
            ShulkerViewConfigScreen.save();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class DelaySlider extends class_357 {
        public DelaySlider(int x, int y, int width, int height, int delay) {
            // Clamps before normalising, so a stored 750 starts the slider at 1.0 and a negative
            // delay starts it at 0.
            super(x, y, width, height, class_2561.method_43473(), Math.max(0, Math.min(delay, 500)) / 500.0D);
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            int delay = (int) ((float) this.field_22753 * 500.0F);
            this.method_25355(class_2561.method_43470("Preview Delay: " + delay + " ms"));
        }

        @Override
        protected void method_25344() {
            // Truncates to whole milliseconds, with the same formula as the label so that the
            // shown and stored values agree.
            int delay = (int) ((float) this.field_22753 * 500.0F);
            ShulkerViewConfigManager.getConfig().previewDelay = delay;
            ShulkerViewConfigScreen.save();
        }
    }
}
