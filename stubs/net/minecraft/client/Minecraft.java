// Stand-in for the host, Minecraft 1.21.1: the client with its player, level, screen, options, window and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Level level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** The connection to the server, there while the client is in a world. */
    public Object getConnection() {
        // Returns the level here; the game's returns its packet listener, null outside a world.
        return level;
    }

    public static class Options {
        public boolean hideGui;
    }

    public static class Window {
        public int getGuiScaledWidth() {
            return 480;
        }

        public int getGuiScaledHeight() {
            return 270;
        }
    }
}
