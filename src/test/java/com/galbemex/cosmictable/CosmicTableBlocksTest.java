/*
 * Tests the mod's two blocks from the player's side, on a host started once for the class. It
 * checks the creative tab's contents and icon. It checks the Cosmic Table menu opened by a
 * right-click, and whether that menu stays valid as the player walks away or the block is removed.
 * It checks that the compressed crafting table opens the game's 3x3 crafting menu, which crafts
 * with a recipe from the test datapack.
 */
package com.galbemex.cosmictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.example.CosmicTableExample;
import com.galbemex.cosmictable.menu.CosmicTableMenu;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModCreativeTabs;
import com.galbemex.cosmictable.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CosmicTableBlocksTest {
    /**
     * Registration and the test datapack must be in place before any holder's get runs in these
     * tests.
     */
    @BeforeAll
    static void start() {
        TestHost.start();
    }

    @Test
    void creativeTabListsTheModsItemsInOrderWithTheTableAsIcon() {
        var tab = ModCreativeTabs.MAIN.get();
        assertEquals(List.of(ModItems.COMPRESSED_CRAFTING_TABLE.get(), ModItems.CRAFTING_MATRIX.get(), ModItems.COSMIC_TABLE.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.COSMIC_TABLE.get(), tab.getIconItem().getItem());
    }

    @Test
    void rightClickOpensTheTableMenuOnBothSidesWhileTheBlockIsThereAndInReach() {
        ServerPlayer player = TestHost.openTable();
        var menu = assertInstanceOf(CosmicTableMenu.class, player.containerMenu);
        var clientMenu = assertInstanceOf(CosmicTableMenu.class, player.clientMenu);
        assertEquals(CosmicTableExample.TABLE_POS, clientMenu.getBlockPos());
        // 118 slots: 81 grid cells, the output, then the 36 inventory slots that the crafting test
        // fills.
        assertEquals(118, clientMenu.slots.size());
        assertTrue(menu.stillValid(player));

        // A z of 20 puts the player out of reach; both the open menu and the block entity itself
        // then report invalid.
        player.setPos(0.5, 64, 20);
        assertFalse(menu.stillValid(player));
        assertFalse(TestHost.table(player).stillValid(player));
        player.setPos(0.5, 64, 2.5);
        // Back within reach, the menu is still invalid once the block at TABLE_POS is gone.
        player.level().removeBlock(CosmicTableExample.TABLE_POS, false);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void compressedCraftingTableOpensTheGamesCraftingGridAndStaysValidForItself() {
        ServerLevel level = new ServerLevel(TestHost.SERVER);
        ServerPlayer player = CosmicTableExample.useBlock(level, ModBlocks.COMPRESSED_CRAFTING_TABLE.get());
        var menu = assertInstanceOf(CraftingMenu.class, player.containerMenu);
        assertEquals("container.crafting", player.clientMenuTitle.getString());

        // Slot 0 is the result; 1 to 9 the 3x3 grid. The game's recipe "M over M" fits anywhere.
        menu.getSlot(2).set(new ItemStack(ModItems.CRAFTING_MATRIX.get()));
        // Slots 2 and 5 are the top and middle cells of the 3x3 grid's middle column, which the
        // column recipe of matrix over matrix matches.
        menu.getSlot(5).set(new ItemStack(ModItems.CRAFTING_MATRIX.get()));
        assertSame(ModItems.COMPRESSED_CRAFTING_TABLE.get(), menu.getSlot(0).getItem().getItem());

        assertTrue(menu.stillValid(player));
        // A plain CraftingMenu at the same spot is invalid: the game's menu checks for its own
        // crafting table block, while the menu this block opened stays valid.
        assertFalse(new CraftingMenu(0, player.getInventory(), ContainerLevelAccess.create(level, CosmicTableExample.TABLE_POS)).stillValid(player));
        level.removeBlock(CosmicTableExample.TABLE_POS, false);
        assertFalse(menu.stillValid(player));
    }
}
