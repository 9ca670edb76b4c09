package com.selrorex.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stands in for a device starting the app: runs {@link StartScreen} under Robolectric, which
 * launches the app as Android would and saves a screenshot of its main screen.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.selrorex.stubs.Start
 */
public final class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
