// Stand-in for the host, Minecraft 1.21.1: a key binding that the host presses and the mod consumes.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        BY_KEY.put(keyCode, this);
    }

    /** The host: the key with this code was pressed. */
    public static void click(int keyCode) {
        KeyMapping mapping = BY_KEY.get(keyCode);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
