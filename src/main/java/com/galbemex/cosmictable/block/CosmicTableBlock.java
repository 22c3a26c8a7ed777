/*
 * Provides a block that carries a cosmic table block entity and opens that entity's menu when used
 * with an empty hand. Only the server opens the menu, passing the block entity as the provider and
 * writing the block position into the opening data for the client side.
 */
package com.galbemex.cosmictable.block;

import com.galbemex.cosmictable.blockentity.CosmicTableBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public final class CosmicTableBlock extends BaseEntityBlock {
	public static final MapCodec<CosmicTableBlock> CODEC = simpleCodec(CosmicTableBlock::new);

	public CosmicTableBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CosmicTableBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// The block entity check also covers a missing entity or one of another type; in those
		// cases, and on the client, nothing is opened.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof CosmicTableBlockEntity table) {
			// The position written here is the only extra data sent with the menu opening.
			serverPlayer.openMenu(table, buffer -> buffer.writeBlockPos(pos));
		}
		// SUCCESS is returned on both sides, even when no menu was opened.
		return InteractionResult.SUCCESS;
	}
}
