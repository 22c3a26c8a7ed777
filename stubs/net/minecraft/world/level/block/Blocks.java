// Stand-in for Minecraft's Blocks, not the game's class: only the game's crafting table.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block CRAFTING_TABLE = new CraftingTableBlock(BlockBehaviour.Properties.of());

    private Blocks() {
    }
}
