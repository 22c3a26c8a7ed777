// Stand-in for JEI's IRecipeTransferError, not JEI's class.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
