package com.f1005468593.hxs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.okhttp.HttpUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts a fresh backend stand-in for each test, points the app at it (api.host) and logs in.
 */
public class Backend {

    private static BackendServer server;

    public static BackendServer start(String account) {
        if (server != null) {
            server.stop();
        }
        try {
            server = new BackendServer(0, new File("stubs/server/data.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.host", server.base());
        if (account != null) {
            login(account, "123456");
        }
        return server;
    }

    /**
     * Saves the account as the login and logs in again, as the app does at start.
     */
    public static void login(String account, String password) {
        SharedHepler.putString(ConstantKey.USERNAME_KEY, account);
        SharedHepler.putString(ConstantKey.PSW_KEY, password);
        String old = SharedHepler.getString(ConstantKey.TOKEN_KEY, "");
        HttpUtil.getToken();
        waitFor(() -> !SharedHepler.getString(ConstantKey.TOKEN_KEY, "").equals(old));
    }

    /**
     * Runs the main looper until the condition holds, while replies arrive from the server.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown text views below root, one per line.
     */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
