// Stand-in for the game's in-bed screen, which the game opens while the player sleeps.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class InBedChatScreen extends Screen {
    public InBedChatScreen() {
        super(Component.empty());
    }
}
