/*
 * Builds the list of large recipes shown in the JEI category from the recipes the client has
 * received. It reads the client-synced recipe map through reflection and keeps only holders of
 * crafting recipes. Each holder goes through CosmicTableJeiRecipe.from, so only large recipes
 * remain, and they are returned sorted by id in an unmodifiable list.
 */
package com.galbemex.cosmictable.integration.jei;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class CosmicTableJeiRecipeFactory {
    private CosmicTableJeiRecipeFactory() {
    }

    public static List<CosmicTableJeiRecipe> createRecipes() {
        List<CosmicTableJeiRecipe> result = new ArrayList<>();
        for (Object rawHolder : clientSyncedRecipeHolders()) {
            // The collection is untyped, so each element is checked to be a holder of a crafting
            // recipe before the unchecked cast below.
            if (rawHolder instanceof RecipeHolder<?> genericHolder
                    && genericHolder.value() instanceof CraftingRecipe) {
                @SuppressWarnings("unchecked")
                RecipeHolder<CraftingRecipe> holder = (RecipeHolder<CraftingRecipe>) genericHolder;
                CosmicTableJeiRecipe.from(holder).ifPresent(result::add);
            }
        }
        // Sorting by the id string gives the same order whatever the map's iteration order is.
        result.sort(Comparator.comparing(recipe -> recipe.id().toString()));
        return List.copyOf(result);
    }

    /**
     * Looks up JEI's client-synced recipes reflectively instead of linking against
     * JEI internals, and returns an empty collection if the lookup fails.
     */
    private static Collection<?> clientSyncedRecipeHolders() {
        try {
            Class<?> internalClass = Class.forName("mezz.jei.common.Internal");
            Method getRecipes = internalClass.getMethod("getClientSyncedRecipes");
            // The method is called with a null target, so it must be static for this call to work.
            Object recipeMap = getRecipes.invoke(null);
            Method values = recipeMap.getClass().getMethod("values");
            Object value = values.invoke(recipeMap);
            // A result that is not a Collection also yields an empty list.
            return value instanceof Collection<?> collection
                    ? collection
                    : List.of();
        } catch (ReflectiveOperationException ignored) {
            return List.of();
        }
    }
}
