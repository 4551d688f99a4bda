/*
 * Keeps the activities added and not yet removed, in the order they were added, along with a
 * current and a top activity and a foreground flag set from outside. Removing an activity can also
 * move the current and top pointers, and finishAll asks every listed activity to finish.
 */
package com.example.android.lschatting.utils.activitymanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the process, kept by MyActivityLifecycleCallbacks.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private Activity topActivity;
    private boolean foreground;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            // If the current activity is removed, the last one still listed takes its place, or
            // null when none is left. For example, with [A, B, C] and current C, removing C makes
            // B current.
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
        if (topActivity == activity) {
            // Runs after the line above so that top follows the new current.
            topActivity = currentActivity;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setTopActivity(Activity activity) {
        topActivity = activity;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Finishes every tracked activity.
     */
    public void finishAll() {
        // Loops over a copy, so the list can change while activities are finishing without
        // breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
