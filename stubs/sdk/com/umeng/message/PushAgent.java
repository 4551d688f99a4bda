/*
 * Stand-in for the Umeng push SDK's PushAgent: a plain stand-in (no push service here) that keeps
 * the alias this device is known by.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private String alias;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String type) {
        this.alias = type + ":" + alias;
    }

    public void deleteAlias(String alias, String type) {
        if ((type + ":" + alias).equals(this.alias)) {
            this.alias = null;
        }
    }
}
