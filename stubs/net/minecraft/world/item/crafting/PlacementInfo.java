// Stand-in for Minecraft's PlacementInfo, not the game's class.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) {
        return new PlacementInfo(List.copyOf(ingredients));
    }

    public static PlacementInfo createFromOptionals(List<Optional<Ingredient>> optionals) {
        // Blank slots vanish here; the game's PlacementInfo also records which slot maps to which
        // ingredient.
        return new PlacementInfo(optionals.stream().flatMap(Optional::stream).toList());
    }
}
