// Stand-in for Minecraft's ItemStackTemplate, not the game's class.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ItemStackTemplate(Item item, int count) {
    /**
     * A result's components field is ignored here, while the game applies it to the crafted stack.
     */
    public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.<ItemStackTemplate>mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStackTemplate::item),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(instance, ItemStackTemplate::new)).codec();
    private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM_CODEC = ByteBufCodecs.registry(BuiltInRegistries.ITEM);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.of(
            (buffer, template) -> {
                ITEM_STREAM_CODEC.encode(buffer, template.item);
                buffer.writeVarInt(template.count);
            },
            buffer -> new ItemStackTemplate(ITEM_STREAM_CODEC.decode(buffer), buffer.readVarInt()));

    public ItemStack create() {
        return new ItemStack(item, count);
    }
}
