/*
 * Immutable view of one large crafting recipe for JEI. It holds the recipe id, the grid size of 4
 * to 9 slots per side, whether the recipe is shapeless, one optional ingredient per grid cell in
 * row-major order, and the result. from converts the two large recipe kinds and returns empty for
 * anything else. The constructor rejects sizes or slot counts that break these rules, so the
 * category and the transfer handler can index the list directly.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public record CosmicTableJeiRecipe(
        Identifier id,
        int width,
        int height,
        boolean shapeless,
        List<Optional<Ingredient>> slots,
        ItemStack output) {
    public CosmicTableJeiRecipe(Identifier id,
                                int width,
                                int height,
                                boolean shapeless,
                                List<Optional<Ingredient>> slots,
                                ItemStack output) {
        // Both sides are checked against both bounds: for example, 3x5 and 10x4 both throw.
        if (width < 4 || width > 9 || height < 4 || height > 9) {
            throw new IllegalArgumentException("Cosmic Table JEI recipe dimensions must be 4..9");
        }
        // There is one entry per cell, so a 5x4 recipe needs exactly 20 entries, empty cells
        // included.
        if (slots.size() != width * height) {
            throw new IllegalArgumentException("Cosmic Table JEI slot list must match the declared rectangle");
        }
        this.id = id;
        this.width = width;
        this.height = height;
        this.shapeless = shapeless;
        // The slot list and the stack are both copied, so later changes by the caller do not reach
        // this record.
        this.slots = List.copyOf(slots);
        this.output = output.copy();
    }

    /**
     * A fresh copy is returned on each call, so callers can change the stack without altering the
     * stored result.
     */
    @Override public ItemStack output() { return output.copy(); }

    public static Optional<CosmicTableJeiRecipe> from(RecipeHolder<CraftingRecipe> holder) {
        CraftingRecipe recipe = holder.value();
        Identifier id = holder.id().identifier();
        if (recipe instanceof LargeShapedRecipe shaped) {
            return Optional.of(new CosmicTableJeiRecipe(
                    id,
                    shaped.width(),
                    shaped.height(),
                    false,
                    shaped.ingredientsWithEmptySlots(),
                    shaped.resultStack()));
        }
        if (recipe instanceof LargeShapelessRecipe shapeless) {
            // Shapeless ingredients fill the first cells in order, and the remaining cells are
            // padded as empty. For example, 17 ingredients in a 4x5 recipe give 17 filled entries
            // and 3 empty ones; more ingredients than cells make the constructor throw.
            List<Optional<Ingredient>> slots = new ArrayList<>(shapeless.width() * shapeless.height());
            for (Ingredient ingredient : shapeless.ingredients()) {
                slots.add(Optional.of(ingredient));
            }
            while (slots.size() < shapeless.width() * shapeless.height()) {
                slots.add(Optional.empty());
            }
            return Optional.of(new CosmicTableJeiRecipe(
                    id,
                    shapeless.width(),
                    shapeless.height(),
                    true,
                    slots,
                    shapeless.resultStack()));
        }
        return Optional.empty();
    }
}
