// Stand-in for JEI's IDrawable, not JEI's class.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
