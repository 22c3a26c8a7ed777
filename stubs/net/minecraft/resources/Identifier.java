// Stand-in for Minecraft's Identifier, not the game's class.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public record Identifier(String namespace, String path) {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // Checks no characters, unlike the game's Identifier, which throws on any outside its
        // allowed set.
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    private static DataResult<Identifier> read(String id) {
        return id.isEmpty() || id.chars().anyMatch(Character::isWhitespace)
                ? DataResult.error(() -> "Not a valid identifier: " + id) : DataResult.success(parse(id));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
