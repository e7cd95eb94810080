// Stand-in for the game's mob effect; the stand-in draws no effect colours.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public Component getDisplayName() {
        return Component.empty();
    }
}
