// Stand-in for the host, Minecraft 1.21.1: GUI drawing, which keeps its calls instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack(calls);

    public PoseStack pose() {
        return pose;
    }

    /**
     * Only the item's class name is recorded; the real method renders the item's model at x, y.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        calls.add("item " + stack.getItem().getClass().getSimpleName());
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d %08X", x1, y1, x2, y2, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        calls.add(String.format("text %s %08X", text, color));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
