/*
 * Defines the JEI category that shows the cosmic table's large recipes. Each one appears as a grid
 * of 4 to 9 slots per side, then an arrow, then an output slot, and the arrow and output frame are
 * cut from the vanilla crafting table texture. The category's size is fixed once, when it is
 * built, from the largest recipe sides and the scaled screen height at that moment. setRecipe
 * places the slots and draw paints the arrow and frame. Both recompute the same layout from the
 * recipe and the category size, so any change to the layout arithmetic must be made in both.
 */
package com.galbemex.cosmictable.integration.jei;

import com.galbemex.cosmictable.registry.ModBlocks;

import java.util.Optional;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Ingredient;

public final class CosmicTableJeiCategory extends AbstractRecipeCategory<CosmicTableJeiRecipe> {
    /**
     * This single type is shared with the plugin and the large transfer handler, so the recipes,
     * the catalyst and the transfers all refer to the same category.
     */
    public static final IRecipeType<CosmicTableJeiRecipe> RECIPE_TYPE = IRecipeType.create(
            "cosmictable",
            "cosmic_table",
            CosmicTableJeiRecipe.class);
    private static final Identifier CRAFTING_TABLE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");
    /**
     * Each slot takes 18 pixels, so a grid side of n slots is n * 18 pixels long.
     */
    private static final int SLOT_PITCH = 18;
    /**
     * These are the U and V of the arrow's source rectangle in the 256x256 crafting table texture;
     * its width and height follow.
     */
    private static final float VANILLA_ARROW_U = 89.0f;
    private static final float VANILLA_ARROW_V = 34.0f;
    private static final int VANILLA_ARROW_W = 24;
    private static final int VANILLA_ARROW_H = 17;
    /**
     * These are the source corner of the 26-pixel square output frame in the same texture.
     */
    private static final float VANILLA_OUTPUT_U = 119.0f;
    private static final float VANILLA_OUTPUT_V = 30.0f;
    private static final int VANILLA_OUTPUT_SIZE = 26;
    private static final int VANILLA_TEXTURE_SIZE = 256;
    private static final int GRID_TO_ARROW_GAP = 6;
    private static final int ARROW_TO_OUTPUT_GAP = 6;
    private static final int RECIPE_TRAILING_MARGIN = 1;
    /**
     * This amount is taken off the scaled screen height to give the category's screen-filling
     * height, so a larger value makes the category shorter.
     */
    private static final int JEI_VERTICAL_CHROME = 116;
    private static final int MIN_VERTICAL_MARGIN = 2;

    public CosmicTableJeiCategory(IGuiHelper guiHelper, int maxRecipeWidth, int maxRecipeHeight) {
        super(RECIPE_TYPE,
                Component.translatable("block.cosmictable.cosmic_table"),
                guiHelper.createDrawableItemLike(ModBlocks.COSMIC_TABLE.get()),
                categoryWidth(maxRecipeWidth),
                categoryHeight(maxRecipeHeight));
    }

    private static int categoryWidth(int maxRecipeWidth) {
        // The width is clamped to 4..9 slots. For example, with 9 slots the width is 162 + 6 + 24
        // + 6 + 26 + 1 = 225 pixels.
        int clampedWidth = Math.max(4, Math.min(9, maxRecipeWidth));
        return clampedWidth * SLOT_PITCH
                + GRID_TO_ARROW_GAP
                + VANILLA_ARROW_W
                + ARROW_TO_OUTPUT_GAP
                + VANILLA_OUTPUT_SIZE
                + RECIPE_TRAILING_MARGIN;
    }

    /**
     * The height is the larger of two values: the grid plus two 2-pixel margins, and the screen
     * height minus the chrome. For example, 9 rows need 162 + 4 = 166, but on a 360-high scaled
     * screen the second value is 244, so the category is 244 tall.
     */
    private static int categoryHeight(int maxRecipeHeight) {
        int clampedHeight = Math.max(4, Math.min(9, maxRecipeHeight));
        int recipeHeight = clampedHeight * SLOT_PITCH;
        int scaledScreenHeight = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        return Math.max(
                recipeHeight + MIN_VERTICAL_MARGIN * 2,
                scaledScreenHeight - JEI_VERTICAL_CHROME);
    }

