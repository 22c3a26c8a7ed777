// Stand-in for Minecraft's MenuScreens, not the game's class: only the constructor type.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class MenuScreens {
    private MenuScreens() {
    }

    /**
     * U is bounded by AbstractContainerScreen<?>, not <M>: with <M>, javac cannot infer the descriptor
     * for the mod's implicitly typed lambda. RegisterMenuScreensEvent.register still ties U to M.
     */
    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<?>> {
        U create(M menu, Inventory inventory, Component title);
    }
}
