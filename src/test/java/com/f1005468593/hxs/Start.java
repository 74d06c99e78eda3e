/*
 * Runs the nested App test through JUnitCore, passing it the account and password (defaults
 * 13800000001 and 123456) through system properties, then prints each failure's trace and exits
 * with 0 on success or 1 otherwise. App starts Backend and logs in with those properties. It then
 * sets up MainActivity and moves the pager to index 1. Last, it prints each fragment's class name
 * followed by what Backend.texts gives for that fragment's view.
 */
package com.f1005468593.hxs;

import android.support.v4.app.Fragment;

import com.f1005468593.hxs.ui.MainActivity;
import com.tools.widgets.MyVievPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the backend stand-in, saves the account given as the login, launches
 * MainActivity in Robolectric and prints what its pages show.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.args="13800000001 123456"
 */
public class Start {

    public static void main(String[] args) {
        // System properties are how these values reach App, because JUnitCore creates the test
        // class itself and passes it no arguments.
        System.setProperty("start.account", args.length > 0 ? args[0] : "13800000001");
        System.setProperty("start.password", args.length > 1 ? args[1] : "123456");
        Result result = JUnitCore.runClasses(App.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {

        @Test
        public void start() {
            Backend.start(null);
            Backend.login(System.getProperty("start.account"), System.getProperty("start.password"));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            MyVievPager pager = activity.findViewById(R.id.main_viewpager);
            // settle runs both before and after the page switch, so the replies for the first
            // page, and then for the second, have time to arrive before anything is printed.
            settle();
            pager.setCurrentItem(1);
            settle();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                System.out.println("== " + page.getClass().getSimpleName());
                System.out.print(Backend.texts(page.getView()));
            }
            controller.pause().stop().destroy();
        }

        /**
         * Lets the pages' requests come back.
         */
        private static void settle() {
            long end = System.currentTimeMillis() + 1500;
            Backend.waitFor(() -> System.currentTimeMillis() > end);
        }
    }
}
