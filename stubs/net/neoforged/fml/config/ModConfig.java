// Stand-in for the host, NeoForge 21.1: the config types the mod names.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { CLIENT }
}
