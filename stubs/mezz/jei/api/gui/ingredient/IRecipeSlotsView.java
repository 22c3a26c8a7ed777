// Stand-in for JEI's IRecipeSlotsView, not JEI's class.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
