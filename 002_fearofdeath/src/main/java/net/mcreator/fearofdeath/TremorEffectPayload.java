/*
 * Defines an empty client-to-server message, encoded with a unit codec that carries no bytes. When
 * the server receives it, it gives the sending player a 100-tick tremor effect, queued onto the
 * main thread and skipped if that player is dead or removed.
 */
package net.mcreator.fearofdeath;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TremorEffectPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<TremorEffectPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("fear_of_death", "apply_tremor_effect"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TremorEffectPayload> STREAM_CODEC = StreamCodec.unit(new TremorEffectPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void register() {
        FearOfDeathMod.addNetworkMessage(TYPE, STREAM_CODEC, TremorEffectPayload::handle);
    }

    private static void handle(TremorEffectPayload payload, IPayloadContext context) {
        // Only a ServerPlayer sender is handled, so receipt on the client does nothing.
        if (!(context.player() instanceof ServerPlayer player))
            return;
        context.enqueueWork(() -> {
            if (player.isAlive() && !player.isRemoved()) {
                // Duration 100 and amplifier 0, not ambient, with particles hidden and the icon
                // shown; the 100 matches the duration TremorCameraHandler counts from.
                player.addEffect(new MobEffectInstance(TremorMobEffects.TERRIBLE_BODY_TREMORS, 100, 0, false, false, true));
            }
        });
    }
}
