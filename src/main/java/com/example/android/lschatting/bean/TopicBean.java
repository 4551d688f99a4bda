package com.example.android.lschatting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics (moment subjects) from the server: its records, the total count and the page.
 */
public class TopicBean implements Serializable {
    private List<RecordsBean> records;
    private int total;
    private int current;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * One topic: its id, name and how many moments carry it. doneDeleted marks a topic the user
     * removed from a post's chosen topics.
     */
    public static class RecordsBean implements Serializable {
        private long id;
        private String name;
        private int momentQty;
        private boolean doneDeleted;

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

        public int getMomentQty() {
            return momentQty;
        }

        public void setMomentQty(int momentQty) {
            this.momentQty = momentQty;
        }

        public boolean isDoneDeleted() {
            return doneDeleted;
        }

        public void setDoneDeleted(boolean doneDeleted) {
            this.doneDeleted = doneDeleted;
        }

        @Override
        public String toString() {
            return "#" + name + (doneDeleted ? "(deleted)" : "");
        }
    }
}
