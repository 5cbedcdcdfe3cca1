/*
 * Lets the player edit the battery HUD settings and place the widget by dragging a live preview.
 * The constructor copies every setting from ModConfig into fields, and the buttons and mouse
 * handlers change only those copies. saveConfig writes them back and saves the spec file. Position
 * is held as 0–1 fractions of the free screen space, the same mapping BatteryHudRenderer uses, and
 * getWidgetPixelX/Y turn it into pixels for hit-testing and drawing. mouseClicked starts a drag,
 * mouseDragged updates the fractions, mouseReleased ends it, and onClose saves and returns to the
 * parent screen.
 */
package com.galdera.flashlight.client;

import com.galdera.flashlight.ModConfig;
import com.galdera.flashlight.item.ModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class FlashlightHudConfigScreen extends Screen {
    private final Screen parentScreen;

    // Customizable properties
    private boolean hudEnabled;
    private double posX;
    private double posY;
    private float scale;
    private int barWidth;
    private int barHeight;
    private boolean showPercentage;

    /**
     * Set only by a left click on the widget and cleared by any left release; render uses it for
     * the green outline and the dragging hint.
     */
    private boolean isDragging = false;
    /**
     * Distance from the widget's top-left to the grab point, kept so the widget moves with the
     * cursor instead of snapping its corner to it.
     */
    private double dragOffsetX = 0;
    private double dragOffsetY = 0;

    /**
     * Flashlight stack shown in the preview; it is created in init, so render depends on init
     * having run first.
     */
    private ItemStack demoStack;

    public FlashlightHudConfigScreen(Screen parentScreen) {
        super(Component.literal("Flashlight HUD Config"));
        this.parentScreen = parentScreen;
        // Initialize with current config values
        this.hudEnabled = ModConfig.HUD_ENABLED.get();
        this.posX = ModConfig.HUD_POS_X.get();
        this.posY = ModConfig.HUD_POS_Y.get();
        this.scale = ModConfig.HUD_SCALE.get().floatValue();
        this.barWidth = ModConfig.HUD_BAR_WIDTH.get();
        this.barHeight = ModConfig.HUD_BAR_HEIGHT.get();
        this.showPercentage = ModConfig.SHOW_PERCENTAGE.get();
    }

    @Override
    protected void init() {
        super.init();
        demoStack = new ItemStack(ModItems.FLASHLIGHT.get());

        int centerX = this.width / 2;
        // Both button rows sit in the bottom 75 pixels: row 1 at height - 75 and row 2 at 24
        // pixels lower.
        int bottomY = this.height - 75;

        // Row 1: Configuration buttons
        // Enable/Disable button
        this.addRenderableWidget(Button.builder(Component.literal("HUD: " + (hudEnabled ? "§aON" : "§cOFF")), btn -> {
            hudEnabled = !hudEnabled;
            btn.setMessage(Component.literal("HUD: " + (hudEnabled ? "§aON" : "§cOFF")));
        }).bounds(centerX - 165, bottomY, 75, 20).build());

        // Scale adjustment button
        this.addRenderableWidget(Button.builder(Component.literal("Scale: " + String.format("%.1fx", scale)), btn -> {
            // Steps by 0.2 and wraps past 2.5 back to 0.6; from 1.0 the sequence is 1.2, 1.4 …
            // 2.4, then 2.6 wraps to 0.6.
            scale += 0.2f;
            if (scale > 2.5f) scale = 0.6f;
            btn.setMessage(Component.literal("Scale: " + String.format("%.1fx", scale)));
        }).bounds(centerX - 85, bottomY, 80, 20).build());

        // Width adjustment button
        this.addRenderableWidget(Button.builder(Component.literal("Width: " + barWidth + "px"), btn -> {
            barWidth += 10;
            // Steps by 10 up to 80; from 80 it becomes 90, which wraps to 20.
            if (barWidth > 80) barWidth = 20;
            btn.setMessage(Component.literal("Width: " + barWidth + "px"));
        }).bounds(centerX + 0, bottomY, 80, 20).build());

        // Height adjustment button
        this.addRenderableWidget(Button.builder(Component.literal("Height: " + barHeight + "px"), btn -> {
            barHeight += 2;
            // Steps by 2 up to 10; from 10 it becomes 12 and wraps to 2. An odd starting value
            // such as 5 goes 7, 9, then 11 wraps to 2.
            if (barHeight > 10) barHeight = 2;
            btn.setMessage(Component.literal("Height: " + barHeight + "px"));
        }).bounds(centerX + 85, bottomY, 80, 20).build());

        // Row 2 buttons
        int row2Y = bottomY + 24;
        
        // Show percentage toggle
        this.addRenderableWidget(Button.builder(Component.literal("Show %: " + (showPercentage ? "ON" : "OFF")), btn -> {
            showPercentage = !showPercentage;
            btn.setMessage(Component.literal("Show %: " + (showPercentage ? "ON" : "OFF")));
        }).bounds(centerX - 165, row2Y, 105, 20).build());

        // Reset position & format button
        this.addRenderableWidget(Button.builder(Component.literal("Reset Position"), btn -> {
            // Resets only the local copies; nothing reaches ModConfig until saveConfig runs.
            hudEnabled = true;
            posX = 0.98d;
            posY = 0.96d;
            scale = 1.0f;
            barWidth = 40;
            barHeight = 4;
            showPercentage = true;
            // rebuildWidgets runs init again, so every button label is rebuilt from the reset
            // values.
            rebuildWidgets();
        }).bounds(centerX - 55, row2Y, 105, 20).build());

        // Done button
        this.addRenderableWidget(Button.builder(Component.literal("§a✔ Done & Save"), btn -> {
            saveConfig();
            this.onClose();
        }).bounds(centerX + 55, row2Y, 110, 20).build());
    }

    private int getWidgetPixelX() {
        int w = BatteryHudRenderer.getWidgetWidth(font, barWidth, showPercentage, scale);
        // Same formula as onRenderGui, but with the screen's own width, so the preview sits where
        // the in-game widget will.
        return (int) Math.round(posX * Math.max(0, width - w));
    }

    private int getWidgetPixelY() {
        int h = BatteryHudRenderer.getWidgetHeight(scale);
        return (int) Math.round(posY * Math.max(0, height - h));
    }

    private boolean isMouseOverWidget(double mouseX, double mouseY) {
        int x = getWidgetPixelX();
        int y = getWidgetPixelY();
        int w = BatteryHudRenderer.getWidgetWidth(font, barWidth, showPercentage, scale);
        int h = BatteryHudRenderer.getWidgetHeight(scale);
        // The hit area is padded 4 pixels on every side, so the outline drawn 2–3 pixels outside
        // the widget can also be grabbed.
        return mouseX >= x - 4 && mouseX <= x + w + 4 && mouseY >= y - 4 && mouseY <= y + h + 4;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only a left click on the widget starts a drag; other clicks go to the buttons through
        // the superclass.
        if (button == 0 && isMouseOverWidget(mouseX, mouseY)) {
            isDragging = true;
            dragOffsetX = mouseX - getWidgetPixelX();
            dragOffsetY = mouseY - getWidgetPixelY();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDragging) {
            int w = BatteryHudRenderer.getWidgetWidth(font, barWidth, showPercentage, scale);
            int h = BatteryHudRenderer.getWidgetHeight(scale);

            double targetX = mouseX - dragOffsetX;
            double targetY = mouseY - dragOffsetY;

            // Max(1, …) avoids dividing by zero when the widget fills the screen. The division
            // inverts getWidgetPixelX, e.g. targetX 200 with 400 free pixels stores 0.5, and the
            // clamp keeps the widget on screen when dragged past an edge.
            int maxX = Math.max(1, width - w);
            int maxY = Math.max(1, height - h);

            posX = Math.max(0.0, Math.min(1.0, targetX / maxX));
            posY = Math.max(0.0, Math.min(1.0, targetY / maxY));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Any left release ends the drag, even one away from the widget.
            isDragging = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Background and buttons
        super.render(gui, mouseX, mouseY, partialTick);

        gui.drawCenteredString(font, "§6§lExample Studio's Flashlight HUD Customizer", width / 2, 12, 0xFFFFFFFF);
        gui.drawCenteredString(font, "§7Click & Drag the battery indicator anywhere on screen to reposition it", width / 2, 26, 0xFFAAAAAA);

        int widgetX = getWidgetPixelX();
        int widgetY = getWidgetPixelY();
        int widgetW = BatteryHudRenderer.getWidgetWidth(font, barWidth, showPercentage, scale);
        int widgetH = BatteryHudRenderer.getWidgetHeight(scale);

        boolean hovered = isMouseOverWidget(mouseX, mouseY);
        
        // Border color reflects drag, hover and enabled state
        int borderColor = isDragging ? 0xFF55FF55 : (hovered ? 0xFFFFFF55 : (hudEnabled ? 0x88AAAAAA : 0x88FF4444));
        
        // One-pixel outline around the widget
        gui.fill(widgetX - 3, widgetY - 3, widgetX + widgetW + 3, widgetY - 2, borderColor);
        gui.fill(widgetX - 3, widgetY + widgetH + 2, widgetX + widgetW + 3, widgetY + widgetH + 3, borderColor);
        gui.fill(widgetX - 3, widgetY - 3, widgetX - 2, widgetY + widgetH + 3, borderColor);
        gui.fill(widgetX + widgetW + 2, widgetY - 3, widgetX + widgetW + 3, widgetY + widgetH + 3, borderColor);

        // Preview of the HUD widget at 75% charge
        BatteryHudRenderer.renderHud(gui, font, demoStack, 0.75f, widgetX, widgetY, scale, barWidth, barHeight, showPercentage, false);

        // Status label below the preview when disabled, hint above it while hovered or dragged
        if (!hudEnabled) {
            // A disabled HUD shows only this label, with no drag hint even while hovered or
            // dragged.
            gui.drawCenteredString(font, "§c[HUD Disabled]", widgetX + widgetW / 2, widgetY + widgetH + 6, 0xFFFF5555);
        } else if (hovered || isDragging) {
            gui.drawCenteredString(font, isDragging ? "§a[Dragging...]" : "§e[Drag to Move]", widgetX + widgetW / 2, widgetY - 12, 0xFFFFFFFF);
        }
    }

    private void saveConfig() {
        // Every local setting is written back, including any left unchanged, before the spec is
        // saved to disk.
        ModConfig.HUD_ENABLED.set(hudEnabled);
        ModConfig.HUD_POS_X.set(posX);
        ModConfig.HUD_POS_Y.set(posY);
        ModConfig.HUD_SCALE.set((double) scale);
        ModConfig.HUD_BAR_WIDTH.set(barWidth);
        ModConfig.HUD_BAR_HEIGHT.set(barHeight);
        ModConfig.SHOW_PERCENTAGE.set(showPercentage);
        // Write the config file
        ModConfig.SPEC.save();
    }

    @Override
    public void onClose() {
        // Saving here means leaving through onClose, not only through the Done button, keeps the
        // edits.
        saveConfig();
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parentScreen);
        }
    }
}
