// Stand-in for Minecraft's Ingredient, not the game's class: a set of items.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<List<Item>> ITEMS = BuiltInRegistries.ITEM.byNameCodec().listOf(1, Integer.MAX_VALUE);
    /**
     * Only item ids are read here, one or a list; the game also accepts an item tag written with a
     * leading #.
     */
    public static final Codec<Ingredient> CODEC = Codec.of(
            ingredient -> ITEMS.encodeStart(ingredient.items),
            json -> (json.isJsonArray() ? ITEMS.parse(json) : BuiltInRegistries.ITEM.byNameCodec().parse(json).map(List::of))
                    .map(Ingredient::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs
            .registry(BuiltInRegistries.ITEM).apply(ByteBufCodecs.list()).map(Ingredient::new, Ingredient::items);

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public List<Item> items() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && items.contains(stack.getItem());
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
