// Stand-in for Mojang's DataFixerUpper (MapCodec), JSON-only on Gson, not that library.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * This stub reads and writes a Gson JsonObject directly; Mojang's MapCodec decodes from a MapLike
 * and encodes into a RecordBuilder through DynamicOps.
 */
public abstract class MapCodec<A> {
    public abstract DataResult<A> decode(JsonObject object);

    public abstract void encode(A value, JsonObject object);

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, DataResult<A>> decoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject object) {
                return decoder.apply(object);
            }

            @Override
            public void encode(A value, JsonObject object) {
                encoder.accept(value, object);
            }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((ignored, object) -> {
        }, object -> DataResult.success(value.get()));
    }

    public <S> MapCodec<S> flatXmap(Function<A, DataResult<S>> to, Function<S, DataResult<A>> from) {
        return of((value, object) -> encode(from.apply(value).getOrThrow(), object), object -> decode(object).flatMap(to));
    }

    public <S> MapCodec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), value -> DataResult.success(from.apply(value)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return DataResult.<JsonElement>success(object);
        }, json -> json.isJsonObject() ? decode(json.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + json));
    }
}
