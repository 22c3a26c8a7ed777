/*
 * Runs the mod outside the game the way a loader and client would, printing each stage. start
 * registers everything on a new mod bus and fires screen registration into SCREENS. main then
 * loads a datapack into a server's recipe manager, gives that recipe map to JEI, runs the plugin
 * and prints what it registered. It places a table, has a player open it with useBlock, builds and
 * draws the screen, fills grid slots from the arguments and takes the output. start must run
 * before any holder's get, since holders resolve only after registration fires. The tests share
 * TABLE_POS and useBlock.
 */
package com.galbemex.cosmictable.example;

import com.galbemex.cosmictable.CosmicTable;
import com.galbemex.cosmictable.CosmicTableClient;
import com.galbemex.cosmictable.integration.jei.CosmicTableJeiPlugin;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModCreativeTabs;

import java.io.IOException;
import java.nio.file.Path;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host's part, as NeoForge, the game and JEI do it: start the mod on both sides, load a
 * datapack's recipes, run the JEI plugin, place a Cosmic Table and let a player use it and its screen.
 * Arguments: the datapack folder, the game directory, then stacks put into grid slots as
 * SLOT=ITEM*COUNT.
 */
public final class CosmicTableExample {
    /**
     * The fixed spot where useBlock places a block; the tests read it back to find the table's
     * block entity and to check the menu's position.
     */
    public static final BlockPos TABLE_POS = new BlockPos(0, 64, 0);
    /**
     * The screens the client side registered.
     */
    public static final RegisterMenuScreensEvent SCREENS = new RegisterMenuScreensEvent();

    private CosmicTableExample() {
    }

