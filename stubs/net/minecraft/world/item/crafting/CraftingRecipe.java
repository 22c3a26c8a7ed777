// Stand-in for Minecraft's CraftingRecipe, not the game's class.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    RecipeSerializer<? extends CraftingRecipe> getSerializer();

    @Override
    default RecipeType<CraftingRecipe> getType() {
        return RecipeType.CRAFTING;
    }

    record CraftingBookInfo(String category, String group) {
        /**
         * Category takes any string in this stub; the game accepts only its crafting book
         * categories (building, redstone, equipment and misc) and fails on others.
         */
        public static final MapCodec<CraftingBookInfo> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("category", "misc").forGetter(CraftingBookInfo::category),
                Codec.STRING.optionalFieldOf("group", "").forGetter(CraftingBookInfo::group)
        ).apply(instance, CraftingBookInfo::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, CraftingBookInfo> STREAM_CODEC = StreamCodec.of(
                (buffer, info) -> {
                    buffer.writeUtf(info.category);
                    buffer.writeUtf(info.group);
                },
                buffer -> new CraftingBookInfo(buffer.readUtf(), buffer.readUtf()));
    }
}
