// Stand-in for Minecraft 26.1's toggle key mapping (sprint and sneak): while its supplier says
// toggle, each press flips the held state instead of holding it.
package net.minecraft.client;

import java.util.function.BooleanSupplier;

public class ToggleKeyMapping extends KeyMapping {
    private final BooleanSupplier needsToggle;
    private boolean releasedByScreenWhenDown;

    public ToggleKeyMapping(String name, int keyCode, Category category, BooleanSupplier needsToggle) {
        super(name, keyCode, category);
        this.needsToggle = needsToggle;
    }

    @Override
    protected boolean shouldSetOnIngameFocus() { return !needsToggle.getAsBoolean() && super.shouldSetOnIngameFocus(); }

    @Override
    public void setDown(boolean down) {
        if (!needsToggle.getAsBoolean()) super.setDown(down);
        else if (down) super.setDown(!isDown());
    }

    /** A latched toggle remembers it was down so that closing the screen can restore it. */
    @Override
    protected void release() {
        if (needsToggle.getAsBoolean() && isDown()) releasedByScreenWhenDown = true;
        reset();
    }

    public boolean shouldRestoreStateOnScreenClosed() {
        boolean restore = releasedByScreenWhenDown && needsToggle.getAsBoolean();
        releasedByScreenWhenDown = false;
        return restore;
    }

    private void reset() {
        super.setDown(false);
    }
}
