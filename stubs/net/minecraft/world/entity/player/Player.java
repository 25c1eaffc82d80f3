// Stand-in for Minecraft 26.1's player: an inventory whose selected slot is the main hand, and
// food data.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    /**
     * Named by type translation through Entity; the game names a player by its profile name.
     */
    public Player(Level level) { super(Identifier.withDefaultNamespace("player"), level, 20, 20); }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public boolean isSpectator() { return false; }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot); }
}
