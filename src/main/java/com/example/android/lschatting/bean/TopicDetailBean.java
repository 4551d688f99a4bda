/*
 * Holds a topic's header fields with no logic, filled through setters by whatever maps the
 * response. A showType other than 1 or 2 is stored as given, so the caller that picks a layout
 * must decide how to handle it.
 */
package com.example.android.lschatting.bean;

/**
 * A topic's header (subject/momentsubject/detail): showType 1 lists its moments in two staggered
 * columns, 2 in a three-column grid.
 */
public class TopicDetailBean {
    private long id;
    private String name;
    private String description;
    private String background;
    /**
     * An int that reads zero if it is never set, so a missing count shows as zero moments.
     */
    private int momentQty;
    private int showType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getMomentQty() {
        return momentQty;
    }

    public void setMomentQty(int momentQty) {
        this.momentQty = momentQty;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
