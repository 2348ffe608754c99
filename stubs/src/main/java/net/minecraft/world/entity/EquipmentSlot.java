// Stand-in for the game's EquipmentSlot (Minecraft 1.21.1).
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
