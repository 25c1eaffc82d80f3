// Stand-in for Minecraft 26.1's item stack: an item id, a count and, for tools and armour, damage
// out of a maximum.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Identifier.withDefaultNamespace("air"), 0, 0, 0);
    private final Identifier item;
    private final int count, damage, maxDamage;

    public ItemStack(Identifier item, int count, int damage, int maxDamage) { this.item = item; this.count = count; this.damage = damage; this.maxDamage = maxDamage; }

    public boolean isEmpty() { return count <= 0 || item.getPath().equals("air"); }
    public int getCount() { return isEmpty() ? 0 : count; }
    /**
     * Ignores any custom name; the game's hover name prefers one, else the item's name.
     */
    public Component getHoverName() { return Component.translatable("item." + item.getNamespace() + "." + item.getPath()); }
    public boolean isDamageableItem() { return maxDamage > 0; }
    public int getMaxDamage() { return maxDamage; }
    public int getDamageValue() { return damage; }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.item.equals(b.item); }
}
