// Stand-in for NeoForge's RegisterMenuScreensEvent, not NeoForge's class: the host posts it and builds screens from it.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public final class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> constructors = new HashMap<>();

    public <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
            MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> factory) {
        // A second registration for one menu type silently replaces the first here, while
        // Minecraft's screen registry throws on a duplicate.
        constructors.put(menuType, factory);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AbstractContainerScreen<?> create(AbstractContainerMenu menu, Inventory inventory, Component title) {
        MenuScreens.ScreenConstructor constructor = constructors.get(menu.getType());
        if (constructor == null) {
            throw new IllegalArgumentException("No screen registered for menu type " + menu.getType());
        }
        return constructor.create(menu, inventory, title);
    }
}
