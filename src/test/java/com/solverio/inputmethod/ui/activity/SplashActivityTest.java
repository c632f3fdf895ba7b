/*
 * Checks the agreement gate of SplashActivity and the HomeActivity that follows, on Robolectric's
 * paused main looper. The first three tests cover the Accept_Agreement preference in each case:
 * accepted in the dialog, refused, and already set before start. The fourth starts HomeActivity
 * directly and checks its tab bar, launch counter, tab switching and first back press.
 */
package com.solverio.inputmethod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.ui.fragment.FriendCircleFragment;
import com.solverio.inputmethod.ui.fragment.HomeFragment;
import com.thl.commonframe.config.PreferenceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Idles before the click so the dialog has been shown, and after it so the preference write,
     * the next activity and the finish have all happened before the caller asserts.
     */
    private void answerAgreement(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingTheAgreementStoresItAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerAgreement(DialogInterface.BUTTON_POSITIVE);

        assertTrue(PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheAgreementLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerAgreement(DialogInterface.BUTTON_NEGATIVE);

        // A refusal must leave the preference false and start nothing, yet still finish the
        // splash.
        assertFalse(PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedBeforeGoesStraightHome() {
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // With the preference already true no dialog is shown at all, so the latest dialog stays
        // null and home starts at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsFourTabsCountsLaunchesAndAsksBeforeExit() {
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The bar's second child holds the four tab items; inside each, the first child is a group
        // whose second child is the title text.
        ViewGroup bar = (ViewGroup) home.getNavigationBar().getChildAt(1);
        assertEquals(4, bar.getChildCount());
        String[] titles = {"首页", "文案", "水印", "我的"};
        for (int i = 0; i < 4; i++) {
            ViewGroup item = (ViewGroup) ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
            assertEquals(titles[i], ((TextView) item.getChildAt(1)).getText().toString());
        }
        // Robolectric gives each test a fresh application and preferences, so a single start
        // counts as 1.
        assertEquals(1, (int) PreferenceConfig.getKeyValue("number_of_used", Integer.class));
        assertTrue(visible(home, HomeFragment.class));

        bar.getChildAt(1).performClick();
        assertTrue(visible(home, FriendCircleFragment.class));
        assertFalse(visible(home, HomeFragment.class));

        // One back press only shows the exit_press_again toast, and the activity must not be
        // finishing after it.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /**
     * Returns the visibility of the first fragment of the given type in the activity's manager, or
     * false if none is attached.
     */
    private boolean visible(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
