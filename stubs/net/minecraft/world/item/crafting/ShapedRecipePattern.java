// Stand-in for Minecraft's ShapedRecipePattern, not the game's class.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ShapedRecipePattern {
    /**
     * Row count and row length are not capped here, while the game rejects patterns larger than
     * its crafting grid.
     */
    private static final Codec<List<String>> PATTERN = Codec.STRING.listOf(1, Integer.MAX_VALUE);
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = MapCodec.of((pattern, object) -> {
        // Each distinct ingredient gets its own symbol from 'A' on; a blank cell is a space.
        List<Ingredient> symbols = pattern.ingredients.stream().flatMap(Optional::stream).distinct().toList();
        JsonObject key = new JsonObject();
        List<String> rows = new ArrayList<>();
        for (int y = 0; y < pattern.height; y++) {
            StringBuilder row = new StringBuilder();
            for (Optional<Ingredient> cell : pattern.ingredients.subList(y * pattern.width, (y + 1) * pattern.width)) {
                String symbol = cell.map(ingredient -> String.valueOf((char) ('A' + symbols.indexOf(ingredient)))).orElse(" ");
                cell.ifPresent(ingredient -> key.add(symbol, Ingredient.CODEC.encodeStart(ingredient).getOrThrow()));
                row.append(symbol);
            }
            rows.add(row.toString());
        }
        object.add("key", key);
        object.add("pattern", PATTERN.encodeStart(rows).getOrThrow());
    }, object -> object.has("key") && object.get("key").isJsonObject()
            ? PATTERN.fieldOf("pattern").decode(object).flatMap(rows -> unpack(object.getAsJsonObject("key"), rows))
            : DataResult.error(() -> "No key key in " + object));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.of((buffer, pattern) -> {
        buffer.writeVarInt(pattern.width);
        buffer.writeVarInt(pattern.height);
        for (Optional<Ingredient> ingredient : pattern.ingredients) {
            buffer.writeBoolean(ingredient.isPresent());
            ingredient.ifPresent(present -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, present));
        }
    }, buffer -> {
        int width = buffer.readVarInt();
        int height = buffer.readVarInt();
        List<Optional<Ingredient>> ingredients = new ArrayList<>();
        for (int i = 0; i < width * height; i++) {
            ingredients.add(buffer.readBoolean() ? Optional.of(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer)) : Optional.empty());
        }
        return new ShapedRecipePattern(width, height, ingredients);
    });

    private final int width;
    private final int height;
    private final List<Optional<Ingredient>> ingredients;

    private ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients) {
        this.width = width;
        this.height = height;
        this.ingredients = List.copyOf(ingredients);
    }

    private static DataResult<ShapedRecipePattern> unpack(JsonObject keyObject, List<String> rows) {
        Map<String, Ingredient> key = new HashMap<>();
        for (String symbol : keyObject.keySet()) {
            if (symbol.length() != 1) {
                return DataResult.error(() -> "Invalid key entry: '" + symbol + "' is an invalid symbol (must be 1 character only).");
            }
            if (symbol.equals(" ")) {
                return DataResult.error(() -> "Invalid key entry: ' ' is a reserved symbol.");
            }
            DataResult<Ingredient> ingredient = Ingredient.CODEC.parse(keyObject.get(symbol));
            if (ingredient.error().isPresent()) {
                return DataResult.error(() -> ingredient.error().get());
            }
            key.put(symbol, ingredient.getOrThrow());
        }
        // Blank outer rows and columns stay in the pattern here; the game trims them off before
        // building it.
        int width = rows.getFirst().length();
        Set<String> unused = new HashSet<>(key.keySet());
        List<Optional<Ingredient>> ingredients = new ArrayList<>();
        for (String row : rows) {
            if (row.length() != width) {
                return DataResult.error(() -> "Invalid pattern: each row must be the same width");
            }
            for (String symbol : row.split("")) {
                if (!symbol.equals(" ") && !key.containsKey(symbol)) {
                    return DataResult.error(() -> "Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                unused.remove(symbol);
                ingredients.add(Optional.ofNullable(key.get(symbol)));
            }
        }
        if (!unused.isEmpty()) {
            return DataResult.error(() -> "Key defines symbols that aren't used in pattern: " + unused);
        }
        return DataResult.success(new ShapedRecipePattern(width, rows.size(), ingredients));
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public List<Optional<Ingredient>> ingredients() {
        return ingredients;
    }

    public boolean matches(CraftingInput input) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<Ingredient> ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                var stack = input.getItem(x, y);
                if (ingredient.isPresent() ? !ingredient.get().test(stack) : !stack.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }
}
