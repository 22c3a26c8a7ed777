/*
 * Client-only mod entry point that listens for screen registration and binds the cosmic table menu
 * type to its screen class.
 */
package com.galbemex.cosmictable;

import com.galbemex.cosmictable.client.screen.CosmicTableScreen;
import com.galbemex.cosmictable.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "cosmictable", dist = Dist.CLIENT)
public final class CosmicTableClient {
	public CosmicTableClient(IEventBus modEventBus) {
		modEventBus.addListener(this::registerMenuScreens);
	}

	private void registerMenuScreens(RegisterMenuScreensEvent event) {
		// Every menu of this type opened on the client gets a new screen built from the menu, the
		// player inventory and the title.
		event.register(ModMenus.COSMIC_TABLE.get(), (menu, inventory, title) -> new CosmicTableScreen(menu, inventory, title));
	}
}
