/*
 * Holds one volume reading, fixed at construction and read through getVolume.
 */
package cn.talsatec.ai.event;

/**
 * The current recording volume.
 */
public class VolumeEvent {
    private int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
