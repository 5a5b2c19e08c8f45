package com.valdano.flavorFrame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.valdano.flavorFrame.Fragments.IntroWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void startsOnIntroWithTheMenuCollapsed_buttonExpandsAndBackCollapses() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.am_container);
        assertTrue(shown instanceof IntroWindow);
        assertFalse(activity.fMenu.isExpanded());

        activity.findViewById(R.id.fab_menu).performClick();
        assertTrue(activity.fMenu.isExpanded());

        activity.onBackPressed();
        assertFalse(activity.fMenu.isExpanded());
        assertFalse(activity.isFinishing());
    }
}
