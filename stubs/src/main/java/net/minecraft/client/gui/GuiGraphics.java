// Stand-in for the game's GUI drawing: it records what lands where on screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public PoseStack pose() {
        return this.pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        this.drawn.add(String.format("fill #%08x ", color) + this.pose.place(minX, minY, maxX - minX, maxY - minY));
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Texture offsets and sizes are ignored; only the location and the placed rectangle are
        // recorded.
        this.drawn.add("blit " + atlasLocation + " " + this.pose.place(x, y, width, height));
    }

    public List<String> drawn() {
        return this.drawn;
    }
}
