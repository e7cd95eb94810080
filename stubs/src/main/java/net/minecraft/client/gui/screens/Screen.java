// Stand-in for the game's screen: its size, its buttons, and the input it hands them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> children = new ArrayList<>();
    protected Minecraft minecraft;
    public int width;
    public int height;

    /**
     * The title is dropped here; the game's screen keeps it.
     */
    protected Screen(Component title) {
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.children.clear();
        this.init();
    }

    protected void init() {
    }

    public void tick() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : this.children) {
            if (button.visible)
                button.render(graphics);
        }
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        this.children.add(widget);
        return widget;
    }

    public List<Button> children() {
        return this.children;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.shouldCloseOnEsc()) {
            // Escape calls setScreen(null) directly; the game goes through onClose, which
            // subclasses may override.
            this.minecraft.setScreen(null);
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Button child : this.children) {
            if (child.mouseClicked(mouseX, mouseY, button))
                return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void removed() {
    }
}
