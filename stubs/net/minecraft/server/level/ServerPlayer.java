// Stand-in for Minecraft's ServerPlayer, not the game's class.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /**
     * The menu and title the client got from the opening packet, as the game's client keeps them.
     */
    public AbstractContainerMenu clientMenu;
    public Component clientMenuTitle;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        clientMenuTitle = provider.getDisplayName();
    }

    /**
     * Opens the provider's menu, then does the client's part: the menu type's factory reads the
     * extra data the server wrote.
     */
    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        openMenu(provider);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buffer);
        clientMenu = containerMenu.getType().create(containerCounter, getInventory(), buffer);
    }
}
