// Stand-in for Minecraft's RecipeManager, not the game's class.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private RecipeMap recipes = RecipeMap.EMPTY;

    public RecipeMap recipeMap() {
        return recipes;
    }

    /**
     * Each recipe of the type is tried even for an empty input; the game's returns nothing for an
     * empty input.
     */
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.byType(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    /**
     * The game's datapack load: each data/NAMESPACE/recipe/PATH.json under the folder, decoded by the
     * serializer its "type" names. As in the game, a file that fails to decode or throws an
     * IllegalArgumentException is logged and skipped; any other exception stops the load.
     */
    public void load(Path datapack) throws IOException {
        List<RecipeHolder<?>> holders = new ArrayList<>();
        Path data = datapack.resolve("data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("recipe")) {
                    continue;
                }
                String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                Identifier id = Identifier.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                try (Reader reader = Files.newBufferedReader(file)) {
                    // A file whose top level isn't an object, or that has no "type" key, throws
                    // out of load here; the game logs such a file and goes on.
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                    if (serializer == null) {
                        throw new IllegalArgumentException("Unknown recipe serializer " + json.get("type"));
                    }
                    holders.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), serializer.codec().decode(json).getOrThrow(IllegalArgumentException::new)));
                } catch (IllegalArgumentException | JsonParseException e) {
                    LOGGER.error("Couldn't parse recipe {}: {}", id, e.getMessage());
                }
            }
        }
        recipes = RecipeMap.create(holders);
        LOGGER.info("Loaded {} recipes", holders.size());
    }
}
