// Stand-in for Minecraft 26.1's hunger and saturation, as the server last reported them.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void setSaturation(float level) { saturationLevel = level; }
}
