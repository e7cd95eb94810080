// Stand-in for the client's level: its time of day.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    private long dayTime;

    public long getDayTime() {
        return this.dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
