// Stand-in for JEI's IRecipeLayoutBuilder, not JEI's class.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addInputSlot(int x, int y);

    IRecipeSlotBuilder addOutputSlot(int x, int y);

    void setShapeless(int x, int y);
}