    @Override
    public Identifier getIdentifier(CosmicTableJeiRecipe recipe) {
        return recipe.id();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder,
                          CosmicTableJeiRecipe recipe,
                          IFocusGroup focuses) {
        int drawWidth = recipe.width() * SLOT_PITCH;
        int drawHeight = recipe.height() * SLOT_PITCH;
        int recipeTotalWidth = drawWidth
                + GRID_TO_ARROW_GAP
                + VANILLA_ARROW_W
                + ARROW_TO_OUTPUT_GAP
                + VANILLA_OUTPUT_SIZE;
        // The whole row of grid, arrow and output is centred horizontally, clamped at 0. For
        // example, a 4-wide recipe in a 225-wide category spans 72 + 62 = 134 pixels, so it starts
        // at (225 - 134) / 2 = 45.
        int originX = Math.max(0, (getWidth() - recipeTotalWidth) / 2);
        // Vertical centring uses only the grid's height and never goes above the 2-pixel margin.
        int originY = Math.max(MIN_VERTICAL_MARGIN, (getHeight() - drawHeight) / 2);
        int arrowX = originX + drawWidth + GRID_TO_ARROW_GAP;
        // The extra 5 pixels centre the 16-pixel item inside the 26-pixel frame, which draw places
        // at outputX - 5.
        int outputX = arrowX + VANILLA_ARROW_W + ARROW_TO_OUTPUT_GAP + 5;
        // This puts the output item's vertical centre on the grid's middle: half the grid height
        // minus half the item height.
        int outputY = originY + drawHeight / 2 - 8;
        for (int row = 0; row < recipe.height(); row++) {
            for (int column = 0; column < recipe.width(); column++) {
                // Cells are taken in row-major order, the same order as the slot list built by
                // CosmicTableJeiRecipe.
                int index = column + row * recipe.width();
                IRecipeSlotBuilder slot = builder.addInputSlot(originX + column * SLOT_PITCH, originY + row * SLOT_PITCH)
                        .setStandardSlotBackground();
                Optional<Ingredient> ingredient = recipe.slots().get(index);
                // An empty optional leaves a slot that shows only its background.
                ingredient.ifPresent(slot::add);
            }
        }
        builder.addOutputSlot(outputX, outputY).addItemStack(recipe.output());
        if (recipe.shapeless()) {
            // JEI's shapeless marker is placed at the grid's top-left corner.
            builder.setShapeless(originX, originY);
        }
    }

    @Override
    public void draw(CosmicTableJeiRecipe recipe,
                     IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor graphics,
                     double mouseX,
                     double mouseY) {
        // This must repeat setRecipe's layout exactly, so that the painted arrow and frame line up
        // with the slots placed there.
        int drawWidth = recipe.width() * SLOT_PITCH;
        int drawHeight = recipe.height() * SLOT_PITCH;
        int recipeTotalWidth = drawWidth
                + GRID_TO_ARROW_GAP
                + VANILLA_ARROW_W
                + ARROW_TO_OUTPUT_GAP
                + VANILLA_OUTPUT_SIZE;
        int originX = Math.max(0, (getWidth() - recipeTotalWidth) / 2);
        int originY = Math.max(MIN_VERTICAL_MARGIN, (getHeight() - drawHeight) / 2);
        int arrowX = originX + drawWidth + GRID_TO_ARROW_GAP;
        int outputX = arrowX + VANILLA_ARROW_W + ARROW_TO_OUTPUT_GAP + 5;
        int outputY = originY + drawHeight / 2 - 8;

        // The 17-pixel arrow starts one pixel above the output item's top edge, lining it up with
        // the item's height.
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                CRAFTING_TABLE_LOCATION,
                arrowX, outputY - 1,
                VANILLA_ARROW_U, VANILLA_ARROW_V,
                VANILLA_ARROW_W, VANILLA_ARROW_H,
                VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE);
        // The frame starts 5 pixels up and to the left of the item, so the 16-pixel item sits
        // centred in the 26-pixel frame.
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                CRAFTING_TABLE_LOCATION,
                outputX - 5, outputY - 5,
                VANILLA_OUTPUT_U, VANILLA_OUTPUT_V,
                VANILLA_OUTPUT_SIZE, VANILLA_OUTPUT_SIZE,
                VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE);
    }
}
