// Stand-in for the game's effect on an entity: which effect, and the ticks it has left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        this.duration = other.duration;
    }

    public Holder<MobEffect> getEffect() {
        return this.effect;
    }

    public int getDuration() {
        return this.duration;
    }

    // Counts one tick down; false once the effect is over
    public boolean tick() {
        return --this.duration > 0;
    }
}
