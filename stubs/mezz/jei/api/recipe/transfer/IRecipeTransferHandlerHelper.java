// Stand-in for JEI's IRecipeTransferHandlerHelper, not JEI's class.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferHandlerHelper {
}
