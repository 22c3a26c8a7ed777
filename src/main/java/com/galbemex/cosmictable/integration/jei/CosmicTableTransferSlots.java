/*
 * Maps recipe shapes onto the cosmic table menu's slots for JEI transfers. The menu's first 81
 * slots form a 9x9 grid indexed as column + row * 9. Both ordering helpers return a chosen
 * rectangle of grid slots first and then every other grid slot in index order. JEI therefore gets
 * each of the 81 grid slots exactly once, with the recipe's cells at the front. The rectangle
 * helpers compute or search for start indices in the same coordinate scheme.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.menu.CosmicTableMenu;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.minecraft.world.inventory.Slot;

final class CosmicTableTransferSlots {
    /**
     * This is the top-left cell of the centred 3x3 block: column 3 + row 3 * 9.
     */
    static final int CENTER_3X3_START = 30;

    private CosmicTableTransferSlots() {
    }

    // The centred 3x3 of the 9x9 grid first, then every other grid slot.
    static List<Slot> centeredVanillaRecipeSlots(CosmicTableMenu menu) {
        // The centre cells are recorded in a bit set so the second pass can skip them and no grid
        // slot is listed twice.
        List<Slot> result = new ArrayList<>(81);
        BitSet center = new BitSet(81);
        int left = 3;
        int top = 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // The first entries are therefore 30, 31, 32, 39, 40, 41, 48, 49 and 50.
                int slot = left + column + (top + row) * 9;
                center.set(slot);
                result.add(menu.getSlot(slot));
            }
        }
        for (int slot = 0; slot < 81; slot++) {
            if (!center.get(slot)) {
                result.add(menu.getSlot(slot));
            }
        }
        return result;
    }


    /**
     * The search runs top row first, then left to right, and returns the start index of the first
     * rectangle with no items in it. It returns -1 for a bad size or when no such rectangle
     * exists; on an empty grid any valid size returns 0.
     */
    static int findFirstEmptyRectangle(CosmicTableMenu menu, int width, int height) {
        if (width < 1 || height < 1 || width > 9 || height > 9) {
            return -1;
        }
        for (int top = 0; top <= 9 - height; top++) {
            for (int left = 0; left <= 9 - width; left++) {
                if (isEmptyRectangle(menu, left, top, width, height)) {
                    return left + top * 9;
                }
            }
        }
        return -1;
    }

    /**
     * Expands a start index back into row-major slots; a negative start, as the search returns on
     * failure, gives an empty list. Nothing here checks that the rectangle stays inside the grid,
     * so the caller must ensure it does.
     */
    static List<Slot> rectangleSlots(CosmicTableMenu menu, int start, int width, int height) {
        if (start < 0) {
            return List.of();
        }
        int left = start % 9;
        int top = start / 9;
        List<Slot> result = new ArrayList<>(width * height);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                result.add(menu.getSlot(left + column + (top + row) * 9));
            }
        }
        return result;
    }

    /**
     * Returns -1 for any side outside 1..9.
     */
    static int centeredRectangleStart(int width, int height) {
        if (width < 1 || height < 1 || width > 9 || height > 9) {
            return -1;
        }
        // Integer division puts any odd leftover margin on the right and bottom. For example, 4x4
        // gives left 2 and top 2, so start 20. A 9-wide recipe gives left 0.
        int left = (9 - width) / 2;
        int top = (9 - height) / 2;
        return left + top * 9;
    }

    /**
     * Works like centeredVanillaRecipeSlots but for any size. For example, 9x9 starts at 0, so the
     * list is simply slots 0 to 80 in order.
     */
    static List<Slot> centeredRectangleRecipeSlots(CosmicTableMenu menu, int width, int height) {
        int start = centeredRectangleStart(width, height);
        if (start < 0) {
            return List.of();
        }
        List<Slot> result = new ArrayList<>(81);
        BitSet used = new BitSet(81);
        int left = start % 9;
        int top = start / 9;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int slot = left + column + (top + row) * 9;
                used.set(slot);
                result.add(menu.getSlot(slot));
            }
        }
        for (int slot = 0; slot < 81; slot++) {
            if (!used.get(slot)) {
                result.add(menu.getSlot(slot));
            }
        }
        return result;
    }

    // Menu slots 82..117 hold the player inventory and hotbar.
    static List<Slot> playerInventorySlots(CosmicTableMenu menu) {
        List<Slot> result = new ArrayList<>(36);
        // The upper bound 118 is exclusive, which gives 36 slots and matches the initial capacity.
        for (int slot = 82; slot < 118; slot++) {
            result.add(menu.getSlot(slot));
        }
        return result;
    }

    private static boolean isEmptyRectangle(CosmicTableMenu menu, int left, int top, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // The check stops at the first occupied cell, so a filled top-left cell rejects
                // the rectangle at once.
                int slot = left + column + (top + row) * 9;
                if (menu.getSlot(slot).hasItem()) {
                    return false;
                }
            }
        }
        return true;
    }
}
