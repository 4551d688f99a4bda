package com.example.android.lschatting.bean.dynamicBean;

/**
 * A tab of the hot feed (omsTopic/findOmsTopics): the topic's name and number, its place among the
 * tabs, and the layout its page uses (showType 2 a three-column grid, 3 two staggered columns of
 * cards without text, others two staggered columns with text).
 */
public class HotTypeBean {
    private String topicName;
    private int topicNum;
    private int topicSort;
    private int showType;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getTopicSort() {
        return topicSort;
    }

    public void setTopicSort(int topicSort) {
        this.topicSort = topicSort;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
