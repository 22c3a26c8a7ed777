/*
 * Defines a shapeless crafting recipe with a declared width and height of 4..9 and a list of 1 to
 * 81 ingredients, which must fit in that area. Decoding validates in two stages, first the field
 * ranges and then the cross-field rules, and the constructor repeats the full check so
 * network-built or directly built instances are rejected too. The standard matches method never
 * matches. Callers test a grid window with matchesWindow, which needs exactly one non-empty stack
 * per ingredient.
 */
package com.galbemex.cosmictable.recipe;

import com.galbemex.cosmictable.registry.ModRecipeSerializers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.NormalCraftingRecipe;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.RecipeMatcher;

public final class LargeShapelessRecipe extends NormalCraftingRecipe {
    /**
     * Decoding fails for any width or height outside 4..9.
     */
    private static final Codec<Integer> LARGE_DIMENSION = Codec.intRange(4, 9);
    private static final MapCodec<LargeShapelessRecipe> RAW_MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Recipe.CommonInfo.MAP_CODEC.forGetter(recipe -> recipe.commonInfo),
            CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(recipe -> recipe.bookInfo),
            LARGE_DIMENSION.fieldOf("width").forGetter(LargeShapelessRecipe::width),
            LARGE_DIMENSION.fieldOf("height").forGetter(LargeShapelessRecipe::height),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
            Ingredient.CODEC.listOf(1, 81).fieldOf("ingredients").forGetter(LargeShapelessRecipe::ingredients)
    ).apply(instance, LargeShapelessRecipe::new));

    /**
     * validate adds the check that the ingredients fit the declared area; for example 4x4 allows
     * at most 16 ingredients, so 17 is an error.
     */
    public static final MapCodec<LargeShapelessRecipe> MAP_CODEC = RAW_MAP_CODEC.flatXmap(
            LargeShapelessRecipe::validate, DataResult::success);

    /**
     * Width and height are read as plain varints with no range check here; the constructor's
     * validate rejects out-of-range values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LargeShapelessRecipe> STREAM_CODEC = StreamCodec.composite(
            Recipe.CommonInfo.STREAM_CODEC, recipe -> recipe.commonInfo,
            CraftingRecipe.CraftingBookInfo.STREAM_CODEC, recipe -> recipe.bookInfo,
            ByteBufCodecs.VAR_INT, LargeShapelessRecipe::width,
            ByteBufCodecs.VAR_INT, LargeShapelessRecipe::height,
            ItemStackTemplate.STREAM_CODEC, recipe -> recipe.result,
            Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), LargeShapelessRecipe::ingredients,
            LargeShapelessRecipe::new
    );

    private final int width;
    private final int height;
    private final ItemStackTemplate result;
    private final List<Ingredient> ingredients;

    public LargeShapelessRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo,
                                int width, int height, ItemStackTemplate result, List<Ingredient> ingredients) {
        super(commonInfo, bookInfo);
        this.width = width;
        this.height = height;
        this.result = result;
        // Kept as an immutable copy, so later changes to the caller's list do not reach the
        // recipe.
        this.ingredients = List.copyOf(ingredients);
        // Runs after all fields are set because validate reads them; any error message becomes an
        // IllegalArgumentException.
        validate(this).getOrThrow(IllegalArgumentException::new);
    }

    private static DataResult<LargeShapelessRecipe> validate(LargeShapelessRecipe recipe) {
        if (recipe.width < 4 || recipe.width > 9 || recipe.height < 4 || recipe.height > 9) {
            return DataResult.error(() -> "Cosmic Table large shapeless dimensions must be 4..9");
        }
        if (recipe.ingredients.isEmpty()) {
            return DataResult.error(() -> "Cosmic Table large shapeless recipe needs at least one ingredient");
        }
        if (recipe.ingredients.size() > recipe.width * recipe.height) {
            return DataResult.error(() -> "Cosmic Table large shapeless recipe has " + recipe.ingredients.size()
                    + " ingredients but its " + recipe.width + "x" + recipe.height + " area only has "
                    + (recipe.width * recipe.height) + " slots");
        }
        return DataResult.success(recipe);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public List<Ingredient> ingredients() {
        return ingredients;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Always false, so a lookup through the standard matches method never selects this recipe;
        // matching goes through matchesWindow instead.
        return false;
    }

    /**
     * Collects the non-empty stacks; their count must equal the ingredient count exactly, and
     * RecipeMatcher must then assign each stack to a distinct ingredient. For example, ingredients
     * [stick, stick, diamond] match a window holding two sticks and a diamond among empty cells,
     * but a fourth item gives 4 against 3 and fails.
     */
    public boolean matchesWindow(List<ItemStack> stacks) {
        List<ItemStack> nonEmpty = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                nonEmpty.add(stack);
            }
        }
        return nonEmpty.size() == ingredients.size() && RecipeMatcher.findMatches(nonEmpty, ingredients) != null;
    }

    public ItemStack resultStack() {
        return result.create();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Ignores the input; every call creates a new stack from the template.
        return result.create();
    }

    @Override
    protected PlacementInfo createPlacementInfo() {
        // Placement uses the ingredient list only, without the declared width and height.
        return PlacementInfo.create(ingredients);
    }

    @Override
    public RecipeSerializer<LargeShapelessRecipe> getSerializer() {
        return ModRecipeSerializers.LARGE_SHAPELESS.get();
    }

    @Override
    public boolean isSpecial() {
        // Reporting special keeps it out of the standard recipe book handling.
        return true;
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of();
    }
}
