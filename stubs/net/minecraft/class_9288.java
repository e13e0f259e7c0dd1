// Stand-in for Minecraft's ContainerComponent: a container's stacks slot by slot, empty ones kept.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_9288(List<class_1799> stacks) {
    /**
     * Unlike Minecraft's fromStacks, this keeps trailing empty stacks and does not copy each
     * stack.
     */
    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(List.copyOf(stacks));
    }

    public Stream<class_1799> method_57489() {
        return stacks.stream().map(class_1799::method_7972);
    }
}
