/*
 * A 16×16 icon button that draws one half of a two-icon sprite sheet, chosen by the theme it reads
 * from a supplier on every draw, and adds a light outline when hovered or focused. It starts with
 * an empty message; the owning screen sets its text and tooltip, and the caller supplies the press
 * action.
 */
package com.galbemex.cosmictable.client.screen;

import com.galbemex.cosmictable.client.config.CosmicTableTheme;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class CosmicTableThemeButton extends Button {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cosmictable",
            "textures/gui/cosmic_table_theme_button.png");
    private static final int ICON_SIZE = 16;
    private final Supplier<CosmicTableTheme> themeSupplier;

    public CosmicTableThemeButton(int x, int y, Supplier<CosmicTableTheme> themeSupplier, OnPress onPress) {
        super(x, y, ICON_SIZE, ICON_SIZE, Component.empty(), onPress, DEFAULT_NARRATION);
        this.themeSupplier = themeSupplier;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float timeSinceLastTick) {
        CosmicTableTheme theme = themeSupplier.get();
        // The sheet is 32×16: light uses the left icon at u=0 and dark uses the right icon at
        // u=16.
        float u = theme == CosmicTableTheme.LIGHT ? 0 : ICON_SIZE;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, getX(), getY(), u, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE * 2, ICON_SIZE);
        if (isHoveredOrFocused()) {
            graphics.outline(getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2, 0xFFEAF6FF);
        }
    }
}
