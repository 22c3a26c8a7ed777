// Stand-in for Mojang's DataFixerUpper (Codec), JSON-only on Gson, not that library.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * These codecs work only on Gson JsonElement values; Mojang's Codec takes a DynamicOps in parse
 * and encodeStart.
 */
public interface Codec<A> {
    DataResult<A> parse(JsonElement json);

    DataResult<JsonElement> encodeStart(A value);

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> parse(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public DataResult<JsonElement> encodeStart(A value) {
                return encoder.apply(value);
            }
        };
    }

    Codec<Integer> INT = of(value -> DataResult.success(new JsonPrimitive(value)), json ->
            json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()
                    ? DataResult.success(json.getAsInt()) : DataResult.error(() -> "Not a number: " + json));
    Codec<String> STRING = of(value -> DataResult.success(new JsonPrimitive(value)), json ->
            json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
                    ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json));
    Codec<Boolean> BOOL = of(value -> DataResult.success(new JsonPrimitive(value)), json ->
            json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
                    ? DataResult.success(json.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + json));

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"), value -> value);
    }

    default <S> Codec<S> comapFlatMap(Function<A, DataResult<S>> to, Function<S, A> from) {
        return of(value -> encodeStart(from.apply(value)), json -> parse(json).flatMap(to));
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    default Codec<List<A>> listOf(int min, int max) {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A element : list) {
                // An element that fails to encode throws here; Mojang's list codec returns an
                // error result instead.
                array.add(encodeStart(element).getOrThrow());
            }
            return DataResult.success(array);
        }, json -> {
            if (!json.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                DataResult<A> result = parse(element);
                if (result.error().isPresent()) {
                    return DataResult.error(() -> result.error().get());
                }
                list.add(result.getOrThrow());
            }
            if (list.size() < min || list.size() > max) {
                return DataResult.error(() -> "List size " + list.size() + " outside of range [" + min + ":" + max + "]");
            }
            return DataResult.success(List.copyOf(list));
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> object.add(name, encodeStart(value).getOrThrow()),
                object -> object.has(name) ? parse(object.get(name)) : DataResult.error(() -> "No key " + name + " in " + object));
    }

    /**
     * This stub always writes the field on encode; Mojang's optionalFieldOf leaves it out when the
     * value equals the default.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, object) -> object.add(name, encodeStart(value).getOrThrow()),
                object -> object.has(name) ? parse(object.get(name)) : DataResult.success(defaultValue));
    }
}
