package net.mcreator.fearofdeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundSource;

// Plays the mod in the stand-in game, through its launcher, and reads what the game prints
class FearOfDeathModTest {
    /**
     * Everything the game printed while booting, kept for
     * loadRegistersTheSoundsTheEffectAndThePayload because the boot happens only once.
     */
    private static String startOutput;

    /**
     * Runs once before any test, so the game state, including time of day and effects, carries
     * over from one test to the next.
     */
    @BeforeAll
    static void startGame() throws Exception {
        startOutput = capture(() -> {
            Main.start(null);
            return null;
        });
    }

    /**
     * All actions of one call run inside a single capture, so the returned string holds the output
     * of the whole sequence in order.
     */
    private static String run(String... actions) throws Exception {
        return capture(() -> {
            for (String action : actions) {
                Main.act(action);
            }
            return null;
        });
    }

    private static String capture(Callable<?> game) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            game.call();
        } finally {
            // Restoring in finally keeps a failing action from leaving System.out pointed at the
            // buffer for every later test.
            System.setOut(console);
        }
        // The message is a supplier, so the whole log is built only when the check fails and then
        // shows why.
        assertFalse(printed.toString().contains("missing texture"), printed::toString);
        return printed.toString();
    }

    @Test
    void loadRegistersTheSoundsTheEffectAndThePayload() {
        assertTrue(startOutput.contains("constructed net.mcreator.fearofdeath.FearOfDeathMod for mod fear_of_death"));
        for (String listener : List.of("DeathScreamerScreen", "SleepScreamerHandler", "TremorCameraHandler")) {
            assertTrue(startOutput.contains("subscribed net.mcreator.fearofdeath." + listener + " on the game bus"));
        }
        // Counts lines by prefix, so the mod must register exactly 12 sound events, no more and no
        // fewer.
        assertEquals(12, startOutput.lines().filter(line -> line.startsWith("registered sound_event fear_of_death:")).count());
        assertTrue(startOutput.contains("registered mob_effect fear_of_death:terriblebodytremors"));
        assertTrue(startOutput.contains("registered payload fear_of_death:apply_tremor_effect"));
        assertEquals("fear_of_death:scary_sound_12", ScreamerSounds.getSound(12).getLocation().toString());
        assertEquals("Vertigo", TremorMobEffects.TERRIBLE_BODY_TREMORS.get().getDisplayName().getString());
    }

    @Test
    void deathShowsABlackScreenOrAScreamerThenRespawns() throws Exception {
        boolean screamerSeen = false;
        boolean blackSeen = false;
        for (int round = 0; round < 60 && !(screamerSeen && blackSeen); round++) {
            // Key 256 is GLFW's Escape; the screen must stay open after it, since the death screen
            // ignores keys.
            assertTrue(run("die", "key 256").contains("screen DeathScreamerScreen opens"));
            assertFalse(Minecraft.getInstance().player.isAlive());
            assertNotNull(Minecraft.getInstance().screen, "keys are ignored");

            // After 200 ticks a click respawns the player, and both outcomes must end with the
            // player alive and music at full volume.
            String played = run("tick 200", "click");
            assertTrue(played.contains("server: Player respawned"));
            assertTrue(played.contains("screen closed"));
            assertTrue(Minecraft.getInstance().player.isAlive());
            assertEquals(1.0, Minecraft.getInstance().options.getSoundSourceOptionInstance(SoundSource.MUSIC).get());
            if (played.contains("textures/scray0.png")) {
                screamerSeen = true;
                // The lookahead requires a second image besides scray0.png: "scray7.png" or
                // "scray03.png" match, while a log whose only scray image is "scray0.png" does
                // not.
                assertTrue(played.matches("(?s).*blit fear_of_death:textures/scray(?!0\\.png)\\w+\\.png.*"), played);
                assertTrue(played.contains("sound fear_of_death:"));
                int muted = played.indexOf("volume music: 1.0 -> 0.0");
                // If the unmute line is missing, indexOf gives -1 and muted < -1 fails, so music
                // must go down and then back up in that order.
                assertTrue(muted >= 0 && muted < played.indexOf("volume music: 0.0 -> 1.0"));
                assertTrue(played.contains("server: received payload fear_of_death:apply_tremor_effect"));
            } else {
                blackSeen = true;
                assertFalse(played.contains("blit"));
                assertFalse(played.contains("sound "));
                assertFalse(played.contains("apply_tremor_effect"));
            }
        }
        assertTrue(screamerSeen && blackSeen);
    }

    @Test
    void nightmareComesAtMostOnceANightAndTheFlagResetsInTheMorning() throws Exception {
        // Time 13000 is the night case here, against 1000 in noNightmareInDaytime.
        run("time 13000");
        String nightmare = null;
        // Each try sleeps 40 ticks; if no nightmare was chosen, a click on Leave bed and 2 ticks
        // close the bed screen before the next try, up to 40 tries.
        for (int round = 0; round < 40 && nightmare == null; round++) {
            String slept = run("sleep", "tick 40");
            if (slept.contains("flag set to 1")) {
                // The next 40 ticks are appended so the rest of the nightmare lands in the same
                // string.
                nightmare = slept + run("tick 40");
            } else {
                assertTrue(run("click", "tick 2").contains("screen closed"), "Leave bed wakes the player");
            }
        }
        assertNotNull(nightmare);
        assertTrue(nightmare.matches("(?s).*textures/scray0\\.png.*textures/scray(03|04|9|02)\\.png.*"), nightmare);
        // scray02.png goes with scarysound1 and the other images with scarysound3; the trailing
        // space stops "scarysound1" from also matching a longer name such as "scarysound10".
        assertTrue(nightmare.contains(nightmare.contains("scray02.png") ? "fear_of_death:scarysound1 " : "fear_of_death:scarysound3 "));
        assertTrue(nightmare.contains("received ServerboundPlayerCommandPacket STOP_SLEEPING"));
        assertTrue(nightmare.contains("received payload fear_of_death:apply_tremor_effect"));
        assertTrue(nightmare.contains("screen closed"));

        // With the flag already at 1, five more sleeps that night must each end unselected.
        for (int round = 0; round < 5; round++) {
            assertTrue(run("sleep", "tick 40", "click", "tick 2").contains("flag=1, selected=false"));
        }
        String morning = run("sleep", "tick 120");
        assertTrue(morning.contains("server: night skipped, time 24000"));
        assertTrue(morning.contains("Reset sleep screamer flag for Player after waking in the morning."));
    }

    @Test
    void noNightmareInDaytime() throws Exception {
        run("time 1000");
        for (int round = 0; round < 10; round++) {
            assertTrue(run("sleep", "tick 40", "click", "tick 2").contains("selected=false"));
        }
    }

    @Test
    void finishedScreamerShakesTheCameraFor100Ticks() throws Exception {
        run("tick 120");
        String screamer = run("/screamertest death 8", "tick 60", "click", "tick 1");
        assertTrue(screamer.contains("blit fear_of_death:textures/scray7.png"));
        assertTrue(screamer.contains("server: received payload fear_of_death:apply_tremor_effect"));
        assertTrue(screamer.contains("server: Player gets effect fear_of_death:terriblebodytremors \"Vertigo\" for 100 ticks"));
        assertNotNull(Minecraft.getInstance().player.getEffect(TremorMobEffects.TERRIBLE_BODY_TREMORS));

        // The tremor effect lasts 100 ticks, and during them each camera pitch the mod sets is
        // printed and parsed here.
        String shaking = run("tick 100");
        List<Float> pitches = shaking.lines().filter(line -> line.startsWith("camera pitch "))
                .map(line -> Float.parseFloat(line.substring("camera pitch ".length()))).toList();
        assertTrue(pitches.size() > 90);
        assertTrue(pitches.stream().allMatch(pitch -> Math.abs(pitch) <= 4.5F));
        // The first and last pitches must stay within 4.5 / 6 = 0.75, so the shake begins and ends
        // small, while no pitch may exceed 4.5.
        assertTrue(Math.abs(pitches.get(0)) <= 4.5F / 6 && Math.abs(pitches.get(pitches.size() - 1)) <= 4.5F / 6);
        assertTrue(shaking.contains("server: effect fear_of_death:terriblebodytremors ended"));
        assertNull(Minecraft.getInstance().player.getEffect(TremorMobEffects.TERRIBLE_BODY_TREMORS));
        // Once the effect has ended, no more pitches may be printed.
        assertFalse(run("tick 5").contains("camera pitch"));
    }

    @Test
    void screamerTestCommandOpensTheChosenScreamerInTestMode() throws Exception {
        String nightmare = run("/screamertest sleep 2", "tick 60");
        assertTrue(nightmare.contains("screen BedScreen opens"));
        assertTrue(nightmare.matches("(?s).*textures/scray0\\.png.*textures/scray9\\.png.*"));
        assertTrue(nightmare.contains("sound fear_of_death:scarysound3 "));
        // In test mode the sleep screamer neither wakes the player nor sets the nightly flag, but
        // it still sends the tremor payload.
        assertFalse(nightmare.contains("STOP_SLEEPING") || nightmare.contains("flag set"));
        assertTrue(nightmare.contains("apply_tremor_effect"));

        // In test mode Escape presses a "Close test" button, and a screamer closed this way sends
        // no tremor payload.
        String escaped = run("/screamertest death 3", "tick 2", "key 256");
        assertTrue(escaped.contains("button \"Close test\""));
        assertTrue(escaped.contains("screen closed"));
        assertFalse(escaped.contains("apply_tremor_effect"));

        // 12 and 0 both lie outside the ranges the command accepts, so each gives one command
        // error and no screen opens.
        String wrong = run("/screamertest death 12", "/screamertest sleep 0", "tick 1");
        assertEquals(2, wrong.lines().filter(line -> line.startsWith("command error")).count());
        assertFalse(wrong.contains("opens"));
    }
}
