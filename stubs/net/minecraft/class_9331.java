// Stand-in for Minecraft's ComponentType: a key of an ItemStack's components.
package net.minecraft;

public final class class_9331<T> {
}
