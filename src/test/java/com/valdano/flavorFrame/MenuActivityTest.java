/*
 * Checks MenuActivity's start screen and its floating menu. On start, the intro fragment fills
 * am_container with the menu collapsed; the menu button expands the menu and back collapses it. A
 * recreated activity keeps one fragment. The rate and share actions start the store page and a
 * share chooser.
 */
package com.valdano.flavorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.valdano.flavorFrame.Fragments.IntroWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void startsOnIntroWithTheMenuCollapsed_buttonExpandsAndBackCollapses() {
        // setup runs the activity through create, start and resume; the idle then runs posted
        // fragment transactions.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity activity = menu.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.am_container);
        assertTrue(shown instanceof IntroWindow);
        assertFalse(activity.fMenu.isExpanded());
        // PLApplication hands out this activity's platform fragment manager, not the support one.
        assertSame(activity.getFragmentManager(), PLApplication.getFragmentManager());

        activity.findViewById(R.id.fab_menu).performClick();
        assertTrue(activity.fMenu.isExpanded());

        // With the menu open, back only collapses it and does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.fMenu.isExpanded());
        assertFalse(activity.isFinishing());

        // recreated, as on a rotation, it keeps the one intro it had
        menu.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one fragment after recreation, so restoring state does not add a second intro.
        assertEquals(1, menu.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void rateAndShareStartTheStorePageAndTheChooser() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String store = "market://details?id=com.valdano.flavorFrame";

        activity.findViewById(R.id.fab_menu).performClick();
        // Rate opens the store page through a market URI and collapses the menu.
        activity.findViewById(R.id.fab_action_rate).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.fMenu.isExpanded());

        activity.findViewById(R.id.fab_menu).performClick();
        // Share wraps a send intent in a chooser titled "Share the app", with text ending in the
        // app's store link.
        activity.findViewById(R.id.fab_action_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.valdano.flavorFrame"));

        // The rate image outside the menu opens the same store page.
        activity.findViewById(R.id.image_rate_app).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
