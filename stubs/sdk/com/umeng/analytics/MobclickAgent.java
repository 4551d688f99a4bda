/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent: a plain stand-in, the reports go nowhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

    /** The signed-in account signs off (no analytics service here). */
    public static void onProfileSignOff() {
    }
}
