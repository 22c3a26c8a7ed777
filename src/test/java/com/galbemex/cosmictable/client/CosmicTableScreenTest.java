/*
 * Checks CosmicTableScreen end to end on the TestHost game. Each test opens a table for a server
 * player, builds the screen from that player's client menu through CosmicTableExample.SCREENS and
 * initialises it at 427 by 240 GUI pixels. A frame is captured by letting the screen draw into a
 * GuiGraphicsExtractor, which records each blit and text call as one line, in order. The theme
 * button is the screen's first child. Pressing it toggles between light and dark and saves the
 * choice to config/cosmictable-client.properties under the game directory, and a screen opened
 * later reads that file back.
 */
package com.galbemex.cosmictable.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.TestHost;
import com.galbemex.cosmictable.client.config.CosmicTableTheme;
import com.galbemex.cosmictable.client.config.CosmicTableThemePreferences;
import com.galbemex.cosmictable.client.screen.CosmicTableScreen;
import com.galbemex.cosmictable.example.CosmicTableExample;
import com.galbemex.cosmictable.registry.ModCreativeTabs;
import com.galbemex.cosmictable.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosmicTableScreenTest {
    /**
     * JUnit gives each test a new folder here, so a theme saved in one test never reaches another.
     */
    @TempDir
    Path gameDirectory;

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    private CosmicTableScreen openScreen() {
        ServerPlayer player = TestHost.openTable();
        var screen = assertInstanceOf(CosmicTableScreen.class,
                CosmicTableExample.SCREENS.create(player.clientMenu, player.getInventory(), player.clientMenuTitle));
        assertSame(player.clientMenu, screen.getMenu());
        // This is set before init so that anything the screen reads or writes under config stays
        // inside this test's folder.
        Minecraft.getInstance().gameDirectory = gameDirectory.toFile();
        // At this size the asserted background blit at 84,-15 equals (427 - 258) / 2 and (240 -
        // 270) / 2 in integer division, for the 258 by 270 texture.
        screen.init(Minecraft.getInstance(), 427, 240);
        return screen;
    }

    private static List<String> frame(CosmicTableScreen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines();
    }

    @Test
    void aFrameDrawsTheThemesBackgroundLabelsAndButton() {
        CosmicTableScreen screen = openScreen();
        // The light frame draws the background, then the button icon cut at u 0 from a 32 by 16
        // sheet, then the title and inventory labels in FF35384E.
        assertEquals(List.of(
                "blit cosmictable:textures/gui/cosmic_table.png at 84,-15 uv 0.0,0.0 size 258x270 of 258x270",
                "blit cosmictable:textures/gui/cosmic_table_theme_button.png at 316,227 uv 0.0,0.0 size 16x16 of 32x16",
                "text \"Cosmic Table\" at 8,2 colour FF35384E",
                "text \"container.inventory\" at 8,179 colour FF35384E"), frame(screen));
        Button button = screen.children().getFirst();
        // The label and the tooltip both name the theme the button switches to, not the theme in
        // use.
        assertEquals("Switch to dark theme", button.getMessage().getString());
        assertEquals("Switch to dark theme", button.getTooltip().message().getString());
    }

    @Test
    void pressingTheButtonSwitchesSavesAndANewScreenLoadsTheTheme() throws IOException {
        openScreen().children().getFirst().onPress();
        Path file = gameDirectory.resolve("config/cosmictable-client.properties");
        assertTrue(Files.readString(file).contains("theme=dark"));

        CosmicTableScreen screen = openScreen();
        List<String> lines = frame(screen);
        // After the save, the new screen draws cosmic_table_dark.png at the same spot, takes the
        // button icon from u 16 of the same sheet and draws the title in FFE5EAF7.
        assertTrue(lines.getFirst().startsWith("blit cosmictable:textures/gui/cosmic_table_dark.png at 84,-15"));
        assertTrue(lines.get(1).contains("uv 16.0,0.0"));
        assertTrue(lines.get(2).endsWith("colour FFE5EAF7"));
        assertEquals("Switch to light theme", screen.children().getFirst().getMessage().getString());
    }

    @Test
    void aFailedSaveStillSwitchesTheScreensTheme() throws IOException {
        // A plain file named config blocks creating the config folder, so the save fails, yet the
        // theme on screen must still change.
        Files.writeString(gameDirectory.resolve("config"), "a file where the folder belongs");
        CosmicTableScreen screen = openScreen();
        screen.children().getFirst().onPress();
        assertTrue(frame(screen).getFirst().contains("cosmic_table_dark.png"));
        assertEquals("Switch to light theme", screen.children().getFirst().getMessage().getString());
    }

    @Test
    void preferencesFallBackToLightAndReportAFailedSave() throws IOException {
        Path file = gameDirectory.resolve("config/cosmictable-client.properties");
        assertSame(CosmicTableTheme.LIGHT, CosmicTableThemePreferences.load(file));
        assertTrue(CosmicTableThemePreferences.save(file, CosmicTableTheme.DARK));
        assertSame(CosmicTableTheme.DARK, CosmicTableThemePreferences.load(file));
        // An unknown value such as purple, or a file without the theme key, falls back to LIGHT
        // rather than failing.
        Files.writeString(file, "theme=purple\n");
        assertSame(CosmicTableTheme.LIGHT, CosmicTableThemePreferences.load(file));
        Files.writeString(file, "other=dark\n");
        assertSame(CosmicTableTheme.LIGHT, CosmicTableThemePreferences.load(file));
        // The parent of this path is the properties file itself, so save cannot write there and
        // reports false instead of throwing.
        assertFalse(CosmicTableThemePreferences.save(file.resolve("nested.properties"), CosmicTableTheme.DARK));
    }

    @Test
    void itemsBlocksAndTheCreativeTabShowTheirEnglishNames() {
        assertEquals("Cosmic Table", ModCreativeTabs.MAIN.get().getDisplayName().getString());
        // The list also pins the order in which the tab shows the three items.
        assertEquals(List.of("Compressed Crafting Table", "Crafting Matrix", "Cosmic Table"),
                ModCreativeTabs.MAIN.get().getDisplayItems().stream().map(stack -> stack.getItem().getName().getString()).toList());
        assertEquals("Crafting Matrix", ModItems.CRAFTING_MATRIX.get().getName().getString());
    }
}
