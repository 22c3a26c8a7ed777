// Stand-in for Minecraft's Player, not the game's class.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private static final double BLOCK_INTERACTION_RANGE = 4.5;
    /**
     * What the player dropped into the world, in order.
     */
    public final List<ItemStack> dropped = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    private final Level level;
    private final Inventory inventory = new Inventory();
    private double x;
    private double y;
    private double z;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Measures from the block's centre to the player's position; the game's Player measures from
     * its eyes to the block's nearest point.
     */
    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double dx = pos.x() + 0.5 - x;
        double dy = pos.y() + 0.5 - y;
        double dz = pos.z() + 0.5 - z;
        double range = BLOCK_INTERACTION_RANGE + buffer;
        return dx * dx + dy * dy + dz * dz <= range * range;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack.copy());
    }
}
