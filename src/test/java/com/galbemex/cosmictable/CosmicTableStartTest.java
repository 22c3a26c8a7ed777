/*
 * Tests start-up order on the shared registries. Before CosmicTableExample.start, a holder's get
 * throws IllegalStateException. Afterwards all eleven holders resolve with ids in the cosmictable
 * namespace. The test also checks that the shaped serializer is the object the game's registry
 * holds, that the table block's item is the registered item, that the compressed table item takes
 * its name key from the block, and that the block type holder holds the block's codec.
 */
package com.galbemex.cosmictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galbemex.cosmictable.block.CosmicTableBlock;
import com.galbemex.cosmictable.example.CosmicTableExample;
import com.galbemex.cosmictable.registry.ModBlockEntities;
import com.galbemex.cosmictable.registry.ModBlockTypes;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModCreativeTabs;
import com.galbemex.cosmictable.registry.ModItems;
import com.galbemex.cosmictable.registry.ModMenus;
import com.galbemex.cosmictable.registry.ModRecipeSerializers;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class CosmicTableStartTest {
    @Test
    void everyHolderResolvesOnlyAfterRegistration() {
        // Before registration has fired, a deferred holder has no value, so get throws.
        assertThrows(IllegalStateException.class, ModBlocks.COSMIC_TABLE::get);
        CosmicTableExample.start();

        List<DeferredHolder<?, ?>> holders = List.of(ModBlocks.COSMIC_TABLE, ModBlocks.COMPRESSED_CRAFTING_TABLE,
                ModItems.COMPRESSED_CRAFTING_TABLE, ModItems.CRAFTING_MATRIX, ModItems.COSMIC_TABLE, ModBlockEntities.COSMIC_TABLE,
                ModMenus.COSMIC_TABLE, ModRecipeSerializers.LARGE_SHAPED, ModRecipeSerializers.LARGE_SHAPELESS,
                ModBlockTypes.COSMIC_TABLE, ModCreativeTabs.MAIN);
        // Block items share their block's id, so several holders show the same id; a holder
        // resolving to null would show as an empty string.
        assertEquals(List.of("cosmictable:cosmic_table", "cosmictable:compressed_crafting_table", "cosmictable:compressed_crafting_table",
                "cosmictable:crafting_matrix", "cosmictable:cosmic_table", "cosmictable:cosmic_table", "cosmictable:cosmic_table",
                "cosmictable:large_shaped", "cosmictable:large_shapeless", "cosmictable:cosmic_table", "cosmictable:main"),
                holders.stream().map(holder -> holder.get() != null ? holder.getId().toString() : "").toList());
        // Looking the id up in the game's registry returns the very serializer the holder gives.
        assertSame(ModRecipeSerializers.LARGE_SHAPED.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(ModRecipeSerializers.LARGE_SHAPED.getId()));
        assertSame(ModItems.COSMIC_TABLE.get(), ModBlocks.COSMIC_TABLE.get().asItem());
        // The block item's name key uses the block. prefix and the id it shares with the block.
        assertEquals("block.cosmictable.compressed_crafting_table", ModItems.COMPRESSED_CRAFTING_TABLE.get().getDescriptionId());
        assertSame(CosmicTableBlock.CODEC, ModBlockTypes.COSMIC_TABLE.get());
    }
}
