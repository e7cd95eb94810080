/*
 * Sets up the fear_of_death mod when the loader constructs it with the mod event bus: it attaches
 * the sound and effect registries to that bus, calls TremorEffectPayload.register, and subscribes
 * to payload registration. addNetworkMessage keeps each message as a deferred step in a static
 * list. When the registration event fires, registerNetworking replays every step onto the
 * registrar for the fear_of_death namespace, so messages must be added before then.
 */
package net.mcreator.fearofdeath;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.mcreator.fearofdeath.init.FearOfDeathModSounds;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("fear_of_death")
public class FearOfDeathMod {
	public static final Logger LOGGER = LoggerFactory.getLogger(FearOfDeathMod.class);
	private static final List<Consumer<PayloadRegistrar>> MESSAGES = new ArrayList<>();

	public FearOfDeathMod(IEventBus modEventBus) {
		FearOfDeathModSounds.REGISTRY.register(modEventBus);
		TremorMobEffects.REGISTRY.register(modEventBus);
		TremorEffectPayload.register();
		modEventBus.addListener(this::registerNetworking);
	}

	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		// Each message is registered as a play-phase payload sent from client to server.
		MESSAGES.add(registrar -> registrar.playToServer(id, reader, handler));
	}

	private void registerNetworking(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("fear_of_death");
		MESSAGES.forEach(message -> message.accept(registrar));
	}
}
