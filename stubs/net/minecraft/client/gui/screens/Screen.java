// Stand-in for Minecraft's Screen: a title, widgets that take clicks and draw themselves, a background.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width, height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() { widgets.clear(); }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A copy, as a widget's press may rebuild the widgets.
        for (Button widget : List.copyOf(widgets)) {
            // The mouse button is not checked here; Minecraft's buttons press only on the left
            // one.
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public void render(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.render(gg, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // One flat fill here, whereas Minecraft draws a gradient, a blur or a panorama.
        gg.fill(0, 0, width, height, 0xC0101010);
    }

    public void onClose() { minecraft.setScreen(null); }
}
