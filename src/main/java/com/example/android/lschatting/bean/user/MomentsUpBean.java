package com.example.android.lschatting.bean.user;

/**
 * A topic chosen for a new moment, sent by name.
 */
public class MomentsUpBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
