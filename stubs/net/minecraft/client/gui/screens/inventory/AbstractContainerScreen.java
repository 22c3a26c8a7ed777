// Stand-in for Minecraft's AbstractContainerScreen, not the game's class: layout, widgets and a recorded frame.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected final int imageWidth;
    protected final int imageHeight;
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;
    protected Minecraft minecraft;
    protected Font font;
    protected int width;
    protected int height;
    protected int leftPos;
    protected int topPos;
    private final List<Button> widgets = new ArrayList<>();

    /**
     * Label positions stay 0 here; the game's constructor sets titleLabelX to 8, titleLabelY to 6,
     * inventoryLabelX to 8 and inventoryLabelY to imageHeight - 94.
     */
    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.title = title;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() {
        return menu;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <W extends Button> W addRenderableWidget(W widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> children() {
        return Collections.unmodifiableList(widgets);
    }

    /**
     * One frame: background, widgets, then labels (not offset by leftPos, topPos here).
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float timeSinceLastTick) {
        extractBackground(graphics, mouseX, mouseY, timeSinceLastTick);
        for (Button widget : widgets) {
            widget.extractRenderState(graphics, mouseX, mouseY, timeSinceLastTick);
        }
        extractLabels(graphics, mouseX, mouseY);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float timeSinceLastTick) {
    }

    protected abstract void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY);
}
