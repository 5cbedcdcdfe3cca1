/*
 * Draws a battery indicator for a lit flashlight or headlamp after the vanilla hotbar layer.
 * onRenderGui picks the first lit item from the main hand, then the off hand, then the head slot.
 * It turns that item's damage into a charge fraction and places the widget by mapping the
 * configured 0–1 position onto the free screen space. getWidgetWidth and getWidgetHeight give the
 * scaled size used for that placement, and renderHud draws the icon, bar and optional percentage
 * at the chosen spot. The config screen reuses these three static methods, so its preview matches
 * the in-game widget.
 */
package com.galdera.flashlight.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.galdera.flashlight.ModConfig;
import com.galdera.flashlight.GaldeRaFlashlight;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.HeadlampItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "galdera_flashlight", value = Dist.CLIENT)
public class BatteryHudRenderer {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiLayerEvent.Post event) {
        // Reacts only to the hotbar layer's post event, so the widget is drawn once per frame on
        // top of the hotbar and not after every GUI layer.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;
        if (!ModConfig.HUD_ENABLED.get()) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) return;

        // Find active flashlight or headlamp
        ItemStack active = null;
        ItemStack main = player.getMainHandItem();
        // A lit main-hand flashlight wins over the off hand, and either hand wins over a lit
        // headlamp; unlit items in any slot are ignored.
        if (main.getItem() instanceof FlashlightItem && FlashlightItem.isOn(main)) {
            active = main;
        }
        if (active == null) {
            ItemStack off = player.getOffhandItem();
            if (off.getItem() instanceof FlashlightItem && FlashlightItem.isOn(off)) {
                active = off;
            }
        }
        if (active == null) {
            // Check headlamp
            ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
            if (head.getItem() instanceof HeadlampItem && HeadlampItem.isOn(head)) {
                active = head;
            }
        }
        if (active == null) return;

        // Calculate durability fraction (Max 3000 durability)
        int damage = active.getDamageValue();
        // Fraction of charge left: damage 0 gives 1.0 and damage equal to MAX_BATTERY gives 0.0.
        // Anything past that goes negative, which renderHud clamps when sizing the fill and the
        // text.
        float pct = 1.0f - (float) damage / FlashlightItem.MAX_BATTERY;

        boolean flicker = GaldeRaFlashlight.shouldModelFlicker(active, mc.level);

        // Get customized dimensions and standard position parameters in scaled pixels
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();
        float scale = ModConfig.HUD_SCALE.get().floatValue();
        int barW = ModConfig.HUD_BAR_WIDTH.get();
        int barH = ModConfig.HUD_BAR_HEIGHT.get();
        boolean showPct = ModConfig.SHOW_PERCENTAGE.get();

        int totalW = getWidgetWidth(mc.font, barW, showPct, scale);
        int totalH = getWidgetHeight(scale);

        // Position values are fractions of the space left after the widget's own size, so 0 is the
        // left edge and 1 sits flush right without overflowing; e.g. posX 0.98, screen 480, widget
        // 80 gives round(0.98 * 400) = 392. Max(0, …) pins the widget at 0 when it is wider than
        // the screen.
        int x = (int) Math.round(ModConfig.HUD_POS_X.get() * Math.max(0, sw - totalW));
        int y = (int) Math.round(ModConfig.HUD_POS_Y.get() * Math.max(0, sh - totalH));

        renderHud(event.getGuiGraphics(), mc.font, active, pct, x, y, scale, barW, barH, showPct, flicker);
    }

    public static int getWidgetWidth(Font font, int barW, boolean showPct, float scale) {
        // 19 matches the bar's left offset in renderHud (16 px icon plus 3 px gap), then comes the
        // bar, then room for the widest text "100%", so the width stays fixed as the number
        // shrinks. Ceil keeps the scaled size from being underestimated.
        int baseW = 19 + barW + (showPct ? (font.width("100%") + 5) : 0);
        return (int) Math.ceil(baseW * scale);
    }

    public static int getWidgetHeight(float scale) {
        return (int) Math.ceil(16 * scale);
    }

    public static void renderHud(GuiGraphics gui, Font font, ItemStack stack, float pct, int x, int y, float scale, int barW, int barH, boolean showPct, boolean flicker) {
        // Translate then scale puts every later coordinate in unscaled widget space starting at
        // 0,0; the popPose at the end must pair with this push.
        gui.pose().pushPose();
        gui.pose().translate(x, y, 0);
        gui.pose().scale(scale, scale, 1.0f);

        int iconSz = 16;
        gui.renderItem(stack, 0, 0);

        // Depth testing stays off while the bar and text are drawn over the icon and is turned
        // back on before popPose, so later GUI rendering runs with it enabled.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Durability bar, vertically centred next to the icon
        int barX = iconSz + 3;
        // With the default height 4 this is (16 - 4) / 2 = 6; integer division rounds down, so odd
        // heights sit one half-pixel high.
        int barY = (iconSz - barH) / 2;

        // Bar frame border
        gui.fill(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xCC000000);
        // Bar empty background track
        gui.fill(barX, barY, barX + barW, barY + barH, 0xFF2A2A2A);

        // Fill color (Green -> Orange -> Red)
        int fillColor;
        // The comparisons are strict: pct 0.5 already falls to orange and pct 0.2 to red.
        if (pct > 0.50f) {
            fillColor = 0xFF44DD44; // Green
        } else if (pct > 0.20f) {
            fillColor = 0xFFFFAA00; // Yellow/Orange
        } else {
            fillColor = flicker ? 0x44FF2222 : 0xFFFF2222; // Faded red while flickering, otherwise bright red
        }

        // Clamped to 0..barW, so an out-of-range pct never draws past the track; e.g. barW 40 and
        // pct 0.3 give round(12.0) = 12 px.
        int fillW = Math.max(0, Math.min(barW, Math.round(barW * pct)));
        if (fillW > 0) {
            gui.fill(barX, barY, barX + fillW, barY + barH, fillColor);
        }

        // Render percentage text
        if (showPct) {
            int pctInt = Math.max(0, Math.min(100, Math.round(pct * 100f)));
            String pctText = pctInt + "%";
            int textX = barX + barW + 4;
            int textY = (iconSz - font.lineHeight) / 2;
            // The text turns red at 15% or less, a lower threshold than the bar's red at 20%.
            int textColor = pct <= 0.15f ? 0xFFFF5555 : 0xFFDDDDDD;
            gui.drawString(font, pctText, textX, textY, textColor, true);
        }

        RenderSystem.enableDepthTest();
        gui.pose().popPose();
    }
}
