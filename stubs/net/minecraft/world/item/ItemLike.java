// Stand-in for Minecraft's ItemLike, not the game's class.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
