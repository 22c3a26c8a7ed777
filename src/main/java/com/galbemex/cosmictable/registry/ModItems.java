/*
 * Registers the mod's three items: block items for the compressed crafting table and cosmic table
 * blocks, and a plain crafting matrix item. Each factory receives the properties prepared by the
 * deferred register and runs only when the item registry fires, after register attaches it to the
 * mod event bus.
 */
package com.galbemex.cosmictable.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {
    }

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("cosmictable");

    public static final DeferredItem<BlockItem> COMPRESSED_CRAFTING_TABLE =
            ITEMS.registerItem("compressed_crafting_table",
                    properties -> new BlockItem(ModBlocks.COMPRESSED_CRAFTING_TABLE.get(), properties),
                    properties -> properties.useBlockDescriptionPrefix());

    public static final DeferredItem<Item> CRAFTING_MATRIX =
            ITEMS.registerItem("crafting_matrix", Item::new);

    public static final DeferredItem<BlockItem> COSMIC_TABLE =
            ITEMS.registerItem("cosmic_table",
                    properties -> new BlockItem(ModBlocks.COSMIC_TABLE.get(), properties),
                    properties -> properties.useBlockDescriptionPrefix());

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
