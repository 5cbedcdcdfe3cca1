// Stand-in for the host, Minecraft 1.21.1: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    private static final SoundEvent BUTTON_CLICK = sound("ui.button.click");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = () -> BUTTON_CLICK;
    public static final SoundEvent IRON_GOLEM_REPAIR = sound("entity.iron_golem.repair");
    public static final SoundEvent REDSTONE_TORCH_BURNOUT = sound("block.redstone_torch.burnout");

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
