/*
 * Runs a 9x9 crafting menu whose server side uses the block entity as its input container and
 * mirrors the block entity's active output into a one-slot display container, while the client
 * side builds blank containers at the position read from the open packet. Menu indices are laid
 * out as 81 grid slots, then the output slot, then the standard player inventory slots.
 * refreshDerivedSlots runs on construction, before every broadcast and on every slot change, so
 * the display slot tracks the block entity's current recipe result. A single data slot carries the
 * block entity's preview overflow count to the client.
 */
package com.galbemex.cosmictable.menu;

import com.galbemex.cosmictable.blockentity.CosmicTableBlockEntity;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class CosmicTableMenu extends AbstractContainerMenu {
    public static final int IMAGE_WIDTH = 258;
    public static final int IMAGE_HEIGHT = 270;
    public static final int GRID_SIZE = 9;
    /**
     * 9 x 9 gives 81 grid slots at menu indices 0..80, so the output lands at index 81.
     */
    public static final int INPUT_SLOT_COUNT = GRID_SIZE * GRID_SIZE;
    public static final int OUTPUT_SLOT_INDEX = INPUT_SLOT_COUNT;
    /**
     * With no preview slots, PREVIEW_SLOT_START and PLAYER_SLOT_START both equal 82, so player
     * slots follow the output directly.
     */
    public static final int PREVIEW_SLOT_COUNT = 0;
    public static final int PREVIEW_SLOT_START = OUTPUT_SLOT_INDEX + 1;
    public static final int PLAYER_SLOT_START = PREVIEW_SLOT_START + PREVIEW_SLOT_COUNT;

    public static final int GRID_X = 8;
    public static final int GRID_Y = 12;
    public static final int OUTPUT_X = 214;
    public static final int OUTPUT_Y = 85;
    public static final int PREVIEW_X = OUTPUT_X;
    public static final int PREVIEW_Y = 130;
    public static final int PREVIEW_STEP_Y = 24;
    public static final int PLAYER_INVENTORY_X = 8;
    public static final int PLAYER_INVENTORY_Y = 190;

    /**
     * Index into data; DATA_COUNT must stay one past the highest such index.
     */
    private static final int DATA_PREVIEW_OVERFLOW = 0;
    private static final int DATA_COUNT = 1;

    private final BlockPos blockPos;
    private final Container displayContainer;
    private final ContainerData data;
    /**
     * Null on the client, where every block-entity-driven step is skipped.
     */
    private final @Nullable CosmicTableBlockEntity blockEntity;

    /**
     * Client-side constructor: the containers start empty and the server fills them through slot
     * sync; the block position comes from the buffer the server wrote when opening the menu.
     */
    public CosmicTableMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory, new SimpleContainer(INPUT_SLOT_COUNT), new SimpleContainer(1),
                new SimpleContainerData(DATA_COUNT), extraData.readBlockPos(), null);
    }

    /**
     * Server-side constructor: the block entity itself is the 81-slot input container, so grid
     * edits go straight into it.
     */
    public CosmicTableMenu(int containerId, Inventory playerInventory, CosmicTableBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity, new SimpleContainer(1),
                createServerData(blockEntity), blockEntity.getBlockPos(), blockEntity);
    }

    private CosmicTableMenu(int containerId, Inventory playerInventory, Container inputContainer,
                            Container displayContainer, ContainerData data, BlockPos blockPos,
                            @Nullable CosmicTableBlockEntity blockEntity) {
        super(ModMenus.COSMIC_TABLE.get(), containerId);
        // checkContainerSize throws if a container is smaller than the slots about to be bound to
        // it.
        checkContainerSize(inputContainer, INPUT_SLOT_COUNT);
        checkContainerSize(displayContainer, 1);
        checkContainerDataCount(data, DATA_COUNT);

        this.blockPos = blockPos;
        this.displayContainer = displayContainer;
        this.data = data;
        this.blockEntity = blockEntity;

        for (int row = 0; row < GRID_SIZE; row++) {
            for (int column = 0; column < GRID_SIZE; column++) {
                // Row-major index; for example row 2, column 3 gives slot 21, drawn at x 8 + 54 =
                // 62, y 12 + 36 = 48.
                int slot = column + row * GRID_SIZE;
                addSlot(new Slot(inputContainer, slot, GRID_X + column * 18, GRID_Y + row * 18));
            }
        }

        addSlot(new OutputSlot(displayContainer, 0, OUTPUT_X, OUTPUT_Y));

        addStandardInventorySlots(playerInventory, PLAYER_INVENTORY_X, PLAYER_INVENTORY_Y);
        // Registers the data values for syncing; the client reads them back through
        // previewOverflow.
        addDataSlots(data);
        // Fills the display slot before the first sync; a no-op on the client.
        refreshDerivedSlots();
    }

    private static ContainerData createServerData(CosmicTableBlockEntity blockEntity) {
        return new ContainerData() {
            @Override
            public int get(int index) {
                // Values are computed live from the block entity, so set does nothing and unknown
                // indices read as 0.
                return index == DATA_PREVIEW_OVERFLOW ? blockEntity.previewOverflowCount() : 0;
            }

            @Override
            public void set(int index, int value) {
            }

            @Override
            public int getCount() {
                return DATA_COUNT;
            }
        };
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    /**
     * On the client this is the last value the server synced, not a live reading.
     */
    public int previewOverflow() {
        return data.get(DATA_PREVIEW_OVERFLOW);
    }

    public void refreshDerivedSlots() {
        if (blockEntity == null) {
            return;
        }
        // The recipe map must be current before activeOutput is read, or the display could show a
        // stale result.
        blockEntity.ensureRecipeMapCurrent();
        displayContainer.setItem(0, blockEntity.activeOutput());
    }

    @Override
    public void broadcastChanges() {
        // Refreshing before super.broadcastChanges lets the new display item go out in the same
        // sync pass.
        refreshDerivedSlots();
        super.broadcastChanges();
    }

    @Override
    public void slotsChanged(Container container) {
        refreshDerivedSlots();
        super.slotsChanged(container);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return ItemStack.EMPTY;
        }
        if (slotIndex == OUTPUT_SLOT_INDEX) {
            return quickMoveOutput(player);
        }
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack source = slot.getItem();
        ItemStack original = source.copy();
        // Snapshot the grid only when moving from the player inventory into it, so the edited grid
        // slots can be found afterwards; moves out of the grid skip the copy.
        List<ItemStack> inputBefore = blockEntity == null || slotIndex < PLAYER_SLOT_START
                ? List.of()
                : blockEntity.copyItems();
        if (slotIndex < INPUT_SLOT_COUNT) {
            // Grid items go to the player slots, filled from the end of the range first.
            if (!moveItemStackTo(source, PLAYER_SLOT_START, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(source, 0, INPUT_SLOT_COUNT, false)) {
            return ItemStack.EMPTY;
        }
        // Compares all 81 grid slots with the snapshot and reports each index whose stack differs
        // to markSlotsEdited.
        if (blockEntity != null && !inputBefore.isEmpty()) {
            List<Integer> changedInputs = new ArrayList<>();
            for (int input = 0; input < INPUT_SLOT_COUNT; input++) {
                if (!ItemStack.matches(inputBefore.get(input), blockEntity.getItem(input))) {
                    changedInputs.add(input);
                }
            }
            blockEntity.markSlotsEdited(changedInputs);
        }
        if (source.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // An unchanged count means nothing moved, so EMPTY is returned.
        if (source.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, source);
        refreshDerivedSlots();
        return original;
    }

    /**
     * Shift-clicking the output crafts repeatedly into the player inventory; for example an output
     * of 4 with inputs for 3 crafts loops three times and moves 12 items.
     */
    private ItemStack quickMoveOutput(Player player) {
        if (blockEntity == null) {
            return ItemStack.EMPTY;
        }
        refreshDerivedSlots();
        String activeIdentity = blockEntity.activeIdentity();
        if (activeIdentity.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack firstOutput = blockEntity.activeOutput();
        if (firstOutput.isEmpty()) {
            return ItemStack.EMPTY;
        }

        boolean craftedAny = false;
        // Stops as soon as a craft changes the active recipe identity, so a different recipe is
        // never crafted in the same click.
        while (activeIdentity.equals(blockEntity.activeIdentity())) {
            ItemStack output = blockEntity.activeOutput();
            // The space check runs before craftMatchingIdentity, so inputs are consumed only when
            // the whole result should fit.
            if (output.isEmpty() || !canFullyMoveToPlayer(output)
                    || !blockEntity.craftMatchingIdentity(player, activeIdentity)) {
                break;
            }
            ItemStack moving = output.copy();
            // Anything that still did not fit is dropped at the player.
            moveItemStackTo(moving, PLAYER_SLOT_START, slots.size(), true);
            if (!moving.isEmpty()) {
                player.drop(moving, false);
            }
            output.getItem().onCraftedBy(output, player);
            craftedAny = true;
            refreshDerivedSlots();
        }
        // Returns the output read before the first craft, or EMPTY if nothing was crafted.
        return craftedAny ? firstOutput : ItemStack.EMPTY;
    }

    /**
     * Estimates whether the player slots can absorb the whole stack: empty slots count a full
     * stack, and same-item slots count their free space. For example 16 items against a slot
     * holding 60 of 64 leaves 12, and a later empty slot takes those.
     */
    private boolean canFullyMoveToPlayer(ItemStack output) {
        int remaining = output.getCount();
        for (int index = PLAYER_SLOT_START; index < slots.size() && remaining > 0; index++) {
            ItemStack target = slots.get(index).getItem();
            if (target.isEmpty()) {
                remaining -= Math.min(output.getMaxStackSize(), output.getCount());
            } else if (ItemStack.isSameItemSameComponents(target, output)) {
                remaining -= Math.max(0, target.getMaxStackSize() - target.getCount());
            }
        }
        return remaining <= 0;
    }

    @Override
    public boolean stillValid(Player player) {
        // Valid only while the block at blockPos is still the Cosmic Table and the player is in
        // range.
        return stillValid(ContainerLevelAccess.create(player.level(), blockPos), player, ModBlocks.COSMIC_TABLE.get());
    }

    /**
     * Display-only slot: nothing can be placed in it, and taking from it crafts once from the
     * block entity.
     */
    private final class OutputSlot extends Slot {
        private OutputSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public ItemStack remove(int amount) {
            // Ignores the requested amount and removes the whole displayed stack.
            ItemStack stack = getItem();
            return stack.isEmpty() ? ItemStack.EMPTY : super.remove(stack.getCount());
        }

        @Override
        public boolean mayPickup(Player player) {
            // The client allows pickup without checking and relies on the server's decision.
            return blockEntity == null || !blockEntity.activeOutput().isEmpty();
        }

        @Override
        public void onTake(Player player, ItemStack carried) {
            if (blockEntity != null) {
                String activeIdentity = blockEntity.activeIdentity();
                // The item handed to the player is always the displayed copy, but inputs are
                // consumed and onCraftedBy runs only when craftMatchingIdentity succeeds for the
                // active recipe.
                if (!activeIdentity.isEmpty() && blockEntity.craftMatchingIdentity(player, activeIdentity)) {
                    carried.getItem().onCraftedBy(carried, player);
                }
            }
            // Refreshes the display from the updated grid before base take handling.
            refreshDerivedSlots();
            super.onTake(player, carried);
        }

        @Override
        public boolean isFake() {
            return true;
        }
    }
}
