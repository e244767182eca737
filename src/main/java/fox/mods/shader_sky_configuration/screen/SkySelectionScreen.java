/*
 * Edits a copy of the per-dimension sky choices and writes it back only when Done is pressed;
 * closing any other way returns to the parent and drops the edits. Widgets are never moved: every
 * change to the scroll offset calls rebuild, which recreates buttons only for rows lying fully
 * inside a fixed six-row viewport. The scrollbar is painted by hand after the widgets. The click,
 * drag and release handlers share the draggingScrollbar flag to move the thumb.
 */
package fox.mods.shader_sky_configuration.screen;

import fox.mods.shader_sky_configuration.config.SkySelectionConfig;
import fox.mods.shader_sky_configuration.core.SkySelection;
import fox.mods.shader_sky_configuration.util.DimensionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Configuration screen for per-dimension sky selection.
 *
 * <p>One row per known dimension: a labelled cycle button (Overworld /
 * Nether / End) and a "Reset" button.  A "Done" button at the bottom
 * persists the edits.
 *
 * <p>The work model holds {@code ResourceKey<Level> → SkySelection}
 * directly — exactly what {@link SkySelectionConfig} persists.
 *
 * <p>A scrollbar is shown whenever the content exceeds the visible
 * viewport.  Drag its thumb or use the mouse wheel to scroll.
 */
@OnlyIn(Dist.CLIENT)
public class SkySelectionScreen extends Screen {

    /**
     * Rows are 24 px tall and the viewport starts at y 32 and shows 6 rows, so it spans y 32 to
     * 176.
     */
    private static final int ROW_HEIGHT    = 24;
    private static final int LIST_TOP      = 32;
    private static final int VISIBLE_ROWS  = 6;

    /** Pixel width of the scrollbar track. */
    private static final int SCROLLBAR_WIDTH = 6;
    /** Pixels between the list's right edge and the scrollbar. */
    private static final int SCROLLBAR_GAP   = 10;

    private final Screen parent;
    private final Map<ResourceKey<Level>, SkySelection> working = new LinkedHashMap<>();
    private double scroll = 0;

    /** {@code true} while the user is dragging the scrollbar thumb. */
    private boolean draggingScrollbar = false;

