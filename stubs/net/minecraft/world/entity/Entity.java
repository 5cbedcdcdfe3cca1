// Stand-in for the host, Minecraft 1.21.1: an entity; the player is the only one here.
package net.minecraft.world.entity;

public abstract class Entity {}
