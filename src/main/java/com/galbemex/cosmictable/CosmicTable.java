/*
 * The common entry point passes the mod event bus to each of seven registry classes in turn, and
 * none of their holders resolves until RegisterEvent fires on that bus.
 */
package com.galbemex.cosmictable;

import com.galbemex.cosmictable.registry.ModBlockEntities;
import com.galbemex.cosmictable.registry.ModBlockTypes;
import com.galbemex.cosmictable.registry.ModBlocks;
import com.galbemex.cosmictable.registry.ModCreativeTabs;
import com.galbemex.cosmictable.registry.ModItems;
import com.galbemex.cosmictable.registry.ModMenus;
import com.galbemex.cosmictable.registry.ModRecipeSerializers;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point; the loader constructs it with the mod event bus, on which every register
 * is hooked.
 */
@Mod("cosmictable")
public final class CosmicTable {
	public static final Logger LOGGER = LoggerFactory.getLogger(CosmicTable.class);

	/**
	 * This only hooks the registers; the order in which things are registered follows the
	 * RegisterEvent for each registry, not the order of these calls.
	 */
	public CosmicTable(IEventBus modEventBus) {
		ModBlocks.register(modEventBus);
		ModItems.register(modEventBus);
		ModBlockEntities.register(modEventBus);
		ModBlockTypes.register(modEventBus);
		ModMenus.register(modEventBus);
		ModRecipeSerializers.register(modEventBus);
		ModCreativeTabs.register(modEventBus);
	}
}
