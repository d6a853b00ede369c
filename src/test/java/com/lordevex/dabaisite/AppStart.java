/*
 * Runs the app under Robolectric as a single test. It starts TestBackend and builds the login
 * screen. When user.login is set, it logs in and waits until another activity is started. Any
 * started activity is built from its intent and given about two seconds to settle. The visible
 * texts of the screen it ends on are then printed depth-first, and its window is drawn at 480x800
 * into target/screen.png. NATIVE graphics mode lets the drawing produce real pixels.
 */
package com.lordevex.dabaisite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevex.dabaisite.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. Starts the app from its launcher against the
 * backend stand-in, optionally logs in with -Duser.login= -Duser.password=, then prints what the screen shows
 * and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity screen = login;
        String user = System.getProperty("user.login");
        if (user != null) {
            // The password is null when only user.login is given.
            Screens.login(login, user, System.getProperty("user.password"));
            // peek leaves the intent queued, so getNextStartedActivity below still receives it.
            TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        // Without a login, next is null unless the login screen started an activity itself, and
        // then the login screen is printed.
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            long end = System.currentTimeMillis() + 2000;
            // The condition turns true only once 2000 ms have passed, so this waits that long for
            // replies to land on the screen.
            TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        // The decor view is measured and laid out at the bitmap's own size, so the drawing fills
        // all 480x800 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View v) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Non-empty text is printed as it is; otherwise the hint is printed in brackets, so a
            // hint "Name" prints "[Name]". With no text and no hint, nothing is printed. Buttons
            // are TextViews, so their labels print too.
            String shown = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
