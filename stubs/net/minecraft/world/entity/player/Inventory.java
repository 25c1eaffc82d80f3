// Stand-in for Minecraft 26.1's player inventory: 36 slots, slot 0 selected.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    private int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    /**
     * The game's count also includes armour and offhand slots.
     */
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelectedItem() { return items[selected]; }
}
