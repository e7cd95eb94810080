// Stand-in for NeoForge's viewport events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;
    private final double partialTick;

    protected ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public double getPartialTick() {
        return this.partialTick;
    }

    // Posted each frame; listeners may turn the camera
    public static class ComputeCameraAngles extends ViewportEvent {
        private float pitch;

        /**
         * Only pitch is carried; NeoForge's event also holds yaw, roll and the game renderer.
         */
        public ComputeCameraAngles(Camera camera, double partialTick, float pitch) {
            super(camera, partialTick);
            this.pitch = pitch;
        }

        public float getPitch() {
            return this.pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }
    }
}
