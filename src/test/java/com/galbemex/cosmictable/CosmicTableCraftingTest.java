/*
 * Drives the Cosmic Table's 9x9 grid through its menu as a player would. Each test opens a new
 * table, places stacks with put, which ticks the menu, and reads or takes slot 81. The tests cover
 * large recipes matching in any window and the game's 3x3 recipes matching only while the rest of
 * the grid is empty. They also cover choosing between two matches by edit recency, crafting
 * remainders, shift-click crafting and moving, and saving and reloading each slot's edit stamp.
 * savedStamps reads those stamps from the block entity's saved JSON.
 */
package com.galbemex.cosmictable;

import static com.galbemex.cosmictable.TestHost.output;
import static com.galbemex.cosmictable.TestHost.put;
import static com.galbemex.cosmictable.TestHost.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.blockentity.CosmicTableBlockEntity;
import com.galbemex.cosmictable.registry.ModBlockEntities;
import com.galbemex.cosmictable.registry.ModItems;
import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Grid slots are x + y * 9; the test datapack has corners (4x4 shaped: matrix top left, compressed
 * table bottom right, gives a cosmic table), pair (4x4 shapeless: two compressed tables, gives two
 * matrices), column (the game's shaped: matrix over matrix) and milk (the game's shapeless: milk and
 * a cosmic table, gives a matrix).
 */
class CosmicTableCraftingTest {
    /**
     * Reset for each test: openTable places a new table in a new level, so grid contents never
     * carry over between tests.
     */
    private ServerPlayer player;
    private Item matrix;
    private Item compressed;
    private Item cosmicTable;

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    @BeforeEach
    void openTable() {
        player = TestHost.openTable();
        matrix = ModItems.CRAFTING_MATRIX.get();
        compressed = ModItems.COMPRESSED_CRAFTING_TABLE.get();
        cosmicTable = ModItems.COSMIC_TABLE.get();
    }

    private ItemStack grid(int slot) {
        return player.containerMenu.getSlot(slot).getItem();
    }

    /**
     * Gives one stamp per grid slot, indexed like the grid; a higher stamp means a later edit, as
     * the shift-click test relies on.
     */
    private int[] savedStamps(CosmicTableBlockEntity table) {
        JsonObject json = new JsonObject();
        table.saveWithoutMetadata(new ValueOutput(json));
        return json.getAsJsonArray("slot_edit_sequence").asList().stream().mapToInt(element -> element.getAsInt()).toArray();
    }

    @Test
    void largeShapedCraftsInAnyWindowAndTakingConsumesOneOfEach() {
        // 2 + 3 * 9 = 29 is column 2, row 3, and 5 + 6 * 9 = 59 is column 5, row 6, so the corners
        // span a 4x4 window well away from the grid's edges.
        put(player, 2 + 3 * 9, matrix, 2);
        put(player, 5 + 6 * 9, compressed, 2);
        assertSame(cosmicTable, output(player).getItem());

        // Taking consumes one item from each ingredient slot, so stacks of two allow exactly two
        // crafts and leave the grid empty.
        assertSame(cosmicTable, take(player).getItem());
        assertEquals(1, grid(2 + 3 * 9).getCount());
        assertEquals(1, grid(5 + 6 * 9).getCount());
        assertSame(cosmicTable, output(player).getItem());
        take(player);
        assertTrue(output(player).isEmpty());
        assertTrue(TestHost.table(player).isEmpty());
    }

    @Test
    void largeShapelessCraftsInAnyWindowOfItsSize() {
        put(player, 0, compressed, 1);
        put(player, 4, compressed, 1);
        // Slots 0 and 4 are columns 0 and 4 of row 0, which is five columns wide and too wide for
        // the 4x4 pair recipe.
        assertTrue(output(player).isEmpty(), "five columns apart fit no 4x4 window");
        player.containerMenu.getSlot(4).setByPlayer(ItemStack.EMPTY);
        // 3 + 3 * 9 is column 3, row 3, so together with slot 0 the two tables span exactly 4x4
        // and the pair recipe gives two matrices.
        put(player, 3 + 3 * 9, compressed, 1);
        assertEquals("2 cosmictable:crafting_matrix", output(player).toString());
    }

    @Test
    void gamesRecipeMatchesAnywhereOnlyWhileTheRestOfTheGridIsEmpty() {
        // 8 + 7 * 9 and 8 + 8 * 9 are the bottom two cells of the last column, so the game's
        // column recipe matches in the far corner.
        put(player, 8 + 7 * 9, matrix, 1);
        put(player, 8 + 8 * 9, matrix, 1);
        assertSame(compressed, output(player).getItem());
        // Any other item in the grid, even far away at slot 0, stops the small recipe from
        // matching.
        put(player, 0, cosmicTable, 1);
        assertTrue(output(player).isEmpty());
    }

    @Test
    void ofTwoLargeMatchesTheOneEditedLastIsActive() {
        // Slots 0 and 1 hold the pair's two tables, while 40 and 70 hold the corners' matrix and
        // table in a 4x4 window from (4,4) to (7,7), so both recipes match at once.
        put(player, 0, compressed, 1);
        put(player, 1, compressed, 1);
        put(player, 4 + 4 * 9, matrix, 1);
        put(player, 7 + 7 * 9, compressed, 1);
        assertEquals(2, TestHost.table(player).matches().size());
        // The corners recipe is active because its oldest stamp, at slot 40, is newer than the
        // pair's oldest stamp, at slot 0.
        assertSame(cosmicTable, output(player).getItem());

        // Re-editing slot 1 leaves the pair's oldest stamp at slot 0, still older than both of the
        // corners' stamps.
        put(player, 1, compressed, 1);
        assertSame(cosmicTable, output(player).getItem(), "recency is the oldest edit among the ingredients");
        // Both of the pair's slots are now newer than slots 40 and 70, so the pair becomes active
        // and outputs matrices.
        put(player, 0, compressed, 1);
        assertSame(matrix, output(player).getItem());
        // Taking the pair consumes the single table in slots 0 and 1 alike, so the pair no longer
        // matches and the corners recipe takes over.
        take(player);
        assertTrue(grid(0).isEmpty());
        assertSame(cosmicTable, output(player).getItem());
    }

