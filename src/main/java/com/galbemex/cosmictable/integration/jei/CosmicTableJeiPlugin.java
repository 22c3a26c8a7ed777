/*
 * Registers the cosmic table with JEI. It adds a category for the large recipes, sets the table
 * block as a station for that category and for vanilla crafting, and adds two transfer handlers
 * and a click area on the table screen. CosmicTableJeiRecipeFactory builds the large recipes in
 * registerCategories, and the list is kept in a field. That way the category's size and the
 * registered recipes come from the same list, and registerRecipes rebuilds the list only if it is
 * still empty.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.client.screen.CosmicTableScreen;
import com.galbemex.cosmictable.registry.ModBlocks;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.Identifier;

@JeiPlugin
public final class CosmicTableJeiPlugin implements IModPlugin {
    private static final Identifier PLUGIN_UID = Identifier.fromNamespaceAndPath("cosmictable", "jei_plugin");

    /**
     * This starts empty, is filled by registerCategories and is read by registerRecipes.
     */
    private List<CosmicTableJeiRecipe> recipes = List.of();

    @Override
    public Identifier getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        recipes = CosmicTableJeiRecipeFactory.createRecipes();
        // Size the category for the largest recipe in each direction; with no recipes
        // it falls back to the full 9x9 grid.
        int maxWidth = recipes.stream().mapToInt(CosmicTableJeiRecipe::width).max().orElse(9);
        int maxHeight = recipes.stream().mapToInt(CosmicTableJeiRecipe::height).max().orElse(9);
        registration.addRecipeCategories(new CosmicTableJeiCategory(
                registration.getJeiHelpers().getGuiHelper(),
                maxWidth,
                maxHeight));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // An empty list here means either that registerCategories found no recipes or that it has
        // not run, so the factory is asked again.
        if (recipes.isEmpty()) {
            recipes = CosmicTableJeiRecipeFactory.createRecipes();
        }
        registration.addRecipes(CosmicTableJeiCategory.RECIPE_TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addCraftingStation(CosmicTableJeiCategory.RECIPE_TYPE, ModBlocks.COSMIC_TABLE.get());
        // Listing the table for vanilla crafting as well lets JEI show it as a station for regular
        // recipes, which CosmicTableCraftingTransferInfo can then fill.
        registration.addCraftingStation(RecipeTypes.CRAFTING, ModBlocks.COSMIC_TABLE.get());
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        IRecipeTransferHandlerHelper helper = registration.getTransferHelper();
        // Vanilla crafting goes onto the centred 3x3 area; the large handler covers
        // the custom 4x4 to 9x9 recipes.
        registration.addRecipeTransferHandler(new CosmicTableCraftingTransferInfo(helper));
        registration.addRecipeTransferHandler(new CosmicTableLargeTransferInfo(helper));
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Clicking the arrow area on the table screen opens both vanilla crafting and the
        // large-recipe category.
        registration.addRecipeClickArea(
                CosmicTableScreen.class,
                CosmicTableScreen.JEI_ARROW_X,
                CosmicTableScreen.JEI_ARROW_Y,
                CosmicTableScreen.JEI_ARROW_W,
                CosmicTableScreen.JEI_ARROW_H,
                RecipeTypes.CRAFTING,
                CosmicTableJeiCategory.RECIPE_TYPE);
    }
}