    /**
     * Reads args[0] and args[1] without checking, so fewer than two arguments throws
     * ArrayIndexOutOfBoundsException before anything is printed.
     */
    public static void main(String[] args) throws IOException {
        // Must come before ModCreativeTabs.MAIN.get() below, because a deferred holder throws
        // until registration has been fired.
        start();
        Minecraft minecraft = Minecraft.getInstance();
        // The same 427x240 is passed to screen.init further down, so the screen lays out against
        // the window size set here.
        minecraft.setScreenSize(427, 240);
        minecraft.gameDirectory = Path.of(args[1]).toFile();
        var tab = ModCreativeTabs.MAIN.get();
        System.out.println("Creative tab " + tab.getDisplayName().getString() + ": "
                + tab.getDisplayItems().stream().map(stack -> stack.getItem().getName().getString()).toList());

        MinecraftServer server = new MinecraftServer();
        // syncRecipes receives the map only after this load, and the plugin runs after that, so
        // the order load, sync, run matters.
        server.getRecipeManager().load(Path.of(args[0]));
        JeiHost.syncRecipes(server.getRecipeManager().recipeMap());
        JeiHost jei = new JeiHost();
        jei.run(new CosmicTableJeiPlugin());
        // Prints only the first registered category, with the last slot of each of its recipes'
        // layouts.
        printCategory(jei, jei.categories.getFirst());
        jei.catalysts.forEach((type, items) -> System.out.println("JEI catalysts for " + type.getUid() + ": "
                + items.stream().map(ItemLike::asItem).toList()));
        jei.clickAreas.forEach(area -> System.out.println("JEI click area on " + area.screenClass().getSimpleName() + " at "
                + area.x() + "," + area.y() + " " + area.width() + "x" + area.height() + ": "
                + area.recipeTypes().stream().map(type -> type.getUid().toString()).toList()));

        // useBlock leaves the opened menu on player.containerMenu and its client copy on
        // clientMenu and clientMenuTitle.
        ServerPlayer player = useBlock(new ServerLevel(server), ModBlocks.COSMIC_TABLE.get());
        AbstractContainerMenu menu = player.containerMenu;
        System.out.println("Opened " + menu.getClass().getSimpleName() + " at " + TABLE_POS);
        // The screen is built from the client-side menu, not the server's, through the factory the
        // client side registered into SCREENS.
        AbstractContainerScreen<?> screen = SCREENS.create(player.clientMenu, player.getInventory(), player.clientMenuTitle);
        screen.init(minecraft, 427, 240);
        printFrame(screen);
        // Presses the first child, which printFrame reports as the theme button, then draws again
        // to show the change.
        screen.children().getFirst().onPress();
        printFrame(screen);

        // Each argument from index 2 on, e.g. "30=cosmictable:crafting_matrix*2", splits at = into
        // slot 30 and the stack text, then at * into the item id and a count of 2; with no * the
        // count is 1.
        for (int i = 2; i < args.length; i++) {
            String[] slotAndStack = args[i].split("=");
            String[] itemAndCount = slotAndStack[1].split("\\*");
            int count = itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1;
            // Grid cells are menu slots 0 to 80, numbered x + y * 9, and setByPlayer places the
            // stack as a player would.
            menu.getSlot(Integer.parseInt(slotAndStack[0]))
                    .setByPlayer(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(itemAndCount[0])), count));
        }
        // The server ticks the open menu, which refreshes its output slot.
        menu.broadcastChanges();
        // 81 is the output slot: it follows the 81 grid slots, and the player's inventory starts
        // at 82.
        Slot output = menu.getSlot(81);
        System.out.println("Output: " + output.getItem());

        // A player takes the output onto the cursor, then puts it into the inventory.
        ItemStack taken = output.remove(output.getItem().getCount());
        // remove takes the whole output stack off the slot, and onTake does the crafting's
        // bookkeeping; the tests show this consumes one item from each ingredient slot and
        // refreshes the output.
        output.onTake(player, taken);
        System.out.println("Took " + taken + "; output now: " + output.getItem());
        player.getInventory().add(taken);
        // The grid is slots 0 to 80; the inventory runs from 82 to the menu's last slot, 118 slots
        // in all according to the block test.
        printSlots("Grid", menu, 0, 81);
        printSlots("Inventory", menu, 82, menu.slots.size());
    }

    /**
     * What NeoForge does at start: builds the mod bus, constructs the mod and its client side with
     * it, fires registration, one registry after another in the game's order, then the client's
     * screen registration.
     */
    public static IEventBus start() {
        // Each call builds a new bus, and registration below fires only on it, so both
        // constructors must hook their registers onto it first.
        IEventBus modEventBus = BusBuilder.builder().build();
        new CosmicTable(modEventBus);
        new CosmicTableClient(modEventBus);
        // Each DeferredRegister hooked above fills its holders during the event for its own
        // registry; until then their get throws, as the start test checks.
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            modEventBus.post(new RegisterEvent(registry));
        }
        // Fired after every registry has been registered, so the client's screen factories can use
        // the registered menu type.
        modEventBus.post(SCREENS);
        return modEventBus;
    }

    /**
     * Places the block in the level and has a player next to it right-click it.
     */
    public static ServerPlayer useBlock(ServerLevel level, Block block) {
        // Replaces whatever stands at TABLE_POS, so every caller's block ends up at the same spot.
        level.setBlock(TABLE_POS, block.defaultBlockState());
        ServerPlayer player = new ServerPlayer(level);
        // Centres the player on the block's x, two blocks along z from the block's centre; the
        // block test shows that a z of 20 is out of reach.
        player.setPos(TABLE_POS.x() + 0.5, TABLE_POS.y(), TABLE_POS.z() + 2.5);
        // Simulates a right-click with an empty hand on the placed block's state; the block's
        // handler opens the menu on the player.
        level.getBlockState(TABLE_POS).useWithoutItem(level, player, new BlockHitResult(TABLE_POS));
        return player;
    }

    /**
     * T ties the category to its recipes, so the unchecked cast for each recipe lets getIdentifier
     * and layout accept it.
     */
    private static <T> void printCategory(JeiHost jei, IRecipeCategory<T> category) {
        System.out.println("JEI category " + category.getTitle().getString() + " " + category.getWidth() + "x" + category.getHeight());
        for (Object recipe : jei.recipes.get(category.getRecipeType())) {
            @SuppressWarnings("unchecked")
            T typed = (T) recipe;
            System.out.println("  " + category.getIdentifier(typed) + ": " + jei.layout(category, typed).slots.getLast());
        }
    }

    private static void printFrame(AbstractContainerScreen<?> screen) {
        // Draws with the mouse at 0,0 and a partial tick of 0; the graphics object collects the
        // drawn output as text lines.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        System.out.println("Frame:");
        graphics.lines().forEach(line -> System.out.println("  " + line));
        // Treats the first child as the theme button, the same child main presses.
        var button = screen.children().getFirst();
        System.out.println("  theme button: " + button.getMessage().getString() + " (tooltip " + button.getTooltip().message().getString() + ")");
    }

    /**
     * Lists only non-empty slots, from index from up to but not including to, each written as
     * index=stack.
     */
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
