/*
 * Provides a crafting table block that opens the standard 3x3 crafting menu but runs that menu's
 * validity check against its own block. The codec rebuilds the block from its properties alone.
 */
package com.galbemex.cosmictable.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CompressedCraftingTableBlock extends CraftingTableBlock {
	public static final MapCodec<CompressedCraftingTableBlock> CODEC = simpleCodec(CompressedCraftingTableBlock::new);
	private static final Component CONTAINER_TITLE = Component.translatable("container.crafting");

	public CompressedCraftingTableBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public MapCodec<? extends CraftingTableBlock> codec() {
		return CODEC;
	}

	@Override
	protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
		// The access holds level and position so the menu can keep checking the player's distance
		// and the block at that spot while it is open.
		ContainerLevelAccess access = ContainerLevelAccess.create(level, pos);

		return new SimpleMenuProvider((containerId, inventory, player) ->
				new CraftingMenu(containerId, inventory, access) {
					@Override
					public boolean stillValid(Player player) {
						return stillValid(access, player, state.getBlock());
					}
				}, CONTAINER_TITLE);
	}
}
