// Stand-in for Minecraft's ValueOutput, over a JSON object, not the game's class.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.stream.IntStream;

public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        // Encoding errors throw here, while the game's output reports them and skips the field.
        json.add(key, codec.encodeStart(value).getOrThrow());
    }

    public void putInt(String key, int value) {
        store(key, Codec.INT, value);
    }

    public void putIntArray(String key, int[] values) {
        store(key, Codec.INT.listOf(), IntStream.of(values).boxed().toList());
    }
}
