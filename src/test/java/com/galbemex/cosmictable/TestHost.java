/*
 * Shared set-up and player actions for the tests. start runs the example's start, registers the
 * test items, and loads the test datapack into one static server. openTable, put, output and take
 * then drive the table's menu as a player would, all through the player's open containerMenu,
 * whose slot 81 is the output.
 */
package com.galbemex.cosmictable;

import com.galbemex.cosmictable.blockentity.CosmicTableBlockEntity;
import com.galbemex.cosmictable.example.CosmicTableExample;
import com.galbemex.cosmictable.registry.ModBlocks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the mod as the example does, adds two test items (milk, whose crafting remainder is a
 * bucket that stacks to 1) and loads the recipes of src/test/resources/datapack.
 */
public final class TestHost {
    /**
     * One server for all tests, so the recipes start loads are seen by every level built from it.
     */
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static Item bucket;
    public static Item milk;

    private TestHost() {
    }

    /**
     * bucket is registered before milk because milk's properties name the bucket as their crafting
     * remainder.
     */
    public static void start() {
        CosmicTableExample.start();
        bucket = item("bucket", new Item.Properties().stacksTo(1));
        milk = item("milk", new Item.Properties().craftRemainder(bucket));
        // A failed load becomes an unchecked exception, so start and the @BeforeAll methods that
        // call it need not declare IOException.
        try {
            SERVER.getRecipeManager().load(Path.of("src/test/resources/datapack"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Item item(String name, Item.Properties properties) {
        // Both items go in the test namespace, as test:bucket and test:milk, beside the datapack's
        // test: recipes.
        Identifier id = Identifier.fromNamespaceAndPath("test", name);
        // setId gives the properties the same key the item is registered under.
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    public static ServerPlayer openTable() {
        // Each call uses a new level on the shared server, so no table or grid from an earlier
        // test carries over.
        return CosmicTableExample.useBlock(new ServerLevel(SERVER), ModBlocks.COSMIC_TABLE.get());
    }

    public static CosmicTableBlockEntity table(ServerPlayer player) {
        // Reads the block entity at the fixed spot where openTable placed the table.
        return (CosmicTableBlockEntity) player.level().getBlockEntity(CosmicTableExample.TABLE_POS);
    }

    /**
     * Puts a stack into a menu slot as a player does, then ticks the menu.
     */
    public static void put(ServerPlayer player, int slot, ItemLike item, int count) {
        player.containerMenu.getSlot(slot).setByPlayer(new ItemStack(item, count));
        // Ticking makes the menu refresh its output slot, so output reads the new result right
        // after.
        player.containerMenu.broadcastChanges();
    }

    public static ItemStack output(ServerPlayer player) {
        return player.containerMenu.getSlot(81).getItem();
    }

    /**
     * Takes the output as a player does: remove, then onTake.
     */
    public static ItemStack take(ServerPlayer player) {
        var slot = player.containerMenu.getSlot(81);
        // Removes a single item, so each call crafts once; onTake then consumes the ingredients
        // and refreshes the output, and the taken stack is returned without being placed anywhere.
        ItemStack taken = slot.remove(1);
        slot.onTake(player, taken);
        return taken;
    }
}
