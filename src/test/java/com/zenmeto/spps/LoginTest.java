/*
 * Drives the Login screen under Robolectric. loginAs sets up the activity, fills both text fields
 * and clicks the login button. Each test then checks either the screen that was started and the
 * stored session, or the refusal toast. A successful login is checked only after a started
 * activity appears, and the session is then read back through a new SessionManager on the same
 * activity.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns right after the click while any login reply may still be pending, so callers wait
     * for its effect before asserting.
     */
    static Login loginAs(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void studentLoginWritesSessionAndOpensHome() {
        Login login = loginAs("aarav", "aarav123");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        HashMap<String, String> user = new SessionManager(login).getUserDetails();
        assertEquals("30", user.get("schoolId"));
        assertEquals("100001", user.get("userId"));
        assertEquals("Student", user.get("userType"));
        assertEquals("1st", user.get("standard"));
        assertEquals("A", user.get("division"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        Login login = loginAs("admin", "wrong");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Resetting drops the first refusal toast so the next assertion cannot pass on stale text.
        // The empty-field case is read without waiting, so that refusal must be shown during the
        // click itself.
        ShadowToast.reset();
        Login empty = loginAs("admin", "");
        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
