/*
 * Registers the cosmic table block's codec in the block type registry as cosmictable:cosmic_table,
 * so the game can map that block class to a serializable type. Nothing is registered until
 * register hands the deferred register to the mod event bus.
 */
package com.galbemex.cosmictable.registry;

import com.galbemex.cosmictable.block.CosmicTableBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockTypes {
    private ModBlockTypes() {
    }

    public static final DeferredRegister<MapCodec<? extends Block>> BLOCK_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_TYPE, "cosmictable");

    /**
     * Reusing the path cosmic_table across registries doesn't clash, because each registry keeps
     * its own id space.
     */
    public static final DeferredHolder<MapCodec<? extends Block>, MapCodec<CosmicTableBlock>> COSMIC_TABLE =
            BLOCK_TYPES.register("cosmic_table", () -> CosmicTableBlock.CODEC);

    public static void register(IEventBus modEventBus) {
        BLOCK_TYPES.register(modEventBus);
    }
}
