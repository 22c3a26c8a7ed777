/*
 * Declares the mod's single creative inventory tab and registers it once register is given the mod
 * event bus. Its contents are read from the item holders when the game builds the tab, so those
 * items must already be registered by then.
 */
package com.galbemex.cosmictable.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cosmictable");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.cosmictable"))
                    .icon(() -> ModItems.COSMIC_TABLE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here.
                        output.accept(ModItems.COMPRESSED_CRAFTING_TABLE.get());
                        output.accept(ModItems.CRAFTING_MATRIX.get());
                        output.accept(ModItems.COSMIC_TABLE.get());
                    })
                    .build());

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
