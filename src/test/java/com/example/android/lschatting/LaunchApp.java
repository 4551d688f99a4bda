/*
 * Each pass advances the app by 100, starts at most one newly started intent, then sleeps 20 ms of
 * real time, until a wall-clock deadline. The activity variable always holds the newest screen,
 * which the recursive view dump and the screenshot then describe.
 */
package com.example.android.lschatting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Not a test (surefire's includes don't match the name): the start command. It starts the API
 * server stand-in, launches SplashActivity, follows the activities the app starts for a while,
 * then prints the screen it ends on and saves target/screenshots/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppFlowBase {

    @Test
    public void runApp() throws Exception {
        System.out.println("[app] server stand-in at " + server.getBaseUrl());
        Activity activity = launch();
        // The run length comes from the system property lschatting.runMillis and is 8000 ms when
        // unset; -Dlschatting.runMillis=20000 keeps the loop going twenty seconds.
        long end = System.currentTimeMillis() + Long.getLong("lschatting.runMillis", 8000);
        while (System.currentTimeMillis() < end) {
            advance(100);
            Intent next = nextStarted();
            if (next != null) {
                System.out.println("[app] started " + next.getComponent().getShortClassName());
                // Replacing activity here is why the final print shows the last screen reached,
                // not the splash.
                activity = start(next);
            }
            Thread.sleep(20);
        }
        System.out.println("[app] screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(activity.findViewById(android.R.id.content), "");
        Dialog dialog = latestDialog();
        if (dialog != null) {
            System.out.println("[app] dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        File out = screenshot(activity, "launcher");
        System.out.println("[app] screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, depth first, two more spaces per level; a hidden view's
     * whole subtree is skipped, and an id name appears only for positive ids, so views without one
     * (-1) print none.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("[app] " + indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
