// Stand-in for Minecraft's Minecraft client, not the game's class: the window, game folder and font a screen reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public File gameDirectory = new File(".");
    public final Font font = new Font();
    private final Window window = new Window();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreenSize(int width, int height) {
        window.setGuiScaledSize(width, height);
    }
}
