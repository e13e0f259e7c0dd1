// Stand-in for Minecraft's Text: a plain string.
package net.minecraft;

public interface class_2561 {
    String method_10851();

    static class_2561 method_43470(String string) {
        return () -> string;
    }

    static class_2561 method_43473() {
        return method_43470("");
    }
}
