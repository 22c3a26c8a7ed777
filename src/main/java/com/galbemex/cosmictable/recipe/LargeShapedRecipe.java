/*
 * Defines a shaped crafting recipe whose pattern must be 4 to 9 cells in both width and height.
 * The map codec rejects other footprints while decoding, and the constructor throws on the same
 * rule, so recipes built through the stream codec or directly are also checked. Matching delegates
 * to the pattern, and every result is a fresh stack created from the result template. The recipe
 * reports itself as special and provides no recipe displays.
 */
package com.galbemex.cosmictable.recipe;

import com.galbemex.cosmictable.registry.ModRecipeSerializers;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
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
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public final class LargeShapedRecipe extends NormalCraftingRecipe {
    /**
     * flatXmap runs validatePattern on decode, turning a bad footprint into a decode error;
     * encoding passes the pattern through unchanged.
     */
    private static final MapCodec<ShapedRecipePattern> LARGE_PATTERN_CODEC = ShapedRecipePattern.MAP_CODEC
            .flatXmap(LargeShapedRecipe::validatePattern, DataResult::success);

    public static final MapCodec<LargeShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Recipe.CommonInfo.MAP_CODEC.forGetter(recipe -> recipe.commonInfo),
            CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(recipe -> recipe.bookInfo),
            LARGE_PATTERN_CODEC.forGetter(recipe -> recipe.pattern),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
    ).apply(instance, LargeShapedRecipe::new));

    /**
     * The network codec uses the plain pattern codec; the footprint rule is still enforced by the
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LargeShapedRecipe> STREAM_CODEC = StreamCodec.composite(
            Recipe.CommonInfo.STREAM_CODEC, recipe -> recipe.commonInfo,
            CraftingRecipe.CraftingBookInfo.STREAM_CODEC, recipe -> recipe.bookInfo,
            ShapedRecipePattern.STREAM_CODEC, recipe -> recipe.pattern,
            ItemStackTemplate.STREAM_CODEC, recipe -> recipe.result,
            LargeShapedRecipe::new
    );

    private final ShapedRecipePattern pattern;
    private final ItemStackTemplate result;

    public LargeShapedRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo,
                             ShapedRecipePattern pattern, ItemStackTemplate result) {
        super(commonInfo, bookInfo);
        // For example a 3x5 pattern throws here, and the message reports the footprint it got.
        if (!isLargeDimension(pattern.width(), pattern.height())) {
            throw new IllegalArgumentException("Cosmic Table large shaped recipes must be 4x4 through 9x9 in footprint; got "
                    + pattern.width() + "x" + pattern.height());
        }
        this.pattern = pattern;
        this.result = result;
    }

    private static DataResult<ShapedRecipePattern> validatePattern(ShapedRecipePattern pattern) {
        if (!isLargeDimension(pattern.width(), pattern.height())) {
            return DataResult.error(() -> "Cosmic Table large shaped recipe footprint must be at least 4 in both dimensions and at most 9x9; got "
                    + pattern.width() + "x" + pattern.height());
        }
        return DataResult.success(pattern);
    }

    static boolean isLargeDimension(int width, int height) {
        // Both dimensions must lie in 4..9: 4x9 passes, while 3x9 or 10x4 fails.
        return width >= 4 && height >= 4 && width <= 9 && height <= 9;
    }

    public int width() {
        return pattern.width();
    }

    public int height() {
        return pattern.height();
    }

    /**
     * Exposes the pattern's ingredient list, in which empty Optionals mark blank cells.
     */
    public List<Optional<Ingredient>> ingredientsWithEmptySlots() {
        return pattern.ingredients();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Ignores the level and relies entirely on the pattern's matching of the crafting input.
        return pattern.matches(input);
    }

    public ItemStack resultStack() {
        return result.create();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Ignores the input; the result depends only on the template.
        return result.create();
    }

    @Override
    protected PlacementInfo createPlacementInfo() {
        // Built from the optional ingredients so that blank cells are kept as blank.
        return PlacementInfo.createFromOptionals(pattern.ingredients());
    }

    @Override
    public RecipeSerializer<LargeShapedRecipe> getSerializer() {
        return ModRecipeSerializers.LARGE_SHAPED.get();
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
