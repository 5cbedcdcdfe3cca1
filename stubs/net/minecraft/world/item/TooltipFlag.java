// Stand-in for the host, Minecraft 1.21.1: how much a tooltip shows.
package net.minecraft.world.item;

public enum TooltipFlag { NORMAL }
