/*
 * Serializable data holder with a cycle count, two boolean flags, a content text and an experience
 * value kept as a String. It has no logic beyond its accessors, and being Serializable lets it
 * pass through Java serialization as a whole.
 */
package com.example.android.lschatting.bean.punchcard;

import java.io.Serializable;

public class PunchCardBean implements Serializable {
    private int cycleNumber;

    private boolean isClock;
    private String content;
    private boolean punchCard;
    private String expValue;

    public int getCycleNumber() {
        return cycleNumber;
    }

    public void setCycleNumber(int cycleNumber) {
        this.cycleNumber = cycleNumber;
    }

    public boolean isClock() {
        return isClock;
    }

    /**
     * The property is named clock rather than isClock, so isClock and setClock form the accessor
     * pair for the isClock field.
     */
    public void setClock(boolean clock) {
        isClock = clock;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPunchCard() {
        return punchCard;
    }

    public void setPunchCard(boolean punchCard) {
        this.punchCard = punchCard;
    }

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }
}
