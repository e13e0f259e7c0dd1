// Stand-in for Minecraft's client main: starts the client with the mod, plays one short session and prints
// what each frame drew.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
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
import org.lwjgl.glfw.GLFW;

public final class Main {
    /**
     * args is ignored in this stub; Minecraft's client main parses its launch options from it.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = new class_310(854, 480);

        class_1799 box = new class_1799(new class_1747("Red Shulker Box", new class_2480(class_1767.field_7964)), 1);
        class_1799 empty = class_1799.field_8037;
        box.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(
                new class_1799(new class_1792("Diamond"), 12), empty, new class_1799(new class_1792("Stone"), 64),
                empty, new class_1799(new class_1792("Elytra"), 1))));
        class_465 chest = new class_465(class_2561.method_43470("Chest"));
        chest.slots.add(new class_1735(box, 8, 18));
        chest.slots.add(new class_1735(new class_1799(new class_1792("Apple"), 5), 26, 18));
        client.method_1507(chest);

        print("Chest, mouse over the Red Shulker Box", client.render(12, 22));
        print("Chest, mouse over the Apple", client.render(30, 22));

        client.keyPress(GLFW.GLFW_KEY_ESCAPE);
        client.keyPress(GLFW.GLFW_KEY_O);
        client.method_1574();
        class_332 settings = client.render(0, 0);
        print("Key O, then a tick: " + client.field_1755.getClass().getSimpleName(), settings);

        clickOn(client, settings, "Show Item Counts");
        class_332.Draw slider = settings.find("text", "Preview Scale");
        System.out.println("== Click at three quarters of the scale slider");
        client.click((slider.x1() + slider.x2()) / 2 - 145 + 4 + 282 * 0.75, slider.y1());
        print("After the clicks", client.render(0, 0));

        client.keyPress(GLFW.GLFW_KEY_ESCAPE);
        System.out.println("== Escape: the screen is now " + client.field_1755);
        System.out.println("== run/config/shulker-view.json");
        System.out.println(Files.readString(Path.of("run", "config", "shulker-view.json")));
    }

    private static void clickOn(class_310 client, class_332 frame, String text) {
        class_332.Draw draw = frame.find("text", text);
        System.out.println("== Click on " + draw.text());
        client.click(draw.x1(), draw.y1());
    }

    private static void print(String title, class_332 frame) {
        System.out.println("== " + title);
        frame.draws.stream().filter(d -> !d.kind().equals("fill") && !d.kind().equals("sprite"))
                .forEach(d -> System.out.println("  " + d));
        long fills = frame.draws.stream().filter(d -> d.kind().equals("fill")).count();
        long sprites = frame.draws.stream().filter(d -> d.kind().equals("sprite")).count();
        System.out.println("  and " + fills + " fills, " + sprites + " slot sprites");
    }
}
