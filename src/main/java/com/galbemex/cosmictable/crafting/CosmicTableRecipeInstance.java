/*
 * Records one recipe placed on a rectangle of the 9×9 grid, together with the slots it covers, the
 * filled slots, its output and a recency rank. The constructor and the accessors clone the BitSet
 * and copy the ItemStack, so outside changes never reach the stored values.
 */
package com.galbemex.cosmictable.crafting;

import java.util.BitSet;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public record CosmicTableRecipeInstance(
        RecipeHolder<CraftingRecipe> recipe,
        int left,
        int top,
        int width,
        int height,
        BitSet footprintSlots,
        List<Integer> ingredientSlots,
        CraftingInput input,
        ItemStack output,
        int recency,
        String identity) {
    public CosmicTableRecipeInstance {
        footprintSlots = (BitSet) footprintSlots.clone();
        ingredientSlots = List.copyOf(ingredientSlots);
        output = output.copy();
    }

    public BitSet footprintSlots() {
        return (BitSet) footprintSlots.clone();
    }

    public ItemStack output() {
        return output.copy();
    }

    public int area() {
        return width * height;
    }

    /**
     * Returns true when any covered slot is already set in occupied; it works on a clone so the
     * footprint itself is unchanged.
     */
    public boolean overlaps(BitSet occupied) {
        BitSet copy = (BitSet) footprintSlots.clone();
        copy.and(occupied);
        return !copy.isEmpty();
    }
}
