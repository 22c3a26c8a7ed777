/*
 * Runs CosmicTableJeiPlugin inside a JeiHost fed with the TestHost server's recipes and checks
 * what it registers: the category's size, recipe list, slot layout and drawing, the table as
 * catalyst, a click area and two transfer handlers. The setup in start is shared by every test:
 * recipes are synced into JeiHost before the plugin runs, and the first registered category is
 * kept. Slot indices below count the table's 9 by 9 grid row by row, so a w by h rectangle centred
 * in it starts at (9 - w) / 2 + (9 - h) / 2 * 9.
 */
package com.galbemex.cosmictable.integration.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.TestHost;
import com.galbemex.cosmictable.client.screen.CosmicTableScreen;
import com.galbemex.cosmictable.menu.CosmicTableMenu;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.library.JeiHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CosmicTableJeiPluginTest {
    private static JeiHost jei;
    private static CosmicTableJeiCategory category;

    @BeforeAll
    static void start() {
        TestHost.start();
        Minecraft.getInstance().setScreenSize(427, 240);
        // syncRecipes is static and is called before run, so that the plugin's registration sees
        // the server's recipe map.
        JeiHost.syncRecipes(TestHost.SERVER.getRecipeManager().recipeMap());
        jei = new JeiHost();
        jei.run(new CosmicTableJeiPlugin());
        category = (CosmicTableJeiCategory) jei.categories.getFirst();
    }

    @SuppressWarnings("unchecked")
    private static List<CosmicTableJeiRecipe> recipes() {
        return (List<CosmicTableJeiRecipe>) jei.recipes.get(CosmicTableJeiCategory.RECIPE_TYPE);
    }

    @SuppressWarnings("unchecked")
    private static RecipeHolder<CraftingRecipe> holder(String id) {
        // Finds the server recipe with the given id; orElseThrow fails the test if no recipe has
        // that id.
        return (RecipeHolder<CraftingRecipe>) TestHost.SERVER.getRecipeManager().recipeMap().values().stream()
                .filter(holder -> holder.id().identifier().equals(Identifier.parse(id))).findFirst().orElseThrow();
    }

    @Test
    void categoryIsSizedForTheLargestSyncedRecipeAndListsThemSortedAndPadded() {
        // 135 by 124 is the size for the largest synced recipe. The shapeless test:pair has two
        // ingredients and is padded to the same 16 slots, with the unused slots empty.
        assertEquals(List.of(135, 124), List.of(category.getWidth(), category.getHeight()));
        assertEquals(List.of("test:corners", "test:pair"), recipes().stream().map(recipe -> recipe.id().toString()).toList());
        CosmicTableJeiRecipe pair = recipes().get(1);
        assertTrue(pair.shapeless());
        assertEquals(16, pair.slots().size());
        assertEquals(2, pair.slots().stream().filter(slot -> slot.isPresent()).count());

        // With no recipes, the category is 225 by 166 and its list is empty. The server's map is
        // synced back afterwards because later tests share it.
        JeiHost.syncRecipes(RecipeMap.EMPTY);
        JeiHost empty = new JeiHost();
        empty.run(new CosmicTableJeiPlugin());
        assertEquals(List.of(), empty.recipes.get(CosmicTableJeiCategory.RECIPE_TYPE));
        assertEquals(List.of(225, 166), List.of(empty.categories.getFirst().getWidth(), empty.categories.getFirst().getHeight()));
        JeiHost.syncRecipes(TestHost.SERVER.getRecipeManager().recipeMap());
    }

    @Test
    void layoutCentresTheInputsAndDrawPutsArrowAndFrameBesideTheOutput() {
        JeiHost.Layout layout = jei.layout(category, recipes().get(1));
        // Inputs step by 18 pixels from 0,26, so the sixteenth slot sits at 3 * 18 = 54 and 26 + 3
        // * 18 = 80. The offset 26 = (124 - 4 * 18) / 2 centres the grid vertically.
        assertEquals("input at 0,26 [[cosmictable:compressed_crafting_table]]", layout.slots.getFirst().toString());
        assertEquals("input at 54,80 []", layout.slots.get(15).toString());
        assertEquals("output at 113,54 [2 cosmictable:crafting_matrix]", layout.slots.get(16).toString());
        // The shapeless marker goes at the grid's top-left corner; test:corners gets no marker.
        assertEquals("0,26", layout.shapeless);
        assertEquals(null, jei.layout(category, recipes().getFirst()).shapeless);

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        jei.draw(category, recipes().get(1), graphics);
        // The arrow's y of 53 is (124 - 17) / 2 rounded down. The 26-pixel frame at 108,49
        // surrounds the 16-pixel output at 113,54 with 5 pixels on each side.
        assertEquals(List.of(
                "blit minecraft:textures/gui/container/crafting_table.png at 78,53 uv 89.0,34.0 size 24x17 of 256x256",
                "blit minecraft:textures/gui/container/crafting_table.png at 108,49 uv 119.0,30.0 size 26x26 of 256x256"), graphics.lines());
    }

    @Test
    void tableIsACatalystAndItsArrowOpensBothCategories() {
        assertEquals(List.of(ModBlocks.COSMIC_TABLE.get()), jei.catalysts.get(CosmicTableJeiCategory.RECIPE_TYPE));
        assertEquals(List.of(ModBlocks.COSMIC_TABLE.get()), jei.catalysts.get(RecipeTypes.CRAFTING));
        // The click area has the arrow's 24 by 17 size and opens the vanilla crafting category
        // together with the table's own category.
        assertEquals(List.of(new JeiHost.ClickArea(CosmicTableScreen.class, 179, 84, 24, 17,
                List.of(RecipeTypes.CRAFTING, CosmicTableJeiCategory.RECIPE_TYPE))), jei.clickAreas);
    }

    @Test
    void transferPutsTheGamesRecipesOnTheCentred3x3AndLargeOnesOnTheCentredRectangle() {
        // These casts rely on the crafting handler being registered before the large one.
        var crafting = (CosmicTableCraftingTransferInfo) jei.transferHandlers.get(0);
        var large = (CosmicTableLargeTransferInfo) jei.transferHandlers.get(1);
        ServerPlayer player = TestHost.openTable();
        player.getInventory().add(new ItemStack(ModItems.CRAFTING_MATRIX.get(), 5));
        player.getInventory().add(new ItemStack(ModItems.COMPRESSED_CRAFTING_TABLE.get(), 5));

        // The 3 by 3 handler refuses test:corners, whose two ingredients later land on 20 and 50,
        // the corners of the centred 4 by 4 block.
        assertFalse(crafting.canHandle((CosmicTableMenu) player.clientMenu, holder("test:corners")));
        assertTrue(jei.transfer(crafting, holder("test:column"), player));
        // A vanilla recipe starts at slot 30 = 3 + 3 * 9, the top-left of the centred 3 by 3
        // block, so a two-item column takes 30 and 39.
        assertEquals(List.of(30, 39), TestHost.table(player).activeMatch().orElseThrow().ingredientSlots());
        assertSame(ModItems.COMPRESSED_CRAFTING_TABLE.get(), TestHost.output(player).getItem());

        assertTrue(jei.transfer(large, recipes().getFirst(), player));
        assertEquals(List.of(20, 50), TestHost.table(player).activeMatch().orElseThrow().ingredientSlots());
        assertSame(ModItems.COSMIC_TABLE.get(), TestHost.output(player).getItem());
    }

    @Test
    void transferSlotListsStartCentredCoverTheGridOnceAndTakeTheInventory() {
        CosmicTableMenu menu = (CosmicTableMenu) TestHost.openTable().clientMenu;
        for (int width = 1; width <= 9; width++) {
            for (int height = 1; height <= 9; height++) {
                int start = CosmicTableTransferSlots.centeredRectangleStart(width, height);
                assertEquals((9 - width) / 2 + (9 - height) / 2 * 9, start);
                List<Integer> indices = CosmicTableTransferSlots.centeredRectangleRecipeSlots(menu, width, height).stream()
                        .map(slot -> slot.index).toList();
                assertEquals(start, indices.getFirst());
                // 81 distinct indices means every grid slot appears in the list.
                assertEquals(81, new HashSet<>(indices).size());
            }
        }
        // A width above 9 has no place on the grid and gives -1.
        assertEquals(-1, CosmicTableTransferSlots.centeredRectangleStart(10, 4));
        // The vanilla list is the centred 3 by 3 block row by row, and then it continues from slot
        // 0.
        assertEquals(List.of(30, 31, 32, 39, 40, 41, 48, 49, 50, 0), indices(CosmicTableTransferSlots.centeredVanillaRecipeSlots(menu)).subList(0, 10));
        List<Integer> inventory = indices(CosmicTableTransferSlots.playerInventorySlots(menu));
        // The player inventory gives 36 slots, the first being 82 and the last 117.
        assertEquals(List.of(82, 117, 36), List.of(inventory.getFirst(), inventory.getLast(), inventory.size()));
    }

    private static List<Integer> indices(List<Slot> slots) {
        return new ArrayList<>(slots.stream().map(slot -> slot.index).toList());
    }
}
