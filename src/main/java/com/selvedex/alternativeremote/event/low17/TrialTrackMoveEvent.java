/*
 * Names a move or volume step by an integer code, with shared instances for the six standard
 * moves.
 */
package com.selvedex.alternativeremote.event.low17;

public class TrialTrackMoveEvent {
    /**
     * UP to RIGHT are single bits 1, 2, 4 and 8; note that VOLUME_UP (0xf1) also has bit 1 set and
     * VOLUME_DOWN (0xf2) has bit 2, so masks overlap.
     */
    public static final TrialTrackMoveEvent UP = new TrialTrackMoveEvent(0x01 << 0x00);
    public static final TrialTrackMoveEvent DOWN = new TrialTrackMoveEvent(0x01 << 0x01);
    public static final TrialTrackMoveEvent LEFT = new TrialTrackMoveEvent(0x01 << 0x02);
    public static final TrialTrackMoveEvent RIGHT = new TrialTrackMoveEvent(0x01 << 0x03);
    public static final TrialTrackMoveEvent VOLUME_UP = new TrialTrackMoveEvent(0xf1);
    public static final TrialTrackMoveEvent VOLUME_DOWN = new TrialTrackMoveEvent(0xf2);

    public int move;

    public TrialTrackMoveEvent(int move) {
        this.move = move;
    }
}
