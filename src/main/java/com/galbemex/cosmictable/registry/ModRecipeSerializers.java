/*
 * Registers serializers for the two large recipe kinds, shaped and shapeless, so recipes whose
 * type names cosmictable:large_shaped or cosmictable:large_shapeless can be loaded. Each
 * serializer pairs the recipe class's map codec with its stream codec, and nothing is registered
 * until register attaches the deferred register to the mod event bus.
 */
package com.galbemex.cosmictable.registry;

import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {
    private ModRecipeSerializers() {
    }

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "cosmictable");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<LargeShapedRecipe>> LARGE_SHAPED =
            SERIALIZERS.register("large_shaped", () -> new RecipeSerializer<>(
                    LargeShapedRecipe.MAP_CODEC, LargeShapedRecipe.STREAM_CODEC));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<LargeShapelessRecipe>> LARGE_SHAPELESS =
            SERIALIZERS.register("large_shapeless", () -> new RecipeSerializer<>(
                    LargeShapelessRecipe.MAP_CODEC, LargeShapelessRecipe.STREAM_CODEC));

    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
    }
}
