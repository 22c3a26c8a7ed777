// Stand-in for JEI's IFocusGroup, not JEI's class.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
