/*
 * Declares the mod's two blocks in a deferred register under the cosmictable namespace; the
 * holders stay empty until register hooks the register onto the mod bus and the block registry's
 * RegisterEvent fires.
 */
package com.galbemex.cosmictable.registry;

import com.galbemex.cosmictable.block.CompressedCraftingTableBlock;
import com.galbemex.cosmictable.block.CosmicTableBlock;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {
    }

    /**
     * Every block declared here gets the cosmictable namespace, giving ids such as
     * cosmictable:cosmic_table.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("cosmictable");

    /**
     * The ids match the block items in ModItems, which build their name keys from them.
     */
    public static final DeferredBlock<CosmicTableBlock> COSMIC_TABLE =
            BLOCKS.registerBlock("cosmic_table", CosmicTableBlock::new);

    /**
     * Under the same id scheme, the matching item has the name key
     * block.cosmictable.compressed_crafting_table, which the start test checks.
     */
    public static final DeferredBlock<CompressedCraftingTableBlock> COMPRESSED_CRAFTING_TABLE =
            BLOCKS.registerBlock("compressed_crafting_table", CompressedCraftingTableBlock::new);

    /**
     * Called from the CosmicTable constructor, before registration fires.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
