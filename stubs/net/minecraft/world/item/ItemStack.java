// Stand-in for Minecraft's ItemStack, not the game's class: an item and a count, with no components.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            stack -> stack.isEmpty() ? DataResult.<JsonElement>success(new JsonObject())
                    : ItemStackTemplate.CODEC.encodeStart(new ItemStackTemplate(stack.item, stack.count)),
            json -> json.isJsonObject() && json.getAsJsonObject().isEmpty() ? DataResult.success(EMPTY)
                    : ItemStackTemplate.CODEC.parse(json).map(ItemStackTemplate::create));

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public Item getItem() {
        // Gives null for EMPTY, and the held item for a stack whose count is zero or below, where
        // the game's ItemStack gives air for any empty stack.
        return item;
    }

    public boolean is(Item other) {
        // Empty stacks match no item here, while the game's match air.
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = new ItemStack(item, taken);
        shrink(taken);
        return taken > 0 ? part : EMPTY;
    }

    public int getMaxStackSize() {
        return isEmpty() ? 1 : item.getDefaultMaxStackSize();
    }

    public void limitSize(int maxSize) {
        if (!isEmpty() && count > maxSize) {
            setCount(maxSize);
        }
    }

    public ItemStackTemplate getCraftingRemainder() {
        return isEmpty() ? null : item.getCraftingRemainder();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.isEmpty() ? second.isEmpty() : !second.isEmpty() && first.item == second.item;
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return isSameItemSameComponents(first, second) && first.getCount() == second.getCount();
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
