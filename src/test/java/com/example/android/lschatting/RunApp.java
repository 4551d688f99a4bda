/*
 * Runs the LaunchApp tests through JUnit from a plain main method, prints each failure's header
 * and trace, and exits with 0 on success or 1 on any failure.
 */
package com.example.android.lschatting;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() of the start command: runs LaunchApp through JUnit outside of surefire. */
public class RunApp {
    public static void main(String[] args) {
        // Only fills in a default, so a value given on the command line with -D still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("[app] done in " + r.getRunTime() + " ms, ok=" + r.wasSuccessful());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
