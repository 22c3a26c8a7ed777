/*
 * Registers the menu type for the cosmic table screen as cosmictable:cosmic_table, built with
 * NeoForge's extended factory. register must be called with the mod event bus before the menu type
 * is used.
 */
package com.galbemex.cosmictable.registry;

import com.galbemex.cosmictable.menu.CosmicTableMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {
    }

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "cosmictable");

    public static final DeferredHolder<MenuType<?>, MenuType<CosmicTableMenu>> COSMIC_TABLE =
            MENU_TYPES.register("cosmic_table", () -> IMenuTypeExtension.create(CosmicTableMenu::new));

    public static void register(IEventBus modEventBus) {
        MENU_TYPES.register(modEventBus);
    }
}
