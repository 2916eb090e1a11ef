/*
 * Holds a move offset; UP uses +1 and DOWN uses -1, though the public constructor accepts any int.
 */
package com.selvedex.alternativeremote.event;

public class TrackMoveEvent {
    public static final TrackMoveEvent UP = new TrackMoveEvent(1);
    public static final TrackMoveEvent DOWN = new TrackMoveEvent(-1);

    public TrackMoveEvent(int move) {
        this.move = move;
    }

    public int move;
}
