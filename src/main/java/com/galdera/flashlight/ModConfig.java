/*
 * Declares the client HUD settings for the battery indicator, each with a default and, for
 * numbers, an allowed range, and builds them into SPEC, which the main mod class registers as a
 * client config. All keys sit in one "hud" section, and code reads the current values through
 * these static handles.
 */
package com.galdera.flashlight;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
   public static final ModConfigSpec SPEC;
   public static final ModConfigSpec.BooleanValue HUD_ENABLED;
   public static final ModConfigSpec.DoubleValue HUD_POS_X;
   public static final ModConfigSpec.DoubleValue HUD_POS_Y;
   public static final ModConfigSpec.DoubleValue HUD_SCALE;
   public static final ModConfigSpec.IntValue HUD_BAR_WIDTH;
   public static final ModConfigSpec.IntValue HUD_BAR_HEIGHT;
   public static final ModConfigSpec.BooleanValue SHOW_PERCENTAGE;

   static {
      ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
      // push opens the "hud" section and pop closes it; build must come after pop so every key
      // belongs to the finished spec.
      builder.push("hud");
      HUD_ENABLED = builder.comment("Enable or disable the on-screen battery indicator HUD.").define("hudEnabled", true);
      // Fraction of screen width or height, not pixels; the defaults 0.98 and 0.96 place the HUD
      // near the bottom-right corner.
      HUD_POS_X = builder.comment("Relative horizontal position of the HUD (0.0 = left edge, 1.0 = right edge).").defineInRange("hudPosX", 0.98, 0.0, 1.0);
      HUD_POS_Y = builder.comment("Relative vertical position of the HUD (0.0 = top edge, 1.0 = bottom edge).").defineInRange("hudPosY", 0.96, 0.0, 1.0);
      HUD_SCALE = builder.comment("Size scaling multiplier of the HUD (0.5 to 3.0).").defineInRange("hudScale", 1.0, 0.5, 3.0);
      HUD_BAR_WIDTH = builder.comment("Width of the battery bar in pixels (20 to 120).").defineInRange("hudBarWidth", 40, 20, 120);
      HUD_BAR_HEIGHT = builder.comment("Height of the battery bar in pixels (2 to 14).").defineInRange("hudBarHeight", 4, 2, 14);
      SHOW_PERCENTAGE = builder.comment("Show the percentage number next to the battery bar.").define("showPercentage", true);
      builder.pop();
      SPEC = builder.build();
   }
}
