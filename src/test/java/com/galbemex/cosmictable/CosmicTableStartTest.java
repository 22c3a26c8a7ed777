package com.galbemex.cosmictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galbemex.cosmictable.block.CompressedCraftingTableBlock;
import com.galbemex.cosmictable.block.CosmicTableBlock;
import com.galbemex.cosmictable.example.CosmicTableExample;
import com.galbemex.cosmictable.registry.ModBlockEntities;
import com.galbemex.cosmictable.registry.ModBlockTypes;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModCreativeTabs;
import com.galbemex.cosmictable.registry.ModItems;
import com.galbemex.cosmictable.registry.ModMenus;
import com.galbemex.cosmictable.registry.ModRecipeSerializers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;

import org.junit.jupiter.api.Test;

class CosmicTableStartTest {
    @Test
    void everyHolderResolvesOnlyAfterRegistration() {
        assertThrows(IllegalStateException.class, ModBlocks.COSMIC_TABLE::get);
        CosmicTableExample.start();

        assertInstanceOf(CosmicTableBlock.class, ModBlocks.COSMIC_TABLE.get());
        assertInstanceOf(CompressedCraftingTableBlock.class, ModBlocks.COMPRESSED_CRAFTING_TABLE.get());
        assertSame(ModBlocks.COSMIC_TABLE.get(), BuiltInRegistries.BLOCK.getValue(Identifier.parse("cosmictable:cosmic_table")));
        assertSame(ModItems.COSMIC_TABLE.get(), ModBlocks.COSMIC_TABLE.get().asItem());
        assertSame(ModItems.COMPRESSED_CRAFTING_TABLE.get(), ModBlocks.COMPRESSED_CRAFTING_TABLE.get().asItem());
        assertInstanceOf(BlockItem.class, ModItems.COSMIC_TABLE.get());
        assertEquals("item.cosmictable.crafting_matrix", ModItems.CRAFTING_MATRIX.get().getDescriptionId());
        assertEquals("block.cosmictable.cosmic_table", ModItems.COSMIC_TABLE.get().getDescriptionId());
        assertSame(ModBlockEntities.COSMIC_TABLE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Identifier.parse("cosmictable:cosmic_table")));
        assertSame(ModMenus.COSMIC_TABLE.get(), BuiltInRegistries.MENU.getValue(Identifier.parse("cosmictable:cosmic_table")));
        assertSame(ModRecipeSerializers.LARGE_SHAPED.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse("cosmictable:large_shaped")));
        assertSame(ModRecipeSerializers.LARGE_SHAPELESS.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse("cosmictable:large_shapeless")));
        assertSame(CosmicTableBlock.CODEC, ModBlockTypes.COSMIC_TABLE.get());
        assertSame(ModCreativeTabs.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse("cosmictable:main")));
    }
}
