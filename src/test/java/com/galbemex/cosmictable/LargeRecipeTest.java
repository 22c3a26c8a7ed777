/*
 * Tests the two large recipe types against the test datapack. It checks which files the recipe
 * manager keeps after loading and the messages the codecs give for refused files. It checks that
 * each loaded large recipe survives a stream encode and decode, and that the shapeless constructor
 * refuses sizes under 4. error decodes a named file from the datapack's recipe folder. roundTrip
 * writes a value into a new buffer and reads it back.
 */
package com.galbemex.cosmictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.cosmictable.recipe.LargeShapedRecipe;
import com.galbemex.cosmictable.recipe.LargeShapelessRecipe;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /**
     * The decode error for a test recipe file; fails when the codec accepts it.
     */
    private static String error(MapCodec<?> codec, String recipe) throws IOException {
        // The path is relative, so it resolves against the working directory, which must be the
        // project root.
        String json = Files.readString(Path.of("src/test/resources/datapack/data/test/recipe/" + recipe + ".json"));
        // When the decode succeeds, orElseThrow throws NoSuchElementException and fails the test.
        return codec.decode(JsonParser.parseString(json).getAsJsonObject()).error().orElseThrow();
    }

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        // A new growable buffer; encode advances only the writer index, so decode reads from the
        // start.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }

    @Test
    void datapackLoadKeepsValidRecipesAndSkipsRefusedFiles() {
        List<String> ids = TestHost.SERVER.getRecipeManager().recipeMap().values().stream()
                .map(holder -> holder.id().identifier().toString()).sorted().toList();
        // The refused files small_shaped, too_wide and too_many are absent; only the four valid
        // recipes are loaded.
        assertEquals(List.of("test:column", "test:corners", "test:milk", "test:pair"), ids);
    }

    @Test
    void largeRecipesAreRefusedWithTheModsOwnMessages() throws IOException {
        // A 3x3 footprint is below the minimum of 4 in both dimensions.
        assertTrue(error(LargeShapedRecipe.MAP_CODEC, "small_shaped")
                .contains("Cosmic Table large shaped recipe footprint must be at least 4 in both dimensions and at most 9x9; got 3x3"));
        // A width outside 4..9 is refused by the field's codec.
        error(LargeShapelessRecipe.MAP_CODEC, "too_wide");
        // The constructor's own check throws before the codec's check runs, with the exception the datapack load skips.
        assertEquals("Cosmic Table large shapeless recipe has 17 ingredients but its 4x4 area only has 16 slots",
                assertThrows(IllegalArgumentException.class, () -> error(LargeShapelessRecipe.MAP_CODEC, "too_many")).getMessage());
    }

    @Test
    void bothLargeRecipesRoundTripThroughTheirStreamCodec() {
        // Only the large recipes are round-tripped; column and milk are the game's recipes and
        // match neither branch.
        for (RecipeHolder<?> holder : TestHost.SERVER.getRecipeManager().recipeMap().values()) {
            if (holder.value() instanceof LargeShapedRecipe shaped) {
                LargeShapedRecipe copy = roundTrip(LargeShapedRecipe.STREAM_CODEC, shaped);
                // Ingredients, including the shaped pattern's empty slots, and result stacks are
                // compared by their text.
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
        // A width of 3 is below the minimum of 4, so the constructor throws even though one
        // ingredient would fit in 3x4.
        var common = new Recipe.CommonInfo(true);
        var book = new CraftingRecipe.CraftingBookInfo("misc", "");
        var result = new ItemStackTemplate(TestHost.bucket, 1);
        assertThrows(IllegalArgumentException.class, () -> new LargeShapelessRecipe(common, book, 3, 4, result, List.of(Ingredient.of(TestHost.milk))));
    }
}
