package com.example.android.lschatting.bean;

/**
 * One colour filter of the filter strip: its title, the folder of its resources (empty for the
 * original picture) and its effect id (0 is the original).
 */
public class FilterBean {
    private String title;
    private String path;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
