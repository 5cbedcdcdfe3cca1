// Stand-in for the host, NeoForge 21.1: a loaded mod, keeping its configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Keeps the config; its file is config/modid-type.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Never reads the file, so values keep their defaults, unlike NeoForge, which loads the
        // file into the spec.
        configs.put(type, spec);
        spec.file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }
}
