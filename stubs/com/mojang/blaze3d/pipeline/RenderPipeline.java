// Stand-in for Mojang's RenderPipeline, not the game's class: only a name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
