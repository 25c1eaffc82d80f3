/*
 * Builds the profile manager screen: a paged list of the profiles in `Modules` on the left, and a
 * panel on the right for creating a profile and picking the active profile's accent color. Every
 * action that changes profiles, paging or accent calls `rebuildWidgets`, which reruns `init` from
 * scratch. So the list page (`firstRow`) and the typed name (`draft`) live in fields that survive
 * the rebuild. The layout fields set in `init` are read again by rendering and wheel scrolling.
 * Deleting goes through a nested confirmation screen that returns to this same instance.
 */
package io.prince.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ProfileScreen extends Screen {
    /**
     * `COLOR_NAMES` is read at every index of `COLORS`, so it must be at least as long.
     */
    private static final String[] COLOR_NAMES = PrinceUi.COLOR_NAMES;
    private static final int[] COLORS = PrinceUi.COLORS;
    private final Screen parent;
    private final Modules modules = PrinceClient.MODULES;
    private EditBox name;
    private PrinceUi.ActionButton createBlank, createCopy;
    /**
     * `draft` keeps the typed name across rebuilds, because `init` replaces the `EditBox` each
     * time. `validation` is the hint or error line drawn under the create buttons.
     */
    private String draft = "", validation = "Create blank, or copy current.";
    private boolean invalid;

    /**
     * All of these are computed in `init` and reused by `extractRenderState`, `scroll` and
     * `mouseScrolled`, so they are only meaningful after the first `init`.
     */
    private int firstRow, left, top, contentWidth, panelHeight, listWidth, detailsX, detailsWidth, rows;

    public ProfileScreen(Screen parent) {
        super(Component.literal("Prince Client profiles"));
        this.parent = parent;
        // Opens on the active profile's row. If it is missing, `indexOf` gives -1, which the clamp
        // in `init` turns into 0.
        firstRow = modules.profileNames().indexOf(modules.activeProfile());
    }

    @Override
    protected void init() {
        // Content is at most 540 wide and keeps a 16 px margin on each side of narrow windows.
        contentWidth = Math.min(540, width - 32);
        left = (width - contentWidth) / 2;
        top = 44;
        panelHeight = height - 88;
        // The list takes two fifths of the width left after the 12 px gap, but never less than
        // 130. For example, `contentWidth` 540 gives a `listWidth` of 528*2/5 = 211 and a
        // `detailsWidth` of 540-211-12 = 317.
        listWidth = Math.max(130, (contentWidth - 12) * 2 / 5);
        detailsX = left + listWidth + 12;
        detailsWidth = contentWidth - listWidth - 12;
        List<String> profiles = modules.profileNames();
        int pagerY = top + panelHeight - 54;
        // Counts the 24 px rows that fit between the list header and the pager, with at least 1.
        // For example, height 400 gives `panelHeight` 312 and `pagerY` 302, so (302-44-26)/24 = 9
        // rows.
        rows = Math.max(1, (pagerY - top - 26) / 24);
        // Clamps `firstRow` so the last page is full when possible. With 12 profiles and 9 rows,
        // `firstRow` stays within 0..3.
        firstRow = Math.max(0, Math.min(firstRow, Math.max(0, profiles.size() - rows)));
        for (int row = 0; row < rows && firstRow + row < profiles.size(); row++) {
            String profile = profiles.get(firstRow + row);
            // A row sets the active profile and then rebuilds, so the selected highlight and the
            // tooltips move to it.
            PrinceUi.ActionButton button = PrinceUi.button(left + 12, top + 26 + row * 24, listWidth - 24, 20,
                            PrinceUi.truncate(font, profile, listWidth - 42),
                            () -> { modules.selectProfile(profile); rebuildWidgets(); })
                    .selected(profile.equals(modules.activeProfile()));
            button.setTooltip(Tooltip.create(Component.literal(profile
                    + (profile.equals(modules.activeProfile()) ? " · Active profile" : " · Use this profile"))));
            addRenderableWidget(button);
        }

        // The pager buttons jump a whole page; `scroll` clamps the result, so a short final page
        // is not overshot.
        PrinceUi.ActionButton previous = PrinceUi.button(left + 12, pagerY, 24, 20, "<", () -> scroll(-rows));
        previous.active = firstRow > 0;
        previous.setTooltip(Tooltip.create(Component.literal("Previous profiles")));
        addRenderableWidget(previous);
        PrinceUi.ActionButton next = PrinceUi.button(left + listWidth - 36, pagerY, 24, 20, ">", () -> scroll(rows));
        next.active = firstRow + rows < profiles.size();
        next.setTooltip(Tooltip.create(Component.literal("Next profiles")));
        addRenderableWidget(next);

        // The profile to delete is read when the button is pressed, not when the screen is built.
        PrinceUi.ActionButton delete = PrinceUi.button(left + 12, top + panelHeight - 28, listWidth - 24, 20,
                "Delete active", () -> minecraft.setScreen(new DeleteConfirmation(modules.activeProfile())));
        // Deleting is blocked while only one profile exists.
        delete.active = profiles.size() > 1;
        delete.setTooltip(Tooltip.create(Component.literal(delete.active
                ? "Delete " + modules.activeProfile() + " after confirmation" : "Keep at least one profile")));
        addRenderableWidget(delete);

        // A fresh box is made on every rebuild and refilled from `draft`. The responder keeps
        // `draft` and the validation state in step with each edit.
        name = new EditBox(font, detailsX + 12, top + 24, detailsWidth - 24, 20, Component.literal("New profile name"));
        name.setMaxLength(32);
        name.setHint(Component.literal("Profile name"));
        name.setTextColor(PrinceUi.TEXT);
        name.setTextShadow(false);
        name.setValue(draft);
        name.setResponder(value -> { draft = value; validateName(); });
        addRenderableWidget(name);

        // Two buttons share the width with 12 px margins and a 6 px gap. The second takes the
        // remainder, so odd widths still fill the row: 317 gives 143 and 144.
        int buttonWidth = (detailsWidth - 30) / 2;
        createBlank = addRenderableWidget(PrinceUi.button(detailsX + 12, top + 50, buttonWidth, 20,
                "Create blank", () -> create(false)).primary(true));
        createCopy = addRenderableWidget(PrinceUi.button(detailsX + 18 + buttonWidth, top + 50,
                detailsWidth - 30 - buttonWidth, 20, "Copy current", () -> create(true)));
        createBlank.setTooltip(Tooltip.create(Component.literal("Start with every module turned off")));
        createCopy.setTooltip(Tooltip.create(Component.literal("Copy the active profile's settings and HUD layout")));
        // Validates once the buttons exist, so their enabled state matches the restored draft.
        validateName();

        // Accent swatches form a three-column grid with a 4 px gap and a 22 px row pitch. Index 4
        // lands in column 1, row 1. `extractRenderState` repeats this math, so the two must stay
        // in sync.
        int colorWidth = (detailsWidth - 32) / 3;
        for (int index = 0; index < COLORS.length; index++) {
            int color = COLORS[index];
            PrinceUi.ActionButton button = PrinceUi.button(detailsX + 12 + (index % 3) * (colorWidth + 4),
                            top + 108 + (index / 3) * 22, colorWidth, 18, COLOR_NAMES[index],
                            () -> { modules.setAccent(color); rebuildWidgets(); })
                    .tint(color).selected(modules.accent() == color);
            button.setTooltip(Tooltip.create(Component.literal(COLOR_NAMES[index]
                    + (modules.accent() == color ? " · Active accent" : " · Set profile accent"))));
            addRenderableWidget(button);
        }

        addRenderableWidget(PrinceUi.button(left + contentWidth - 84, height - 32, 84, 20, "< Back", this::onClose)
                .primary(true));
    }

    /**
     * Checks the trimmed draft. An empty name only disables the create buttons and keeps the
     * neutral hint. Bad characters or an existing name show an error and also disable them. The
     * null guards cover calls made before the buttons are first created.
     */
    private void validateName() {
        String candidate = draft.trim();
        invalid = false;
        validation = "Create blank, or copy current.";
        boolean valid = !candidate.isEmpty();
        if (!candidate.isEmpty() && !candidate.matches("[A-Za-z0-9 _-]{1,32}")) {
            validation = "Use A-Z, 0-9, spaces, - or _."; invalid = true; valid = false;
        } else if (modules.profileNames().contains(candidate)) {
            validation = "This name is already used."; invalid = true; valid = false;
        }
        if (createBlank != null) createBlank.active = valid;
        if (createCopy != null) createCopy.active = valid;
    }

    /**
     * Passes the untrimmed draft to `createProfile`. On success it clears the draft and shows the
     * last page of the list. If `createProfile` throws `IllegalArgumentException`, the draft is
     * kept and only the validation message is refreshed; other exceptions propagate.
     */
    private void create(boolean copyCurrent) {
        try {
            modules.createProfile(draft, copyCurrent);
            draft = "";
            // For example, 10 profiles and 9 rows give `firstRow` 1.
            firstRow = Math.max(0, modules.profileNames().size() - rows);
            rebuildWidgets();
        } catch (IllegalArgumentException ex) { validateName(); }
    }

    /**
     * Clamps the target row to 0..size-rows and rebuilds only when it changed. With `firstRow` 2,
     * an amount of 9, 12 profiles and 9 rows, the result is min(11, 3) = 3.
     */
    private void scroll(int amount) {
        int next = Math.max(0, Math.min(firstRow + amount, Math.max(0, modules.profileNames().size() - rows)));
        if (next != firstRow) { firstRow = next; rebuildWidgets(); }
    }

    @Override public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        // Only wheel motion over the list panel is handled. Wheel up (positive) moves one row back
        // and wheel down moves one row forward. Everything else falls through to the default
        // handling.
        if (mouseX >= left && mouseX < left + listWidth && mouseY >= top && mouseY < top + panelHeight && vertical != 0) {
            scroll(vertical > 0 ? -1 : 1); return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Draws the frame, panels and labels first, so the widgets drawn by `super` land on top of
        // them.
        PrinceUi.frame(graphics, width, height);
        PrinceUi.text(graphics, font, "PROFILES", left, 14, PrinceUi.TEXT);
        PrinceUi.text(graphics, font, "Keep a layout for every way you play.", left, 28, PrinceUi.MUTED);
        PrinceUi.panel(graphics, left, top, listWidth, panelHeight);
        PrinceUi.panel(graphics, detailsX, top, detailsWidth, panelHeight);
        PrinceUi.text(graphics, font, "YOUR PROFILES", left + 12, top + 10, PrinceUi.MUTED);
        PrinceUi.text(graphics, font, "NEW PROFILE", detailsX + 12, top + 10, PrinceUi.MUTED);
        PrinceUi.text(graphics, font, PrinceUi.truncate(font, validation, detailsWidth - 24), detailsX + 12, top + 77,
                invalid ? 0xFFFF9C99 : PrinceUi.MUTED);
        PrinceUi.text(graphics, font, "ACCENT COLOR", detailsX + 12, top + 94, PrinceUi.MUTED);
        int count = modules.profileNames().size();
        // Shows a 1-based range such as "1-9 / 12", capped at the profile count on a short last
        // page.
        String range = (firstRow + 1) + "-" + Math.min(firstRow + rows, count) + " / " + count;
        range = PrinceUi.truncate(font, range, listWidth - 80);
        PrinceUi.text(graphics, font, range, left + (listWidth - font.width(range)) / 2,
                top + panelHeight - 48, PrinceUi.MUTED);
        PrinceUi.text(graphics, font, PrinceUi.truncate(font, "Active: " + modules.activeProfile(), contentWidth - 100),
                left, height - 26, modules.accent());
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Uses the same grid math as `init` and paints a 2 px color stripe near the bottom of each
        // 18 px swatch button. It runs after `super`, so the stripe sits over the button.
        int colorWidth = (detailsWidth - 32) / 3;
        for (int index = 0; index < COLORS.length; index++) {
            int x = detailsX + 12 + (index % 3) * (colorWidth + 4);
            int y = top + 108 + (index / 3) * 22;
            graphics.fill(x + 4, y + 15, x + colorWidth - 4, y + 17, COLORS[index]);
        }
    }

    /**
     * Leaves the default background undrawn; `extractRenderState` draws everything itself.
     */
    @Override public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}
    @Override public void onClose() { minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }

    /**
     * A non-static inner class, so it shares the outer screen's `modules` and can return to the
     * same outer instance.
     */
    private final class DeleteConfirmation extends Screen {
        private final String profile;
        private int boxX, boxY, boxWidth;

        private DeleteConfirmation(String profile) { super(Component.literal("Delete profile?")); this.profile = profile; }

        @Override protected void init() {
            boxWidth = Math.min(340, width - 32);
            boxX = (width - boxWidth) / 2;
            // Centers a box 140 px tall, matching the height passed to `panel` below.
            boxY = (height - 140) / 2;
            int buttonWidth = (boxWidth - 36) / 2;
            PrinceUi.ActionButton cancel = addRenderableWidget(PrinceUi.button(boxX + 12, boxY + 108, buttonWidth, 20,
                    "Keep profile", this::onClose));
            PrinceUi.ActionButton confirm = addRenderableWidget(PrinceUi.button(boxX + 24 + buttonWidth, boxY + 108,
                    buttonWidth, 20, "Delete", () -> { modules.deleteProfile(profile); onClose(); }).tint(0xFFFF9C99));
            // Confirming stays disabled if only one profile remains or the named profile is no
            // longer listed.
            confirm.active = modules.profileNames().size() > 1 && modules.profileNames().contains(profile);
            // The initial focus lands on the "Keep profile" button rather than on "Delete".
            setInitialFocus(cancel);
        }

        @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
            PrinceUi.frame(graphics, width, height);
            PrinceUi.panel(graphics, boxX, boxY, boxWidth, 140);
            PrinceUi.text(graphics, font, "DELETE PROFILE?", boxX + 12, boxY + 14, PrinceUi.TEXT);
            PrinceUi.text(graphics, font, PrinceUi.truncate(font, profile, boxWidth - 24),
                    boxX + 12, boxY + 34, modules.accent());
            graphics.textWithWordWrap(font, Component.literal(
                            "Its module settings and HUD layout will be removed. This cannot be undone."),
                    boxX + 12, boxY + 54, boxWidth - 24, PrinceUi.MUTED, false);
            super.extractRenderState(graphics, mouseX, mouseY, delta);
        }

        @Override public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}
        /**
         * Returns to the same `ProfileScreen` rather than its parent. Its `init` then reruns, so
         * the list reflects the deletion while the draft and page are kept.
         */
        @Override public void onClose() { minecraft.setScreen(ProfileScreen.this); }
        @Override public boolean isPauseScreen() { return false; }
    }
}
