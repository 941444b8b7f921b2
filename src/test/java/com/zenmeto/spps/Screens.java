/*
 * Helpers that let Robolectric tests drive the filter and report screens. submit clicks btnSubmit
 * and hands the started intent to next, which builds and fully sets up the target activity.
 * assertRefused checks that the same click only produced a toast. shown walks a view tree into one
 * comparable string.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helpers for the filter and report screens: submit, open what was started, read texts. */
final class Screens {

    private Screens() {
    }

    /**
     * The click must start an activity. If it does not, next gets a null intent and fails on
     * getComponent rather than with an assertion message.
     */
    static Activity submit(Activity filter) {
        filter.findViewById(R.id.btnSubmit).performClick();
        return next(filter);
    }

    /** The screen the activity started last, opened. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Resolves the screen class from the intent's component name and builds it with that
            // same intent, so its extras reach the new activity. setup runs the lifecycle through
            // resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unresolvable class name is turned into a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static void assertRefused(Activity filter, String message) {
        // Reset first so that a toast from earlier steps cannot satisfy the assertion.
        ShadowToast.reset();
        filter.findViewById(R.id.btnSubmit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A start left unconsumed by an earlier step would also fail this check.
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The non-empty texts of the view's TextViews in layout order, joined by spaces (nested lists left out). */
    static String shown(Object view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // RecyclerView subtrees are skipped entirely. Plain Views that are neither TextView nor
        // ViewGroup add nothing.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = shown(((ViewGroup) view).getChildAt(i));
                if (!part.isEmpty()) {
                    // Empty parts add no separator. For example, children reading "A", "" and "B"
                    // give "A B".
                    all.append(all.length() == 0 ? "" : " ").append(part);
                }
            }
        }
        return all.toString();
    }
}
