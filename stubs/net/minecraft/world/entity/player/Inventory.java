// Stand-in for Minecraft's Inventory, not the game's class: 36 slots, the hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    /**
     * Goes in slot order; the game's Inventory first tops up the selected slot and off hand.
     */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
            ItemStack target = getItem(slot);
            if (ItemStack.isSameItemSameComponents(target, stack)) {
                int moving = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
                if (moving > 0) {
                    target.grow(moving);
                    stack.shrink(moving);
                }
            }
        }
        for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack.split(getMaxStackSize(stack)));
            }
        }
        return stack.isEmpty();
    }
}
