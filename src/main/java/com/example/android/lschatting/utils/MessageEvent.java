package com.example.android.lschatting.utils;

/**
 * A moment that went away (deleted or gone on the server): its id and its position in the list
 * that showed it.
 */
public class MessageEvent {
    private int position;
    private long aloneMomentsId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }
}
