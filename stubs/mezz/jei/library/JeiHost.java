// Stand-in for JEI's runtime, not JEI: it runs a plugin's registration, lays recipes out and transfers them.
package mezz.jei.library;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.common.Internal;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IRecipeTransferRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper, IRecipeTransferHandlerHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<IRecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
    public final List<IRecipeTransferInfo<?, ?>> transferHandlers = new ArrayList<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    /**
     * The game's recipe sync: each server recipe goes through its serializer's stream codec into the
     * client's recipe map, which JEI reads.
     */
    @SuppressWarnings("unchecked")
    public static void syncRecipes(RecipeMap serverRecipes) {
        List<RecipeHolder<?>> clientRecipes = new ArrayList<>();
        for (RecipeHolder<?> holder : serverRecipes.values()) {
            var codec = (StreamCodec<RegistryFriendlyByteBuf, Recipe<?>>) holder.value().getSerializer().streamCodec();
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, holder.value());
            clientRecipes.add(new RecipeHolder<>(holder.id(), codec.decode(buffer)));
        }
        Internal.setClientSyncedRecipes(RecipeMap.create(clientRecipes));
    }

    /**
     * Only these five plugin hooks are called, in this order; JEI's runtime also calls the
     * plugin's other hooks, such as registerItemSubtypes and onRuntimeAvailable.
     */
    public void run(IModPlugin plugin) {
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerRecipeTransferHandlers(this);
        plugin.registerGuiHandlers(this);
    }

    public <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        // The focus group is passed as null here; JEI passes a focus group, which is empty when
        // nothing is focused.
        category.setRecipe(layout, recipe, null);
        return layout;
    }

    public <T> void draw(IRecipeCategory<T> category, T recipe, GuiGraphicsExtractor graphics) {
        // The slots view is null and the mouse sits at 0,0 here; JEI passes the recipe's laid-out
        // slots and the real mouse position.
        category.draw(recipe, null, graphics, 0, 0);
    }

    /**
     * JEI's transfer: the handler's recipe slots are emptied into the inventory, then each input, in
     * layout order, gets one matching item from the handler's inventory slots, into the recipe slot
     * at the same place; then the server ticks the menu. The handler sees the client's menu; the
     * items move in the server's, slot by slot index.
     */
    @SuppressWarnings("unchecked")
    public <C extends AbstractContainerMenu, R> boolean transfer(IRecipeTransferInfo<C, R> handler, R recipe, ServerPlayer player) {
        C menu = (C) player.clientMenu;
        if (!handler.canHandle(menu, recipe) || handler.getHandlingError(menu, recipe) != null) {
            return false;
        }
        AbstractContainerMenu server = player.containerMenu;
        List<Slot> recipeSlots = handler.getRecipeSlots(menu, recipe);
        List<Slot> inventorySlots = handler.getInventorySlots(menu, recipe);
        for (Slot slot : recipeSlots) {
            Slot target = server.getSlot(slot.index);
            player.getInventory().add(target.remove(target.getItem().getCount()));
        }
        List<Optional<Ingredient>> inputs = inputs(handler.getRecipeType(), recipe);
        for (int i = 0; i < inputs.size(); i++) {
            Slot target = server.getSlot(recipeSlots.get(i).index);
            Ingredient ingredient = inputs.get(i).orElse(null);
            inventorySlots.stream().map(slot -> server.getSlot(slot.index))
                    .filter(slot -> ingredient != null && ingredient.test(slot.getItem())).findFirst()
                    .ifPresent(source -> target.set(source.remove(1)));
        }
        server.broadcastChanges();
        return true;
    }

    /**
     * A recipe's inputs in layout order: its category's input slots, or for the game's crafting
     * recipes the 3x3 craft grid, a shaped cell (column, row) at column + row * 3.
     */
    @SuppressWarnings("unchecked")
    private <R> List<Optional<Ingredient>> inputs(IRecipeType<R> recipeType, R recipe) {
        for (IRecipeCategory<?> category : categories) {
            if (category.getRecipeType() == recipeType) {
                return layout((IRecipeCategory<R>) category, recipe).slots.stream().filter(slot -> slot.role.equals("input"))
                        .map(slot -> slot.contents.stream().map(Ingredient.class::cast).findFirst()).toList();
            }
        }
        List<Optional<Ingredient>> grid = new ArrayList<>(Collections.nCopies(9, Optional.empty()));
        Recipe<?> value = ((RecipeHolder<?>) recipe).value();
        if (value instanceof ShapedRecipe shaped) {
            for (int cell = 0; cell < shaped.getIngredients().size(); cell++) {
                grid.set(cell % shaped.getWidth() + cell / shaped.getWidth() * 3, shaped.getIngredients().get(cell));
            }
        } else {
            List<Ingredient> ingredients = value.placementInfo().ingredients();
            for (int i = 0; i < ingredients.size(); i++) {
                grid.set(i, Optional.of(ingredients.get(i)));
            }
        }
        return grid;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(Arrays.asList(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        // The drawable ignores the item and draws nothing here; JEI's drawable draws the item.
        return new IDrawable() {
        };
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> recipeType, List<T> added) {
        // A second call for the same type replaces the earlier list here; JEI adds the new recipes
        // to those already registered.
        recipes.put(recipeType, added);
    }

    @Override
    public void addCraftingStation(IRecipeType<?> recipeType, ItemLike... added) {
        catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(Arrays.asList(added));
    }

    @Override
    public IRecipeTransferHandlerHelper getTransferHelper() {
        return this;
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferInfo<C, R> info) {
        transferHandlers.add(info);
    }

    @Override
    public void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height,
                                   IRecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<IRecipeType<?>> recipeTypes) {
    }

    public static final class Layout implements IRecipeLayoutBuilder {
        public final List<LayoutSlot> slots = new ArrayList<>();
        public String shapeless;

        @Override
        public IRecipeSlotBuilder addInputSlot(int x, int y) {
            return add(new LayoutSlot("input", x, y));
        }

        @Override
        public IRecipeSlotBuilder addOutputSlot(int x, int y) {
            return add(new LayoutSlot("output", x, y));
        }

        private LayoutSlot add(LayoutSlot slot) {
            slots.add(slot);
            return slot;
        }

        @Override
        public void setShapeless(int x, int y) {
            shapeless = x + "," + y;
        }
    }

    public static final class LayoutSlot implements IRecipeSlotBuilder {
        public final String role;
        public final int x;
        public final int y;
        public final List<Object> contents = new ArrayList<>();

        private LayoutSlot(String role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            // No background is set here; JEI gives the slot its standard slot drawable.
            return this;
        }

        @Override
        public IRecipeSlotBuilder add(Ingredient ingredient) {
            contents.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            contents.add(stack);
            return this;
        }

        @Override
        public String toString() {
            return role + " at " + x + "," + y + " " + contents;
        }
    }
}
