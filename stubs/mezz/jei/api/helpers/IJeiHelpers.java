// Stand-in for JEI's IJeiHelpers, not JEI's class.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
