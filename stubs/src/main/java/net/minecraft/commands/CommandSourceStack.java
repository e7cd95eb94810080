// Stand-in for the game's command source; client commands come from the local player.
package net.minecraft.commands;

public class CommandSourceStack {
}
