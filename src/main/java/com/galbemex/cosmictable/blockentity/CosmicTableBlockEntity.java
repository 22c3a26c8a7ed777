/*
 * Stores a 9x9 grid of item stacks and keeps a cached, ordered list of recipe matches for it,
 * rebuilt on the server whenever the contents change. Every slot write stamps that slot with a
 * rising edit counter, and the matcher gets these stamps along with the items, so match order can
 * depend on edit recency. Crafting first checks that the first match still has the identity the
 * caller expects. It then takes one item from each ingredient slot, places any remainders, and
 * rebuilds the cache. Bulk changes set a suppress flag so the cache is rebuilt once at the end.
 * Items, stamps and the counter are saved and loaded.
 */
package com.galbemex.cosmictable.blockentity;

import com.galbemex.cosmictable.crafting.CosmicTableRecipeInstance;
import com.galbemex.cosmictable.crafting.CosmicTableRecipeMatcher;
import com.galbemex.cosmictable.menu.CosmicTableMenu;
import com.galbemex.cosmictable.registry.ModBlockEntities;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class CosmicTableBlockEntity extends BlockEntity implements Container, MenuProvider {
	public static final int GRID_SIZE = 9;
	public static final int SLOT_COUNT = GRID_SIZE * GRID_SIZE;

	private static final String ITEMS_KEY = "items";
	private static final String EDIT_SEQUENCE_KEY = "edit_sequence";
	private static final String SLOT_EDIT_SEQUENCE_KEY = "slot_edit_sequence";

	private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
	/**
	 * Per-slot stamp of the last edit; 0 means no recorded edit.
	 */
	private final int[] slotEditSequence = new int[SLOT_COUNT];
	private int editSequence;
	/**
	 * While true, recomputeMatches returns at once; it is set around loops that change many slots.
	 */
	private boolean suppressRecompute;
	private List<CosmicTableRecipeInstance> matches = List.of();
	/**
	 * The recipe map the cache was built from, kept for reference comparison.
	 */
	private RecipeMap lastRecipeMap = RecipeMap.EMPTY;

	public CosmicTableBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.COSMIC_TABLE.get(), pos, state);
	}

	@Override
	public void setLevel(Level level) {
		super.setLevel(level);
		// Matches depend on the level being a ServerLevel, so the cache is rebuilt once the level
		// is set.
		recomputeMatches();
	}

	@Override
	public Component getDisplayName() {
		return Component.translatable("block.cosmictable.cosmic_table");
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		// Rebuilt here so the new menu sees matches for the current contents and recipes.
		recomputeMatches();
		return new CosmicTableMenu(containerId, playerInventory, this);
	}

	public void recomputeMatches() {
		if (suppressRecompute) {
			return;
		}

		// With no level, or on the client, the cache is emptied instead of computed.
		if (this.level instanceof ServerLevel serverLevel) {
			this.lastRecipeMap = serverLevel.getServer().getRecipeManager().recipeMap();
			this.matches = CosmicTableRecipeMatcher.findMatches(serverLevel, this.items, this.slotEditSequence);
		} else {
			this.lastRecipeMap = RecipeMap.EMPTY;
			this.matches = List.of();
		}
	}

	public void ensureRecipeMapCurrent() {
		// Compared by reference, so any map instance other than the one last used triggers a
		// rebuild.
		if (this.level instanceof ServerLevel serverLevel && this.lastRecipeMap != serverLevel.getServer().getRecipeManager().recipeMap()) {
			recomputeMatches();
		}
	}

	public Optional<CosmicTableRecipeInstance> activeMatch() {
		return this.matches.isEmpty() ? Optional.empty() : Optional.of(this.matches.getFirst());
	}

	public List<CosmicTableRecipeInstance> matches() {
		return this.matches;
	}

	public ItemStack activeOutput() {
		return activeMatch().map(CosmicTableRecipeInstance::output).orElse(ItemStack.EMPTY);
	}

	public ItemStack previewStack(int index) {
		// The first match is the active one; previews start after it.
		int matchIndex = index + 1;
		// E.g. with 4 matches, index 0..2 give matches 1..3 and index 3 gives EMPTY; index -1
		// yields the active match itself.
		return matchIndex >= 0 && matchIndex < this.matches.size() ? this.matches.get(matchIndex).output() : ItemStack.EMPTY;
	}

	public int previewOverflowCount() {
		// With 7 matches this gives 2; with 5 or fewer, 0.
		return Math.max(0, this.matches.size() - 5);
	}

	public String activeIdentity() {
		return activeMatch().map(CosmicTableRecipeInstance::identity).orElse("");
	}

	public boolean craftActive(Player player) {
		String identity = activeIdentity();
		// An empty identity means there is no active match, so nothing is crafted.
		return !identity.isEmpty() && craftMatchingIdentity(player, identity);
	}

	/**
	 * Crafts once only if, after a fresh rebuild, the first match has the expected identity, so a
	 * grid that changed since the caller looked cannot craft a different recipe. It only consumes
	 * ingredients and returns true; the caller handles the output.
	 */
	public boolean craftMatchingIdentity(Player player, String identity) {
		if (!(this.level instanceof ServerLevel)) {
			return false;
		}

		recomputeMatches();
		var maybeMatch = activeMatch();
		if (maybeMatch.isEmpty() || !maybeMatch.get().identity().equals(identity)) {
			return false;
		}

		CosmicTableRecipeInstance match = maybeMatch.get();
		// Every ingredient slot is checked before anything is consumed, so a bad slot leaves the
		// grid untouched.
		for (int slot : match.ingredientSlots()) {
			if (slot < 0 || slot >= SLOT_COUNT || this.items.get(slot).isEmpty()) {
				return false;
			}
		}

		// Per-slot rebuilds are suppressed so the match stays fixed while consuming; the finally
		// block clears the flag even if a step throws.
		this.suppressRecompute = true;
		try {
			for (int slot : match.ingredientSlots()) {
				ItemStack source = this.items.get(slot);
				// The remainder is read before shrinking, because the slot may be emptied and
				// replaced.
				ItemStackTemplate remainderTemplate = source.getCraftingRemainder();
				ItemStack remainder = remainderTemplate == null ? ItemStack.EMPTY : remainderTemplate.create();
				source.shrink(1);
				if (source.isEmpty()) {
					this.items.set(slot, ItemStack.EMPTY);
				}
				touchSlot(slot);

				// The remainder goes back into the slot if the slot is empty or can stack it
				// within the max size. Otherwise it goes to the player's inventory, and is dropped
				// if the inventory can't take it.
				if (!remainder.isEmpty()) {
					ItemStack current = this.items.get(slot);
					if (current.isEmpty()) {
						this.items.set(slot, remainder);
					} else if (ItemStack.isSameItemSameComponents(current, remainder)
							&& current.getCount() + remainder.getCount() <= current.getMaxStackSize()) {
						current.grow(remainder.getCount());
					} else if (!player.getInventory().add(remainder)) {
						player.drop(remainder, false);
					}
					// The slot is stamped again because its content changed a second time.
					touchSlot(slot);
				}
			}
			// super.setChanged bypasses this class's override, which would rebuild the cache.
			super.setChanged();
		} finally {
			this.suppressRecompute = false;
		}

		recomputeMatches();
		return true;
	}

	public void markSlotEdited(int slot) {
		if (slot < 0 || slot >= SLOT_COUNT) {
			return;
		}

		touchSlot(slot);
		super.setChanged();
		recomputeMatches();
	}

	/**
	 * Out-of-range slots are ignored; if none is valid, the entity is not marked changed and the
	 * cache is not rebuilt.
	 */
	public void markSlotsEdited(List<Integer> slots) {
		boolean changed = false;
		for (int slot : slots) {
			if (slot >= 0 && slot < SLOT_COUNT) {
				touchSlot(slot);
				changed = true;
			}
		}

		if (changed) {
			super.setChanged();
			recomputeMatches();
		}
	}

	private void touchSlot(int slot) {
		// Restart the numbering before the counter overflows.
		if (this.editSequence == Integer.MAX_VALUE) {
			Arrays.fill(this.slotEditSequence, 0);
			this.editSequence = 0;
		}
		// Pre-increment makes stamps start at 1, keeping 0 for unedited slots. After a reset,
		// every stamp is 0 and the touched slot gets 1.
		this.slotEditSequence[slot] = ++this.editSequence;
	}

	@Override
	public int getContainerSize() {
		return SLOT_COUNT;
	}

	@Override
	public boolean isEmpty() {
		for (ItemStack stack : this.items) {
			if (!stack.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < SLOT_COUNT ? this.items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		if (slot < 0 || slot >= SLOT_COUNT) {
			return ItemStack.EMPTY;
		}

		ItemStack removed = ContainerHelper.removeItem(this.items, slot, count);
		// Only a removal that took something counts as an edit.
		if (!removed.isEmpty()) {
			touchSlot(slot);
			super.setChanged();
			recomputeMatches();
		}
		return removed;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		if (slot < 0 || slot >= SLOT_COUNT) {
			return ItemStack.EMPTY;
		}

		ItemStack stack = ContainerHelper.takeItem(this.items, slot);
		if (!stack.isEmpty()) {
			touchSlot(slot);
			super.setChanged();
			recomputeMatches();
		}
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot < 0 || slot >= SLOT_COUNT) {
			return;
		}

		// Copied so the caller's stack stays separate from the grid, then capped at this
		// container's max stack size for that item.
		ItemStack normalized = stack.copy();
		normalized.limitSize(getMaxStackSize(normalized));
		this.items.set(slot, normalized);
		touchSlot(slot);
		super.setChanged();
		recomputeMatches();
	}

	@Override
	public void setChanged() {
		// Outside callers that mark the entity changed also rebuild the cache; internal paths call
		// super.setChanged to avoid that.
		super.setChanged();
		recomputeMatches();
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity(this, player);
	}

	@Override
	public void clearContent() {
		this.suppressRecompute = true;
		try {
			for (int slot = 0; slot < SLOT_COUNT; slot++) {
				// Only slots that held something are stamped, and one rebuild follows the loop.
				if (!this.items.get(slot).isEmpty()) {
					this.items.set(slot, ItemStack.EMPTY);
					touchSlot(slot);
				}
			}
			super.setChanged();
		} finally {
			this.suppressRecompute = false;
		}
		recomputeMatches();
	}

	public List<ItemStack> copyItems() {
		// Each stack is copied and the list is unmodifiable, so callers cannot alter the grid
		// through it.
		return this.items.stream().map(ItemStack::copy).toList();
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A missing key gives an empty list; a shorter saved list leaves the trailing slots empty,
		// and a longer one is cut at 81.
		List<ItemStack> savedItems = input.read(ITEMS_KEY, ItemStack.OPTIONAL_CODEC.listOf()).orElse(List.of());
		for (int slot = 0; slot < SLOT_COUNT; slot++) {
			this.items.set(slot, slot < savedItems.size() ? savedItems.get(slot).copy() : ItemStack.EMPTY);
		}

		int[] savedEdits = input.getIntArray(SLOT_EDIT_SEQUENCE_KEY).orElse(new int[0]);
		Arrays.fill(this.slotEditSequence, 0);
		System.arraycopy(savedEdits, 0, this.slotEditSequence, 0, Math.min(savedEdits.length, SLOT_COUNT));
		// The counter resumes at the larger of the saved counter and the highest saved stamp, so
		// new edits stamp above every loaded slot. E.g. a saved counter of 5 and a top stamp of 9
		// resume at 9.
		this.editSequence = Math.max(input.getIntOr(EDIT_SEQUENCE_KEY, 0), Arrays.stream(this.slotEditSequence).max().orElse(0));
		recomputeMatches();
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// List.copyOf gives the codec a fixed snapshot of the grid.
		output.store(ITEMS_KEY, ItemStack.OPTIONAL_CODEC.listOf(), List.copyOf(this.items));
		output.putInt(EDIT_SEQUENCE_KEY, this.editSequence);
		output.putIntArray(SLOT_EDIT_SEQUENCE_KEY, this.slotEditSequence);
	}
}
