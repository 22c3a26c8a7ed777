/*
 * Draws the table's container screen in a light or dark skin, and adds a small corner button that
 * flips between them. init loads the saved theme from a properties file under the game's config
 * folder, then adds the button. The button reads the current theme through a supplier and calls
 * toggleTheme when pressed. toggleTheme flips the shared theme field, saves it, and refreshes the
 * button's message and tooltip. The background and label methods pick their texture and text
 * colour from that same field on each draw.
 */
package com.galbemex.cosmictable.client.screen;

import com.galbemex.cosmictable.CosmicTable;
import com.galbemex.cosmictable.client.config.CosmicTableTheme;
import com.galbemex.cosmictable.client.config.CosmicTableThemePreferences;
import com.galbemex.cosmictable.menu.CosmicTableMenu;

import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public final class CosmicTableScreen extends AbstractContainerScreen<CosmicTableMenu> {
    private static final Identifier LIGHT_GUI_TEXTURE = Identifier.fromNamespaceAndPath("cosmictable",
            "textures/gui/cosmic_table.png");
    private static final Identifier DARK_GUI_TEXTURE = Identifier.fromNamespaceAndPath("cosmictable",
            "textures/gui/cosmic_table_dark.png");
    public static final int JEI_ARROW_X = 179;
    public static final int JEI_ARROW_Y = 84;
    public static final int JEI_ARROW_W = 24;
    public static final int JEI_ARROW_H = 17;
    private static final int LIGHT_TEXT = 0xFF35384E;
    private static final int DARK_TEXT = 0xFFE5EAF7;
    private static final int THEME_BUTTON_SIZE = 16;
    private static final int THEME_BUTTON_RIGHT_MARGIN = 10;
    private static final int THEME_BUTTON_BOTTOM_MARGIN = 12;
    /**
     * Starts as LIGHT so there is a value before init; init then replaces it with the loaded
     * preference.
     */
    private CosmicTableTheme theme = CosmicTableTheme.LIGHT;
    private CosmicTableThemeButton themeButton;

    public CosmicTableScreen(CosmicTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, CosmicTableMenu.IMAGE_WIDTH, CosmicTableMenu.IMAGE_HEIGHT);
        titleLabelX = 8;
        titleLabelY = 2;
        inventoryLabelX = 8;
        inventoryLabelY = 179;
    }

    @Override
    protected void init() {
        super.init();
        theme = CosmicTableThemePreferences.load(preferenceFile());
        // The button's right edge sits 10 px and its bottom edge 12 px inside the panel. The
        // supplier makes the button read the live field rather than a value captured now.
        themeButton = addRenderableWidget(new CosmicTableThemeButton(
                leftPos + imageWidth - THEME_BUTTON_RIGHT_MARGIN - THEME_BUTTON_SIZE,
                topPos + imageHeight - THEME_BUTTON_BOTTOM_MARGIN - THEME_BUTTON_SIZE,
                () -> theme,
                ignored -> toggleTheme()));
        updateThemeButtonAccessibility();
    }

    private void toggleTheme() {
        theme = theme.toggle();
        // A failed save only logs a warning; the flipped theme still applies on this screen.
        if (!CosmicTableThemePreferences.save(preferenceFile(), theme)) {
            CosmicTable.LOGGER.warn("Could not save Cosmic Table theme preference.");
        }
        updateThemeButtonAccessibility();
    }

    private Path preferenceFile() {
        return minecraft.gameDirectory.toPath()
                .resolve("config")
                .resolve("cosmictable-client.properties");
    }

    private void updateThemeButtonAccessibility() {
        // Returns early if called before init has created the button.
        if (themeButton == null) {
            return;
        }
        // The label names the action a press will take, so while the theme is light the key offers
        // dark, and the other way round.
        String key = theme == CosmicTableTheme.LIGHT
                ? "gui.cosmictable.cosmic_table.theme.switch_dark"
                : "gui.cosmictable.cosmic_table.theme.switch_light";
        Component message = Component.translatable(key);
        themeButton.setMessage(message);
        themeButton.setTooltip(Tooltip.create(message));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float timeSinceLastTick) {
        super.extractBackground(graphics, mouseX, mouseY, timeSinceLastTick);
        Identifier guiTexture = theme == CosmicTableTheme.DARK ? DARK_GUI_TEXTURE : LIGHT_GUI_TEXTURE;
        // The texture is the same size as the panel, so it is drawn from u/v 0 with no scaling.
        graphics.blit(RenderPipelines.GUI_TEXTURED, guiTexture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Uses the label positions set in the constructor, with no shadow and a colour chosen to
        // contrast with the current background.
        int textColor = theme == CosmicTableTheme.DARK ? DARK_TEXT : LIGHT_TEXT;
        graphics.text(font, title, titleLabelX, titleLabelY, textColor, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, textColor, false);
    }
}
