// Stand-in for JEI's IGuiHandlerRegistration, not JEI's class.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * JEI's version has more registration methods.
 */
public interface IGuiHandlerRegistration {
    void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height,
                            IRecipeType<?>... recipeTypes);
}
