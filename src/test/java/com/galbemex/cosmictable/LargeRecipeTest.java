package com.galbemex.cosmictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LargeRecipeTest {
    @BeforeAll
    static void start() {
        TestHost.start();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * The decode error for the JSON; fails when the codec accepts it.
     */
    private static String error(MapCodec<?> codec, String text) {
        return codec.decode(json(text)).error().orElseThrow();
    }

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }

    @Test
    void datapackLoadKeepsValidRecipesAndSkipsRefusedFiles() {
        List<String> ids = TestHost.SERVER.getRecipeManager().recipeMap().values().stream()
                .map(holder -> holder.id().identifier().toString()).sorted().toList();
        assertEquals(List.of("test:column", "test:corners", "test:milk", "test:pair"), ids);
    }

    @Test
    void largeRecipesAreRefusedWithTheModsOwnMessages() {
        String result = "\"result\": {\"id\": \"cosmictable:cosmic_table\"}";
        assertTrue(error(LargeShapedRecipe.MAP_CODEC, "{\"pattern\": [\"MMM\", \"M M\", \"MMM\"], \"key\": {\"M\": \"cosmictable:crafting_matrix\"}, " + result + "}")
                .contains("Cosmic Table large shaped recipe footprint must be at least 4 in both dimensions and at most 9x9; got 3x3"));
        // A width outside 4..9 and an empty ingredient list are refused by the field codecs.
        error(LargeShapelessRecipe.MAP_CODEC, "{\"width\": 10, \"height\": 4, \"ingredients\": [\"cosmictable:crafting_matrix\"], " + result + "}");
        error(LargeShapelessRecipe.MAP_CODEC, "{\"width\": 4, \"height\": 4, \"ingredients\": [], " + result + "}");
        String seventeen = "\"cosmictable:crafting_matrix\", ".repeat(16) + "\"cosmictable:crafting_matrix\"";
        // The constructor's own check throws before the codec's check runs; the datapack load skips the file.
        assertEquals("Cosmic Table large shapeless recipe has 17 ingredients but its 4x4 area only has 16 slots",
                assertThrows(IllegalStateException.class, () -> error(LargeShapelessRecipe.MAP_CODEC,
                        "{\"width\": 4, \"height\": 4, \"ingredients\": [" + seventeen + "], " + result + "}")).getMessage());
        assertTrue(error(LargeShapedRecipe.MAP_CODEC, "{\"pattern\": [\"MMMM\", \"MMMM\", \"MMMM\", \"MMMM\"], \"key\": {\"M\": \"cosmictable:crafting_matrix\"}}")
                .contains("result"));
    }

    @Test
    void bothLargeRecipesRoundTripThroughTheirStreamCodec() {
        for (RecipeHolder<?> holder : TestHost.SERVER.getRecipeManager().recipeMap().values()) {
            if (holder.value() instanceof LargeShapedRecipe shaped) {
                LargeShapedRecipe copy = roundTrip(LargeShapedRecipe.STREAM_CODEC, shaped);
                assertEquals(shaped.ingredientsWithEmptySlots().toString(), copy.ingredientsWithEmptySlots().toString());
                assertEquals(shaped.resultStack().toString(), copy.resultStack().toString());
            } else if (holder.value() instanceof LargeShapelessRecipe shapeless) {
                LargeShapelessRecipe copy = roundTrip(LargeShapelessRecipe.STREAM_CODEC, shapeless);
                assertEquals(List.of(shapeless.width(), shapeless.height(), shapeless.ingredients().toString(), shapeless.resultStack().toString()),
                        List.of(copy.width(), copy.height(), copy.ingredients().toString(), copy.resultStack().toString()));
            }
        }
    }

    @Test
    void aRecipeBuiltOutsideTheLargeSizesIsRefusedByItsConstructor() {
        var common = new Recipe.CommonInfo(true);
        var book = new CraftingRecipe.CraftingBookInfo("misc", "");
        var result = new ItemStackTemplate(TestHost.bucket, 1);
        assertThrows(IllegalStateException.class, () -> new LargeShapelessRecipe(common, book, 3, 4, result, List.of(Ingredient.of(TestHost.milk))));
    }
}
