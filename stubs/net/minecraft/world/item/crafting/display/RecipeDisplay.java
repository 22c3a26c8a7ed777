// Stand-in for Minecraft's RecipeDisplay, not the game's class.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
