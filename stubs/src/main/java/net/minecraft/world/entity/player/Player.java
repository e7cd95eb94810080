// Stand-in for the game's player: whether it sleeps, and its effects.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private boolean sleeping;

    protected Player(UUID uuid, String name) {
        super(uuid, name);
    }

    public boolean isSleeping() {
        return this.sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing instance outright; the game merges a stronger or longer effect
        // into the existing one instead.
        this.activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public void tickEffects() {
        this.activeEffects.values().removeIf(effect -> {
            if (effect.tick())
                return false;
            this.onEffectRemoved(effect);
            return true;
        });
    }

    protected void onEffectRemoved(MobEffectInstance effect) {
    }
}