    public SkySelectionScreen(Screen parent) {
        super(Component.literal("Sky Selection Configuration"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Each time init runs, the copy is refilled from the defaults, the server's dimensions and
        // the saved file.
        working.clear();
        working.putAll(SkySelectionConfig.buildWorkingSet(minecraft));
        rebuild();
    }

    private void rebuild() {
        clearWidgets();

        int viewportHeight = ROW_HEIGHT * VISIBLE_ROWS;
        int viewportBottom = LIST_TOP + viewportHeight;
        // Rows shift up by the scroll offset. Drag scrolling can leave a fraction, which the cast
        // truncates.
        int y = LIST_TOP - (int) scroll;

        for (ResourceKey<Level> dim : working.keySet()) {
            // Only rows fully inside the viewport get widgets, but y still advances for hidden
            // rows so later rows keep their places. At scroll 12 the first row would sit at y 20
            // and is skipped.
            if (y >= LIST_TOP && y + ROW_HEIGHT <= viewportBottom) {
                // Changing the value only updates the working copy; nothing is written to disk
                // here.
                CycleButton<SkySelection> cycle = CycleButton.<SkySelection>builder(SkySelection::getDisplayName)
                        .withValues(SkySelection.values())
                        .withInitialValue(working.get(dim))
                        .create(width / 2 - 150, y, 180, 20,
                                Component.literal(DimensionUtils.getDimensionDisplayNameFromRegistryName(
                                        dim.location().toString())),
                                (button, value) -> working.put(dim, value));

                Button reset = Button.builder(Component.literal("Reset"),
                        btn -> {
                            // Rebuilding makes the recreated cycle button show the restored
                            // default.
                            working.put(dim, SkySelectionConfig.defaultFor(dim));
                            rebuild();
                        })
                        .bounds(width / 2 + 40, y, 60, 20).build();

                addRenderableWidget(cycle);
                addRenderableWidget(reset);
            }
            y += ROW_HEIGHT;
        }

        // Done always sits 12 px below the viewport, whatever the number of rows.
        addRenderableWidget(
                Button.builder(Component.literal("Done"), btn -> onDone())
                        .bounds(width / 2 - 50, viewportBottom + 12, 100, 20)
                        .build());
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // One wheel notch moves one row, and a positive scrollY scrolls up. The result is clamped
        // to 0..maxScroll; with 8 rows that is 0..48.
        scroll = Mth.clamp(scroll - scrollY * ROW_HEIGHT, 0, maxScroll());
        rebuild();
        return true;
    }

    private void onDone() {
        SkySelectionConfig.save(working);
        // Reloading right after saving refreshes the cache that the Iris hook reads, so the new
        // skies apply at once.
        SkySelectionConfig.reload();
        minecraft.setScreen(parent);
    }

    // ------------------------------------------------------------------
    // Scrollbar helpers
    // ------------------------------------------------------------------

    /** X position of the scrollbar track (between the list and the edge). */
    private int scrollbarX() {
        // The list's Reset buttons end 100 px right of centre, so the track begins just past them.
        return width / 2 + 100 + SCROLLBAR_GAP;
    }

    private double maxScroll() {
        // Example: 8 dimensions give 192 px of content minus a 144 px viewport, a maximum scroll
        // of 48.
        double contentHeight = working.size() * ROW_HEIGHT;
        double viewportHeight = ROW_HEIGHT * VISIBLE_ROWS;
        return Math.max(0, contentHeight - viewportHeight);
    }

    private boolean needsScrollbar() {
        // True exactly when maxScroll is above zero.
        return working.size() > VISIBLE_ROWS;
    }

    /** Height of the scrollbar thumb (proportional to viewport / content). */
    private int thumbHeight() {
        double viewportHeight = ROW_HEIGHT * VISIBLE_ROWS;
        double contentHeight = working.size() * ROW_HEIGHT;
        // For 8 rows the thumb is 144 × 144 / 192 = 108 px. Many rows would shrink it, so it is
        // floored at 20.
        return (int) Math.max(20, viewportHeight * (viewportHeight / contentHeight));
    }

    private boolean isOverScrollbar(double mouseX, double mouseY) {
        int x = scrollbarX();
        return mouseX >= x && mouseX <= x + SCROLLBAR_WIDTH
                && mouseY >= LIST_TOP && mouseY <= LIST_TOP + ROW_HEIGHT * VISIBLE_ROWS;
    }

    private void setScrollFromMouse(double mouseY) {
        double viewportHeight = ROW_HEIGHT * VISIBLE_ROWS;
        double usableTrack = viewportHeight - thumbHeight();
        double max = maxScroll();
        // Returns early so the division below never runs on a zero or negative track.
        if (usableTrack <= 0 || max <= 0) return;
        // Centres the thumb on the cursor. With 8 rows the thumb is 108 and the usable track 36,
        // so y 86 gives scroll 0 and y 122 gives 48.
        double relativeY = mouseY - LIST_TOP - thumbHeight() / 2.0;
        double fraction = Mth.clamp(relativeY / usableTrack, 0, 1);
        scroll = fraction * max;
        rebuild();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicking anywhere on the track starts a drag and jumps the thumb to the cursor.
        if (needsScrollbar() && isOverScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            setScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScrollbar) {
            setScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (draggingScrollbar) {
            // Any release ends the drag and is consumed, even outside the scrollbar.
            draggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        renderBackground(gg, mouseX, mouseY, partialTick);
        super.render(gg, mouseX, mouseY, partialTick);
        // Drawn after the widgets so the scrollbar sits on top.
        renderScrollbar(gg);
    }

    private void renderScrollbar(GuiGraphics gg) {
        if (!needsScrollbar()) return;
        int x = scrollbarX();
        int trackTop = LIST_TOP;
        int trackBottom = LIST_TOP + ROW_HEIGHT * VISIBLE_ROWS;
        // Track background
        gg.fill(x, trackTop, x + SCROLLBAR_WIDTH, trackBottom, 0x40FFFFFF);
        // Thumb
        int thumbHeight = thumbHeight();
        double max = maxScroll();
        // The thumb's offset is the unused track length scaled by how far through maxScroll the
        // list is scrolled.
        int thumbY = trackTop + (max > 0
                ? (int) ((trackBottom - trackTop - thumbHeight) * (scroll / max))
                : 0);
        gg.fill(x, thumbY, x + SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xFFC0C0C0);
    }

    @Override
    public void onClose() {
        // Leaves without saving, discarding the working copy.
        minecraft.setScreen(parent);
    }
}
