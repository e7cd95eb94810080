// Stand-in for the server's player, whose effects the game syncs to the client's player.
package net.minecraft.server.level;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final Player client;

    public ServerPlayer(Player client) {
        super(client.getUUID(), client.getName().getString());
        this.client = client;
    }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        System.out.println("server: " + this.getName().getString() + " gets effect " + effect.getEffect().getRegisteredName()
                + " \"" + effect.getEffect().value().getDisplayName().getString() + "\" for " + effect.getDuration() + " ticks");
        // The game sends effects to the client in a packet; here a copy goes straight to the
        // client's player.
        this.client.addEffect(new MobEffectInstance(effect));
        return super.addEffect(effect);
    }

    @Override
    protected void onEffectRemoved(MobEffectInstance effect) {
        System.out.println("server: effect " + effect.getEffect().getRegisteredName() + " ended");
    }
}
