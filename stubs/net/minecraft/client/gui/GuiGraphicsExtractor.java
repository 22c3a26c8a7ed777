// Stand-in for Minecraft's GuiGraphicsExtractor, not the game's class: each call is recorded as a line of text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    /**
     * A texture of this mod that is not at assets/NAMESPACE/PATH on the classpath is marked missing.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        boolean missing = texture.namespace().equals("cosmictable") && GuiGraphicsExtractor.class.getClassLoader()
                .getResource("assets/" + texture.namespace() + "/" + texture.path()) == null;
        lines.add("blit " + texture + " at " + x + "," + y + " uv " + u + "," + v + " size " + width + "x" + height
                + " of " + textureWidth + "x" + textureHeight + (missing ? " (missing)" : ""));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        lines.add("text \"" + text.getString() + "\" at " + x + "," + y + " colour " + hex(color) + (shadow ? " shadow" : ""));
    }

    public void outline(int x, int y, int width, int height, int color) {
        lines.add("outline at " + x + "," + y + " size " + width + "x" + height + " colour " + hex(color));
    }

    private static String hex(int color) {
        return String.format("%08X", color);
    }
}
