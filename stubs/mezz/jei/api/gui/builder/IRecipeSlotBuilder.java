// Stand-in for JEI's IRecipeSlotBuilder, not JEI's class.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI's IRecipeSlotBuilder has many more methods.
 */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder setStandardSlotBackground();

    IRecipeSlotBuilder add(Ingredient ingredient);

    IRecipeSlotBuilder addItemStack(ItemStack stack);
}
