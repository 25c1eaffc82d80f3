/*
 * Builds the module browser screen: a sidebar of category tabs plus HUD-editor and profile
 * buttons, a search box, and a paged grid of module cards. Each card has an enable toggle and,
 * when the feature has settings, a button that opens its settings screen. init computes the layout
 * and adds the fixed widgets, then refreshCards rebuilds the card widgets whenever the category,
 * query or rowOffset changes. The render pass draws each card's frame and text from the cached
 * Card list beneath those widgets. Wheel, Page Up/Down and the arrow buttons all scroll through
 * scrollRows, which relies on refreshCards to clamp the offset; closing saves module state and
 * returns to the parent screen.
 */
package io.prince.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class PrinceScreen extends Screen {
    private final Screen parent;
    /**
     * Holds, in card order, each card's toggle followed by its settings button when it has one;
     * refreshToggleLabels depends on exactly this interleaving.
     */
    private final List<AbstractWidget> moduleWidgets = new ArrayList<>();
    /**
     * Geometry of the currently visible cards, rebuilt by refreshCards and read by rendering and
     * by refreshToggleLabels.
     */
    private final List<Card> cards = new ArrayList<>();
    private final List<PrinceUi.ActionButton> categories = new ArrayList<>();

    /**
     * Null selects every category and matches the first sidebar tab.
     */
    private Modules.Category category;
    private EditBox search;
    /**
     * Kept across re-init because init copies it back into the newly created search box.
     */
    private String query = "";
    private int left, top, panelWidth, panelHeight, contentX, contentWidth;
    /**
     * rowOffset counts whole rows, not items, from the top of the filtered list; totalRows and
     * filteredCount describe the current filter result.
     */
    private int gridTop, gridBottom, columns, rows, rowOffset, filteredCount, totalRows;
    private PrinceUi.ActionButton previous, next;

    public PrinceScreen() {
        this(null);
    }

    /**
     * The buttons are separate widgets, so this record only supplies where the card background,
     * outline and text are drawn.
     */
    private record Card(Modules.Feature feature, int x, int y, int width, int height) {
    }

    public PrinceScreen(Screen parent) {
        super(Component.literal("Prince Client modules"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init can run again on the same instance, so these lists are emptied first to stop
        // entries from an earlier layout piling up.
        moduleWidgets.clear();
        categories.clear();
        cards.clear();
        // The panel is capped at 820x550 and otherwise keeps a 10px margin on each side of smaller
        // windows.
        panelWidth = Math.min(820, width - 20);
        panelHeight = Math.min(550, height - 20);
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;
        int sidebar = panelWidth < 430 ? 90 : 112;
        contentX = left + sidebar + 12;
        contentWidth = panelWidth - sidebar - 24;

        // Leaves 68px for the 60px Back button and its gap, but never shrinks below 100px.
        int searchWidth = Math.max(100, contentWidth - 68);
        search = addRenderableWidget(new EditBox(font, contentX, top + 12, searchWidth, 20,
                Component.literal("Search modules")));
        search.setMaxLength(60);
        search.setHint(Component.literal("Search modules..."));
        search.setTextShadow(false);
        search.setValue(query);
        // Every edit jumps back to the first row before the grid is rebuilt.
        search.setResponder(value -> {
            query = value;
            rowOffset = 0;
            refreshCards();
        });
        addRenderableWidget(PrinceUi.button(contentX + contentWidth - 60, top + 12, 60, 20, "< Back", this::onClose));

        String[] labels = {"All modules", "HUD", "Visuals", "Controls"};
        for (int i = 0; i < labels.length; i++) {
            // Tab 0 maps to null (all modules) and tab i to the category with ordinal i-1, so the
            // labels must follow the declaration order of Modules.Category.
            Modules.Category target = i == 0 ? null : Modules.Category.values()[i - 1];
            PrinceUi.ActionButton tab = PrinceUi.button(left + 9, top + 53 + i * 24, sidebar - 18, 20, labels[i], () -> {
                category = target;
                rowOffset = 0;
                updateCategories();
                refreshCards();
            });
            categories.add(addRenderableWidget(tab));
        }

        int bottom = top + panelHeight;
        addRenderableWidget(PrinceUi.button(left + 9, bottom - 57, sidebar - 18, 20, "Edit HUD",
                () -> minecraft.setScreen(new HudEditorScreen(this)))).primary(true);
        addRenderableWidget(PrinceUi.button(left + 9, bottom - 32, sidebar - 18, 20, "Profiles",
                () -> minecraft.setScreen(new ProfileScreen(this))));

        gridTop = top + 58;
        gridBottom = bottom - 35;
        // Each column needs 138px including its 8px gap, capped at 4; e.g. contentWidth 676 gives
        // 684/138 = 4 columns.
        columns = Math.max(1, Math.min(4, (contentWidth + 8) / 138));
        // Rows use a 62px pitch (55px card plus gap); with panelHeight 550 the grid spans 457px,
        // so (457+7)/62 = 7 rows.
        rows = Math.max(1, (gridBottom - gridTop + 7) / 62);

        // Both page buttons move a full page of rows; refreshCards clamps any overshoot.
        previous = addRenderableWidget(PrinceUi.button(contentX + contentWidth - 49, bottom - 26, 22, 18, "<",
                () -> scrollRows(-rows)));
        previous.setTooltip(Tooltip.create(Component.literal("Previous modules (Page Up)")));
        next = addRenderableWidget(PrinceUi.button(contentX + contentWidth - 23, bottom - 26, 22, 18, ">",
                () -> scrollRows(rows)));
        next.setTooltip(Tooltip.create(Component.literal("Next modules (Page Down)")));

        // Called only after previous and next exist, because refreshCards returns early until
        // then.
        updateCategories();
        refreshCards();
    }

    private void updateCategories() {
        for (int i = 0; i < categories.size(); i++) {
            // Uses the same index-to-category mapping as the tab construction in init.
            categories.get(i).selected(i == 0 ? category == null : category == Modules.Category.values()[i - 1]);
        }
    }

    private void refreshCards() {
        // Does nothing until init has created the search box and the paging buttons.
        if (search == null || previous == null) return;
        for (AbstractWidget widget : moduleWidgets) {
            // Focus is dropped before removal so the screen is never left focused on a widget it
            // no longer holds.
            if (getFocused() == widget) clearFocus();
            removeWidget(widget);
        }
        moduleWidgets.clear();
        cards.clear();

        // Matching is a case-insensitive substring test over title and description joined by a
        // space; a blank or whitespace-only query matches everything.
        String filter = query.strip().toLowerCase(Locale.ROOT);
        List<Modules.Feature> matches = Arrays.stream(Modules.Feature.values())
                .filter(feature -> category == null || feature.category() == category)
                .filter(feature -> filter.isEmpty()
                        || (feature.title() + " " + feature.description()).toLowerCase(Locale.ROOT).contains(filter))
                .toList();
        filteredCount = matches.size();
        // Ceiling division: 9 matches in 4 columns gives 3 rows.
        totalRows = (filteredCount + columns - 1) / columns;
        // Keeps the offset within 0..totalRows-rows, so a negative scroll or a shrunken result
        // list snaps back; e.g. 3 total rows with 7 visible clamps to 0.
        rowOffset = Math.max(0, Math.min(rowOffset, Math.max(0, totalRows - rows)));

        // Columns share the width minus the 8px gaps; e.g. (676 - 3*8)/4 = 163px per card.
        int cardWidth = (contentWidth - (columns - 1) * 8) / columns;
        for (int cell = 0; cell < rows * columns; cell++) {
            // cell runs over one page, and the page starts at rowOffset*columns in the filtered
            // list.
            int index = rowOffset * columns + cell;
            if (index >= matches.size()) break;
            Modules.Feature feature = matches.get(index);
            int x = contentX + cell % columns * (cardWidth + 8);
            int y = gridTop + cell / columns * 62;
            cards.add(new Card(feature, x, y, cardWidth, 55));
            boolean configurable = ModuleSettingsScreen.hasSettings(feature);
            // A configurable card's toggle leaves 39px for the 21px settings button plus margins;
            // otherwise it leaves 6px on each side.
            PrinceUi.ActionButton toggle = PrinceUi.button(x + 6, y + 34, cardWidth - (configurable ? 39 : 12), 16,
                    toggleLabel(feature), () -> {
                        PrinceClient.MODULES.toggle(feature);
                        // Enabling only changes labels and selection state, so the widgets are
                        // updated in place instead of rebuilt.
                        refreshToggleLabels();
                    });
            toggle.selected(PrinceClient.MODULES.isEnabled(feature));
            toggle.setTooltip(Tooltip.create(Component.literal(feature.title() + ": " + feature.description())));
            moduleWidgets.add(addRenderableWidget(toggle));
            if (configurable) {
                PrinceUi.ActionButton settings = PrinceUi.button(x + cardWidth - 27, y + 34, 21, 16, "...",
                        () -> minecraft.setScreen(new ModuleSettingsScreen(this, feature)));
                settings.setTooltip(Tooltip.create(Component.literal(feature.title() + " settings")));
                moduleWidgets.add(addRenderableWidget(settings));
            }
        }
        // Each paging button is active only when rows exist before or after the visible page.
        previous.active = rowOffset > 0;
        next.active = rowOffset + rows < totalRows;
    }

    private String toggleLabel(Modules.Feature feature) {
        return PrinceClient.MODULES.isEnabled(feature) ? "Enabled" : "Disabled";
    }

    private void refreshToggleLabels() {
        int index = 0;
        for (Card card : cards) {
            // index walks moduleWidgets in step with cards and skips the settings button of
            // configurable features; hasSettings must answer as it did when the widgets were
            // built.
            PrinceUi.ActionButton toggle = (PrinceUi.ActionButton) moduleWidgets.get(index++);
            toggle.label(toggleLabel(card.feature())).selected(PrinceClient.MODULES.isEnabled(card.feature()));
            if (ModuleSettingsScreen.hasSettings(card.feature())) index++;
        }
    }

    private void scrollRows(int amount) {
        rowOffset += amount;
        refreshCards();
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // The wheel scrolls only inside the grid bounds; elsewhere the event falls through to
        // default handling.
        if (x >= contentX && x <= contentX + contentWidth && y >= gridTop && y <= gridBottom) {
            // One row per notch, with upward scrolling moving back; a zero delta rebuilds without
            // moving.
            scrollRows(vertical > 0.0 ? -1 : vertical < 0.0 ? 1 : 0);
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_PAGE_DOWN) {
            scrollRows(rows);
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_PAGE_UP) {
            scrollRows(-rows);
            return true;
        }
        // Ctrl+F focuses the search box and selects all its text by placing the cursor at the end
        // and the highlight anchor at 0.
        if (event.key() == GLFW.GLFW_KEY_F && event.hasControlDownWithQuirk()) {
            setFocused(search);
            search.moveCursorToEnd(false);
            search.setHighlightPos(0);
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        PrinceUi.frame(g, width, height);
        PrinceUi.panel(g, left, top, panelWidth, panelHeight);
        int sidebarEnd = contentX - 10;
        PrinceUi.roundedFill(g, left + 1, top + 1, sidebarEnd - left - 1, panelHeight - 2, 0xE5080B10);
        g.fill(sidebarEnd - 1, top + 12, sidebarEnd, top + panelHeight - 12, 0xFF242A33);

        g.fill(left + 9, top + 13, left + 12, top + 34, PrinceClient.MODULES.accent());
        PrinceUi.text(g, font, "PRINCE", left + 18, top + 13, PrinceUi.TEXT);
        PrinceUi.text(g, font, "CLIENT", left + 18, top + 26, PrinceUi.MUTED);

        // RENDER is shown as VISUALS to match its tab label; other categories show their enum
        // name.
        String heading = category == null ? "YOUR MODULES"
                : category == Modules.Category.RENDER ? "VISUALS" : category.name();
        PrinceUi.text(g, font, heading, contentX, top + 43, PrinceUi.MUTED);
        String count = filteredCount + " modules";
        PrinceUi.text(g, font, count, contentX + contentWidth - font.width(count), top + 43, PrinceUi.MUTED);

        for (Card card : cards) {
            boolean enabled = PrinceClient.MODULES.isEnabled(card.feature());
            // Uses half-open bounds, so the pixel just past the right or bottom edge does not
            // count.
            boolean hovered = mouseX >= card.x() && mouseX < card.x() + card.width()
                    && mouseY >= card.y() && mouseY < card.y() + card.height();
            PrinceUi.roundedFill(g, card.x(), card.y(), card.width(), card.height(),
                    hovered ? 0xE61B2129 : PrinceUi.CARD);
            PrinceUi.roundedOutline(g, card.x(), card.y(), card.width(), card.height(),
                    enabled ? 0xFF424C59 : hovered ? 0xFF4E5764 : PrinceUi.BORDER);
            if (enabled) g.fill(card.x() + 1, card.y() + 8, card.x() + 3,
                    card.y() + card.height() - 8, PrinceClient.MODULES.accent());
            PrinceUi.roundedFill(g, card.x() + card.width() - 10, card.y() + 9, 4, 4,
                    enabled ? PrinceClient.MODULES.accent() : 0xFF59616E);
            PrinceUi.text(g, font, PrinceUi.truncate(font, card.feature().title(), card.width() - 23),
                    card.x() + 7, card.y() + 7, PrinceUi.TEXT);
            PrinceUi.text(g, font, PrinceUi.truncate(font, card.feature().description(), card.width() - 14),
                    card.x() + 7, card.y() + 20, PrinceUi.MUTED);
        }
        // An empty card list means the filter matched nothing, because the offset clamp always
        // leaves at least the first page visible.
        if (cards.isEmpty()) {
            g.centeredText(font, "No modules found", contentX + contentWidth / 2, gridTop + 24, PrinceUi.TEXT);
            g.centeredText(font, "Try another search or category.", contentX + contentWidth / 2, gridTop + 40,
                    PrinceUi.MUTED);
        }
        // The enabled count covers all features, not just those passing the current filter.
        long enabled = Arrays.stream(Modules.Feature.values()).filter(PrinceClient.MODULES::isEnabled).count();
        String footer = enabled + " enabled  /  " + PrinceClient.MODULES.activeProfile();
        PrinceUi.text(g, font, PrinceUi.truncate(font, footer, contentWidth - 58), contentX, top + panelHeight - 20, PrinceUi.MUTED);
        // The widgets are drawn last so that the buttons sit above the card backgrounds.
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void onClose() {
        // Module state is saved before switching back to the parent screen.
        PrinceClient.MODULES.save();
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
