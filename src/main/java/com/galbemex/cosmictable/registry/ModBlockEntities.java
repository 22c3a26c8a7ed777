/*
 * Registers the block entity type that attaches CosmicTableBlockEntity to the cosmic table block
 * under the cosmictable namespace. The type is built only when the block entity registry fires,
 * and that happens only once register has handed the deferred register to the mod event bus.
 */
package com.galbemex.cosmictable.registry;

import com.galbemex.cosmictable.blockentity.CosmicTableBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    private ModBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "cosmictable");

    /**
     * Calling get() inside the supplier waits to resolve the block holder until registration time,
     * when the block already exists; resolving it at class load would find an unbound holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CosmicTableBlockEntity>> COSMIC_TABLE =
            BLOCK_ENTITY_TYPES.register("cosmic_table", () -> new BlockEntityType<>(
                    CosmicTableBlockEntity::new, ModBlocks.COSMIC_TABLE.get()));

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
