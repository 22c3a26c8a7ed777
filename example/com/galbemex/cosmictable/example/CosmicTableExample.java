package com.galbemex.cosmictable.example;

import com.galbemex.cosmictable.CosmicTable;
import com.galbemex.cosmictable.registry.ModBlocks;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host's part, as NeoForge and the game do it: start the mod, load a datapack's recipes, place a
 * Cosmic Table and let a player use it.
 * Arguments: the datapack folder, then stacks put into grid slots as SLOT=ITEM*COUNT.
 */
public final class CosmicTableExample {
    public static final BlockPos TABLE_POS = new BlockPos(0, 64, 0);

    private CosmicTableExample() {
    }

    public static void main(String[] args) throws IOException {
        start();
        MinecraftServer server = new MinecraftServer();
        server.getRecipeManager().load(Path.of(args[0]));
        ServerPlayer player = useBlock(new ServerLevel(server), ModBlocks.COSMIC_TABLE.get());
        AbstractContainerMenu menu = player.containerMenu;
        System.out.println("Opened " + menu.getClass().getSimpleName() + " at " + TABLE_POS);

        for (int i = 1; i < args.length; i++) {
            String[] slotAndStack = args[i].split("=");
            String[] itemAndCount = slotAndStack[1].split("\\*");
            int count = itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1;
            menu.getSlot(Integer.parseInt(slotAndStack[0]))
                    .setByPlayer(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(itemAndCount[0])), count));
        }
        // The server ticks the open menu, which refreshes its output slot.
        menu.broadcastChanges();
        Slot output = menu.getSlot(81);
        System.out.println("Output: " + output.getItem());

        // A player takes the output onto the cursor, then puts it into the inventory.
        ItemStack taken = output.remove(output.getItem().getCount());
        output.onTake(player, taken);
        System.out.println("Took " + taken + "; output now: " + output.getItem());
        player.getInventory().add(taken);
        printSlots("Grid", menu, 0, 81);
        printSlots("Inventory", menu, 82, menu.slots.size());
    }

    /**
     * What NeoForge does at start: builds the mod bus, constructs the mod with it and fires
     * registration, one registry after another in the game's order.
     */
    public static IEventBus start() {
        IEventBus modEventBus = BusBuilder.builder().build();
        new CosmicTable(modEventBus);
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            modEventBus.post(new RegisterEvent(registry));
        }
        return modEventBus;
    }

    /**
     * Places the block in the level and has a player next to it right-click it.
     */
    public static ServerPlayer useBlock(ServerLevel level, Block block) {
        level.setBlock(TABLE_POS, block.defaultBlockState());
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(TABLE_POS.x() + 0.5, TABLE_POS.y(), TABLE_POS.z() + 2.5);
        level.getBlockState(TABLE_POS).useWithoutItem(level, player, new BlockHitResult(TABLE_POS));
        return player;
    }

    private static void printSlots(String name, AbstractContainerMenu menu, int from, int to) {
        StringBuilder line = new StringBuilder(name + ":");
        for (int index = from; index < to; index++) {
            if (menu.getSlot(index).hasItem()) {
                line.append(" ").append(index).append("=").append(menu.getSlot(index).getItem());
            }
        }
        System.out.println(line);
    }
}
