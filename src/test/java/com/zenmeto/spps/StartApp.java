/*
 * Runs the app's login inside Robolectric: it fills the login screen from system properties,
 * clicks login, waits for the next screen to be started and opens Home with that intent. shot
 * draws each screen's decor view into a PNG. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.zenmeto.spps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host (Robolectric) against the running API stand-in: opens the launcher,
 * logs in as -Duser/-Dpassword (default admin) and saves target/login.png and target/home.png.
 * Run by start-app.sh; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(System.getProperty("user", "admin"));
        ((EditText) login.findViewById(R.id.edtPassword)).setText(System.getProperty("password", "admin123"));
        shot(login, "target/login.png");
        login.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below. The
        // wait covers the asynchronous login answer.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Home is built from the started intent without checking its class.
        Activity home = Robolectric.buildActivity(Home.class, next).setup().get();
        shot(home, "target/home.png");
        System.out.println("Logged in; screenshots in target/login.png and target/home.png");
    }

    static void shot(Activity activity, String path) throws Exception {
        View v = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect. try-with-resources closes the
            // file even if compress fails.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
