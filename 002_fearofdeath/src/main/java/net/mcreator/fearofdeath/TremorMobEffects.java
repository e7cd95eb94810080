/*
 * Registers one neutral mob effect under the fear_of_death namespace, and overrides its shown name
 * with fixed text.
 */
package net.mcreator.fearofdeath;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TremorMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT,
            "fear_of_death");

    /**
     * The holder resolves only once REGISTRY is registered on the mod event bus; until then it has
     * no value.
     */
    public static final DeferredHolder<MobEffect, MobEffect> TERRIBLE_BODY_TREMORS = REGISTRY.register(
            "terriblebodytremors",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x8A8A9C) {
                @Override
                public Component getDisplayName() {
                    // Literal text skips language files, so every locale shows this same name.
                    return Component.literal("Vertigo");
                }
            });

    private TremorMobEffects() {
    }
}
