// Stand-in for JEI's Internal, not JEI's class: the recipes the client got from the server.
package mezz.jei.common;

import net.minecraft.world.item.crafting.RecipeMap;

public final class Internal {
    private static RecipeMap clientSyncedRecipes = RecipeMap.EMPTY;

    private Internal() {
    }

    public static RecipeMap getClientSyncedRecipes() {
        return clientSyncedRecipes;
    }

    public static void setClientSyncedRecipes(RecipeMap recipes) {
        clientSyncedRecipes = recipes;
    }
}
