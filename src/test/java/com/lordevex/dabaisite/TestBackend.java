package com.lordevex.dabaisite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiOperator;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in for tests: started once on a free loopback port (the models keep their
 * URLs from first use), reset to its seed before each test, with the app's server setting
 * pointing at it.
 */
public final class TestBackend {

    private static Backend sBackend;
    private static int sPort;

    private TestBackend() {
    }

    public static Backend start() {
        try {
            if (sBackend == null) {
                sBackend = new Backend().start(0);
                sPort = Integer.parseInt(sBackend.url().replaceAll(".*:", ""));
            }
            goOnline(); // after a test that took it off
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sBackend.reset();
        AppSetting.getInstance().setServerUrl(sBackend.url());
        return sBackend;
    }

    /** Puts an operator's session in place without going through the login screen. */
    public static void loginAs(String loginName) {
        JsonObject op = sBackend.find("operators", "loginName", loginName);
        AppSetting.getInstance().setLoginToken(sBackend.issueToken(op));
        AppSetting.getInstance().setLoginUser(new Gson().fromJson(op, DabaiOperator.class));
    }

    /** Takes the backend off the network, so requests fail as without a network. */
    public static void goOffline() {
        sBackend.stop();
    }

    public static void goOnline() throws IOException {
        sBackend.start(sPort);
    }

    /** Runs the main looper for half a second, long enough for any answer still on its way. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper, its clock going on as the real one does, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
