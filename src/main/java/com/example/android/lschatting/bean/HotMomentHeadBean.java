package com.example.android.lschatting.bean;

/**
 * A topic (subject) shown in the header of a hot tab
 * (subject/subjecttopicrelation/selectMomentSubjectByTopic).
 */
public class HotMomentHeadBean {
    private long id;
    private String name;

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
}
