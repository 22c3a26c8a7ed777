// Stand-in for Minecraft's ValueInput, over a JSON object, not the game's class.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public final class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        // A value that fails to parse silently gives empty here, while the game's input first
        // reports the problem.
        return json.has(key) ? codec.parse(json.get(key)).result() : Optional.empty();
    }

    public Optional<int[]> getIntArray(String key) {
        return read(key, Codec.INT.listOf()).map(values -> values.stream().mapToInt(Integer::intValue).toArray());
    }

    public int getIntOr(String key, int defaultValue) {
        return read(key, Codec.INT).orElse(defaultValue);
    }
}
