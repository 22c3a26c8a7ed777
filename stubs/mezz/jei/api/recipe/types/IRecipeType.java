// Stand-in for JEI's IRecipeType, not JEI's class.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface IRecipeType<T> {
    Identifier getUid();

    /**
     * recipeClass is ignored; JEI keeps it.
     */
    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        Identifier uid = Identifier.fromNamespaceAndPath(namespace, path);
        return () -> uid;
    }
}