    @Test
    void craftingRemainderGoesBackToItsSlotElseToTheInventoryElseIsDropped() {
        // Milk's remainder is a bucket that stacks to 1; with a single milk, taking empties slot
        // 0, so the bucket goes back into it.
        put(player, 0, TestHost.milk, 1);
        put(player, 1, cosmicTable, 3);
        take(player);
        assertSame(TestHost.bucket, grid(0).getItem());

        // With two milk, slot 0 still holds one milk afterwards, so the bucket goes to the
        // player's inventory instead.
        put(player, 0, TestHost.milk, 2);
        take(player);
        assertSame(TestHost.milk, grid(0).getItem());
        assertTrue(player.getInventory().getItems().stream().anyMatch(stack -> stack.is(TestHost.bucket)));

        put(player, 0, TestHost.milk, 2);
        // Fills all 36 inventory slots with unstackable buckets, so the remainder has nowhere to
        // go and ends up in player.dropped.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(TestHost.bucket));
        }
        take(player);
        assertSame(TestHost.milk, grid(0).getItem());
        assertSame(TestHost.bucket, player.dropped.getFirst().getItem());
    }

    @Test
    void shiftClickOnTheOutputCraftsUntilTheRecipeChangesOrTheResultNoLongerFits() {
        // Five matrices at (0,0) and three tables at (3,3) match the corners recipe three times.
        put(player, 0, matrix, 5);
        put(player, 3 + 3 * 9, compressed, 3);
        assertSame(cosmicTable, player.containerMenu.quickMoveStack(player, 81).getItem());
        assertEquals(3, player.getInventory().getItems().stream().filter(stack -> stack.is(cosmicTable)).mapToInt(ItemStack::getCount).sum());
        // Three crafts used all three tables and three of the five matrices, leaving two; with the
        // tables gone the recipe no longer matches and the crafting stops.
        assertEquals(2, grid(0).getCount(), "the recipe changed once the compressed tables ran out");

        // put replaces the stack, so that cell holds five tables again.
        put(player, 3 + 3 * 9, compressed, 5);
        for (int slot = 0; slot < 36; slot++) {
            // Inventory slot 0 has room for exactly one more table (63 of 64), and every other
            // slot is full of buckets, so only one craft's result fits.
            player.getInventory().setItem(slot, slot == 0 ? new ItemStack(cosmicTable, 63) : new ItemStack(TestHost.bucket));
        }
        player.containerMenu.quickMoveStack(player, 81);
        assertEquals(64, player.getInventory().getItem(0).getCount());
        // One craft took a table from five, leaving four; the second result had no room, so its
        // ingredients were left in place.
        assertEquals(4, grid(3 + 3 * 9).getCount(), "nothing is consumed for a result with nowhere to go");
    }

    @Test
    void shiftClickMovesStacksBetweenGridAndInventoryAndStampsTheGrid() {
        put(player, 0, compressed, 1);
        // Shift-clicking a grid slot moves the stack into the inventory; here it lands in menu
        // slot 117, the last slot.
        player.containerMenu.quickMoveStack(player, 0);
        assertTrue(grid(0).isEmpty());
        assertEquals(1, player.containerMenu.getSlot(117).getItem().getCount());

        put(player, 5, compressed, 1);
        put(player, 40, matrix, 1);
        // Shift-clicking slot 117 merges its table into the matching stack at grid slot 5, making
        // two, and stamps slot 5 as the latest edit.
        player.containerMenu.quickMoveStack(player, 117);
        assertEquals(2, grid(5).getCount());
        int[] stamps = savedStamps(TestHost.table(player));
        assertTrue(stamps[5] > stamps[40], "the merged slot is stamped as the latest edit");
    }

    @Test
    void gridStampsAndCounterSurviveSaveAndLoadAndMatchesAreRebuilt() {
        put(player, 0, matrix, 2);
        put(player, 3 + 3 * 9, compressed, 2);
        CosmicTableBlockEntity table = TestHost.table(player);
        JsonObject saved = new JsonObject();
        table.saveWithoutMetadata(new ValueOutput(saved));

        // A new block entity of the registered type, not yet placed in any level.
        CosmicTableBlockEntity loaded = ModBlockEntities.COSMIC_TABLE.get().create(table.getBlockPos(), table.getBlockState());
        // Zeroing the saved counter shows that the loaded counter is rebuilt from the slot stamps
        // rather than read from this field.
        saved.addProperty("edit_sequence", 0);
        loaded.loadWithComponents(new ValueInput(saved));
        // The active output stays empty until the entity is placed in a level; placing it rebuilds
        // the matches from the loaded grid.
        assertTrue(loaded.activeOutput().isEmpty(), "no level yet");
        player.level().setBlockEntity(loaded);
        assertSame(cosmicTable, loaded.activeOutput().getItem());
        assertEquals("2 cosmictable:crafting_matrix", loaded.getItem(0).toString());

        loaded.setItem(80, new ItemStack(TestHost.bucket));
        int[] stamps = savedStamps(loaded);
        // Slot 3 + 3 * 9 had the highest stamp at save time, so slot 80's new stamp is exactly one
        // above it.
        assertEquals(stamps[3 + 3 * 9] + 1, stamps[80], "the counter resumes above the highest saved stamp");
    }
}
