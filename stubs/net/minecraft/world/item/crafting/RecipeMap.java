// Stand-in for Minecraft's RecipeMap, not the game's class.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

/**
 * byType scans every holder on each call, where the game's class builds a per-type index up front.
 */
public final class RecipeMap {
    public static final RecipeMap EMPTY = create(List.of());
    private final List<RecipeHolder<?>> holders;

    private RecipeMap(List<RecipeHolder<?>> holders) {
        this.holders = holders;
    }

    public static RecipeMap create(Collection<RecipeHolder<?>> holders) {
        return new RecipeMap(List.copyOf(holders));
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return holders.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public Collection<RecipeHolder<?>> values() {
        return holders;
    }
}
