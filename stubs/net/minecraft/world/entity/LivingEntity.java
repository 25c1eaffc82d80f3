// Stand-in for Minecraft 26.1's living entity: health, effects, equipment and hurt time.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, maxHealth;
    public int hurtTime, hurtDuration = 10;

    public LivingEntity(Identifier type, Level level, float health, float maxHealth) { super(type, level); this.health = health; this.maxHealth = maxHealth; }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    /**
     * Replaces any effect with the same id outright; the game merges them, keeping the stronger or
     * longer one.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.getDescriptionId(), effect); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        if (hurtTime > 0) hurtTime--;
    }
}
