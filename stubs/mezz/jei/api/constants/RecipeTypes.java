// Stand-in for JEI's RecipeTypes, not JEI's class.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Only CRAFTING is here; JEI defines many more types.
 */
public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final IRecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = IRecipeType.create("minecraft", "crafting", (Class) RecipeHolder.class);

    private RecipeTypes() {
    }
}
