/*
 * Lets JEI move a recipe from the cosmic table category into the open table menu. It accepts
 * recipes of 4 to 9 slots per side. It gives JEI all 81 grid slots, with a rectangle of the
 * recipe's own size centred in the grid listed first, followed by the player inventory slots. Both
 * slot lists come from CosmicTableTransferSlots.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.menu.CosmicTableMenu;
import com.galbemex.cosmictable.registry.ModMenus;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

public final class CosmicTableLargeTransferInfo implements IRecipeTransferInfo<CosmicTableMenu, CosmicTableJeiRecipe> {
    private final IRecipeTransferHandlerHelper helper;

    public CosmicTableLargeTransferInfo(IRecipeTransferHandlerHelper helper) {
        this.helper = helper;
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
    public IRecipeType<CosmicTableJeiRecipe> getRecipeType() {
        return CosmicTableJeiCategory.RECIPE_TYPE;
    }

    @Override
    public boolean canHandle(CosmicTableMenu menu, CosmicTableJeiRecipe recipe) {
        // These are the same bounds the recipe constructor enforces, so every recipe that could be
        // built passes this check.
        return recipe.width() >= 4 && recipe.width() <= 9 && recipe.height() >= 4 && recipe.height() <= 9;
    }

    @Override
    public IRecipeTransferError getHandlingError(CosmicTableMenu menu, CosmicTableJeiRecipe recipe) {
        return null;
    }

    @Override
    public List<Slot> getRecipeSlots(CosmicTableMenu menu, CosmicTableJeiRecipe recipe) {
        // The rectangle has the recipe's own size and is centred in the grid. For example, a 4x4
        // recipe starts at slot 20, so its cells fill columns 2 to 5 of rows 2 to 5.
        return CosmicTableTransferSlots.centeredRectangleRecipeSlots(menu, recipe.width(), recipe.height());
    }

    @Override
    public List<Slot> getInventorySlots(CosmicTableMenu menu, CosmicTableJeiRecipe recipe) {
        return CosmicTableTransferSlots.playerInventorySlots(menu);
    }
}
