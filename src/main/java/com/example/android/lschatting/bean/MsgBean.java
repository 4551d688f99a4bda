package com.example.android.lschatting.bean;

/**
 * A message on the app's EventBus: flag says what happened, object and objectOther carry it.
 */
public class MsgBean {
    private int flag;
    private Object object;
    private Object objectOther;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObjectOther() {
        return objectOther;
    }

    public void setObjectOther(Object objectOther) {
        this.objectOther = objectOther;
    }
}
