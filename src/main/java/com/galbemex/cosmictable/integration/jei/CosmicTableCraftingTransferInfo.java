/*
 * Lets JEI move ordinary crafting-table recipes into the cosmic table menu. It claims only recipes
 * that fit a 3x3 grid and are not one of the two large recipe types. For those recipes it gives
 * JEI the grid slots, with the centred 3x3 block listed first, and the player inventory slots;
 * both lists come from CosmicTableTransferSlots. Large recipes go through
 * CosmicTableLargeTransferInfo instead.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.menu.CosmicTableMenu;
import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;
import com.galbemex.cosmictable.registry.ModMenus;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class CosmicTableCraftingTransferInfo implements IRecipeTransferInfo<CosmicTableMenu, RecipeHolder<CraftingRecipe>> {
    public CosmicTableCraftingTransferInfo(IRecipeTransferHandlerHelper helper) {
    }

    @Override
    public Class<? extends CosmicTableMenu> getContainerClass() {
        return CosmicTableMenu.class;
    }

    @Override
    public Optional<MenuType<CosmicTableMenu>> getMenuType() {
        return Optional.of(ModMenus.COSMIC_TABLE.get());
    }

    @Override
    public IRecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public boolean canHandle(CosmicTableMenu menu, RecipeHolder<CraftingRecipe> holder) {
        CraftingRecipe recipe = holder.value();
        // Large recipes are excluded before any shape check, so none of them is ever claimed by
        // this handler.
        if (recipe instanceof LargeShapedRecipe || recipe instanceof LargeShapelessRecipe) {
            return false;
        }
        // A shaped recipe fits only if both sides are at most 3: for example, 3x2 passes and 4x1
        // fails.
        if (recipe instanceof ShapedRecipe shaped) {
            return shaped.getWidth() <= 3 && shaped.getHeight() <= 3;
        }
        // Shapeless recipes pass with up to 9 ingredients, and any other kind of crafting recipe
        // is accepted as it is.
        return recipe instanceof ShapelessRecipe shapeless
                ? shapeless.placementInfo().ingredients().size() <= 9
                : true;
    }

    @Override
    public IRecipeTransferError getHandlingError(CosmicTableMenu menu, RecipeHolder<CraftingRecipe> recipe) {
        return null;
    }

    @Override
    public List<Slot> getRecipeSlots(CosmicTableMenu menu, RecipeHolder<CraftingRecipe> recipe) {
        // The first nine slots in this list are the centred 3x3 block, cells 30 to 32, 39 to 41
        // and 48 to 50, so the recipe's grid positions map there and not to the top-left corner.
        return CosmicTableTransferSlots.centeredVanillaRecipeSlots(menu);
    }

    @Override
    public List<Slot> getInventorySlots(CosmicTableMenu menu, RecipeHolder<CraftingRecipe> recipe) {
        return CosmicTableTransferSlots.playerInventorySlots(menu);
    }
}
