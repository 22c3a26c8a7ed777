/*
 * Works out which crafting recipes the 81-slot 9×9 grid currently forms. findMatches tries every
 * large shaped and large shapeless recipe at each position where it fits, then keeps a
 * non-overlapping set, picked greedily in PRIORITY order. Ordinary recipes are tried only if no
 * large placement is kept: a 3×3 window is checked only when every item on the grid lies inside
 * it, and the single best match is returned. The per-slot edit-sequence values give each placement
 * its recency rank, which leads the ordering.
 */
package com.galbemex.cosmictable.crafting;

import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class CosmicTableRecipeMatcher {
    public static final int GRID_SIZE = 9;
    public static final int SLOT_COUNT = GRID_SIZE * GRID_SIZE;
    /**
     * Order is higher recency first, then larger area, then recipe id text, then the upper row,
     * then the left column, and finally the identity string.
     */
    private static final Comparator<CosmicTableRecipeInstance> PRIORITY =
            Comparator.comparingInt(CosmicTableRecipeInstance::recency).reversed()
                    .thenComparing(Comparator.comparingInt(CosmicTableRecipeInstance::area).reversed())
                    .thenComparing(instance -> instance.recipe().id().identifier().toString())
                    .thenComparingInt(CosmicTableRecipeInstance::top)
                    .thenComparingInt(CosmicTableRecipeInstance::left)
                    .thenComparing(CosmicTableRecipeInstance::identity);

    private CosmicTableRecipeMatcher() {
    }

    public static List<CosmicTableRecipeInstance> findMatches(
            ServerLevel level,
            List<ItemStack> grid,
            int[] slotEditSequence) {
        // Slots are indexed x + 9y, so both arrays must hold exactly 81 values.
        if (grid.size() != SLOT_COUNT || slotEditSequence.length != SLOT_COUNT) {
            throw new IllegalArgumentException("Cosmic Table matcher requires exactly 81 grid slots and 81 edit-sequence values");
        }

        Collection<RecipeHolder<CraftingRecipe>> recipes =
                level.getServer().getRecipeManager().recipeMap().byType(RecipeType.CRAFTING);
        List<CosmicTableRecipeInstance> largeCandidates = new ArrayList<>();
        for (RecipeHolder<CraftingRecipe> holder : recipes) {
            CraftingRecipe recipe = holder.value();
            if (recipe instanceof LargeShapedRecipe largeShaped) {
                discoverLargeShaped(level, grid, slotEditSequence, holder, largeShaped, largeCandidates);
            } else if (recipe instanceof LargeShapelessRecipe largeShapeless) {
                discoverLargeShapeless(level, grid, slotEditSequence, holder, largeShapeless, largeCandidates);
            }
        }

        // Any kept large placement means ordinary recipes are never tried.
        List<CosmicTableRecipeInstance> selectedLarge = selectNonOverlapping(largeCandidates);
        if (!selectedLarge.isEmpty()) {
            return selectedLarge;
        }

        return findSingleVanillaMatch(level, grid, slotEditSequence)
                .map(List::of)
                .orElseGet(List::of);
    }

    private static List<CosmicTableRecipeInstance> selectNonOverlapping(List<CosmicTableRecipeInstance> candidates) {
        // Sorting first means the earlier entry in PRIORITY wins a shared slot. For example, at
        // equal recency a 5×5 (area 25) is taken before an overlapping 4×4 (area 16), so the 4×4
        // is skipped.
        candidates.sort(PRIORITY);
        List<CosmicTableRecipeInstance> selected = new ArrayList<>();
        BitSet occupied = new BitSet(SLOT_COUNT);
        for (CosmicTableRecipeInstance candidate : candidates) {
            if (candidate.overlaps(occupied)) {
                continue;
            }
            selected.add(candidate);
            // The whole rectangle is marked, empty slots included, so no later placement can use a
            // chosen window's gaps.
            occupied.or(candidate.footprintSlots());
        }
        selected.sort(PRIORITY);
        return List.copyOf(selected);
    }

    private static Optional<CosmicTableRecipeInstance> findSingleVanillaMatch(
            ServerLevel level,
            List<ItemStack> grid,
            int[] edits) {
        // An all-empty grid has no match, so the 49 window lookups are skipped.
        if (grid.stream().allMatch(ItemStack::isEmpty)) {
            return Optional.empty();
        }
        List<CosmicTableRecipeInstance> matches = new ArrayList<>();
        for (int top = 0; top <= GRID_SIZE - 3; top++) {
            for (int left = 0; left <= GRID_SIZE - 3; left++) {
                // This window is skipped if any item lies outside it, because only a window
                // holding all of the grid's items is passed to the recipe manager.
                if (!isOutsideWindowEmpty(grid, left, top, 3, 3)) {
                    continue;
                }
                List<ItemStack> local = copyWindow(grid, left, top, 3, 3);
                CraftingInput input = CraftingInput.ofPositioned(3, 3, local).input();
                if (input.isEmpty()) {
                    continue;
                }
                var holder = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
                // Large recipe types are skipped so this pass only yields ordinary recipes.
                if (holder.isEmpty() || holder.get().value() instanceof LargeShapedRecipe || holder.get().value() instanceof LargeShapelessRecipe) {
                    continue;
                }
                addCandidate(holder.get(), grid, edits, left, top, 3, 3, input, matches);
            }
        }
        if (matches.isEmpty()) {
            return Optional.empty();
        }
        // A lone item at (4,4) passes for nine windows, with origins from (2,2) to (4,4). Recency,
        // area and id all tie, so the lowest top and then the lowest left win, which is origin
        // (2,2).
        matches.sort(PRIORITY);
        return Optional.of(matches.getFirst());
    }

    private static boolean isOutsideWindowEmpty(List<ItemStack> grid, int left, int top, int width, int height) {
        int right = left + width;
        int bottom = top + height;
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                boolean inside = x >= left && x < right && y >= top && y < bottom;
                if (!inside && !grid.get(index(x, y)).isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void discoverLargeShaped(
            ServerLevel level,
            List<ItemStack> grid,
            int[] edits,
            RecipeHolder<CraftingRecipe> holder,
            LargeShapedRecipe recipe,
            List<CosmicTableRecipeInstance> out) {
        int width = recipe.width();
        int height = recipe.height();
        // Only shapes with both sides from 4 to 9 are scanned.
        if (width < 4 || height < 4 || width > GRID_SIZE || height > GRID_SIZE) {
            return;
        }
        // A w×h shape has (10−w)·(10−h) positions; for example, 4×4 gives 36.
        for (int top = 0; top <= GRID_SIZE - height; top++) {
            for (int left = 0; left <= GRID_SIZE - width; left++) {
                // Items outside the window are not checked here, so one grid can hold several
                // large recipes.
                List<ItemStack> local = copyWindow(grid, left, top, width, height);
                CraftingInput input = CraftingInput.of(width, height, local);
                if (recipe.matches(input, level)) {
                    addCandidate(holder, grid, edits, left, top, width, height, input, out);
                }
            }
        }
    }

    private static void discoverLargeShapeless(
            ServerLevel level,
            List<ItemStack> grid,
            int[] edits,
            RecipeHolder<CraftingRecipe> holder,
            LargeShapelessRecipe recipe,
            List<CosmicTableRecipeInstance> out) {
        // There is no size check here; a side over 9 makes the loop bound negative, so nothing is
        // scanned.
        int width = recipe.width();
        int height = recipe.height();
        for (int top = 0; top <= GRID_SIZE - height; top++) {
            for (int left = 0; left <= GRID_SIZE - width; left++) {
                List<ItemStack> local = copyWindow(grid, left, top, width, height);
                // matchesWindow runs on the raw stacks, so a CraftingInput is only built for
                // windows that pass.
                if (!recipe.matchesWindow(local)) {
                    continue;
                }
                CraftingInput input = CraftingInput.of(width, height, local);
                addCandidate(holder, grid, edits, left, top, width, height, input, out);
            }
        }
    }

    private static void addCandidate(
            RecipeHolder<CraftingRecipe> holder,
            List<ItemStack> grid,
            int[] edits,
            int left,
            int top,
            int width,
            int height,
            CraftingInput input,
            List<CosmicTableRecipeInstance> out) {
        // A placement is dropped if its assembled result is empty.
        ItemStack output = holder.value().assemble(input);
        if (output.isEmpty()) {
            return;
        }
        BitSet footprint = new BitSet(SLOT_COUNT);
        List<Integer> ingredientSlots = new ArrayList<>();
        // Recency is the smallest edit value among the window's filled slots; values 5, 9 and 12
        // give 5. A window with no filled slots falls back to 0.
        int recency = Integer.MAX_VALUE;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int slot = index(left + x, top + y);
                footprint.set(slot);
                if (!grid.get(slot).isEmpty()) {
                    ingredientSlots.add(slot);
                    recency = Math.min(recency, edits[slot]);
                }
            }
        }
        if (recency == Integer.MAX_VALUE) {
            recency = 0;
        }
        // For example, a 4×4 at origin (2,3) with two filled slots gives "id@2,3:4x4:[29, 30]".
        String identity = holder.id().identifier() + "@" + left + "," + top + ":" + width + "x" + height + ":" + ingredientSlots;
        out.add(new CosmicTableRecipeInstance(holder, left, top, width, height, footprint, ingredientSlots, input, output, recency, identity));
    }

    private static List<ItemStack> copyWindow(List<ItemStack> grid, int left, int top, int width, int height) {
        List<ItemStack> result = new ArrayList<>(width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each stack is copied, so recipe checks work on copies rather than on the grid's
                // own stacks.
                result.add(grid.get(index(left + x, top + y)).copy());
            }
        }
        return result;
    }

    /**
     * Row-major: (2, 3) maps to 2 + 27 = 29.
     */
    private static int index(int x, int y) {
        return x + y * GRID_SIZE;
    }
}
