// Stand-in for the host, Minecraft 1.21.1: the use animations the mod names.
package net.minecraft.world.item;

public enum UseAnim { NONE }
