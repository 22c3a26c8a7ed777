// Stand-in for Minecraft's Font, not the game's class: nothing is measured or drawn.
package net.minecraft.client.gui;

public final class Font {
}
