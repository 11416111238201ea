/*
 * Opens the home screen with a saved session for contact 101 and checks several things in turn.
 * The rewards page URL must be built from that session. The account fetch must store the reward
 * card, the program, the balance and the confirmed flag. Two menu items must start the store
 * search and the menu screens. Back must ask for confirmation before the activity finishes.
 */
package com.zaldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.menu.MenuActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DrawerActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeShowsTheRewardsPageStoresTheAccountAndLeadsOn() {
        GlobalState state = GlobalState.instance;
        state.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // The flag is cleared first, so the later assertTrue shows that the activity set it from
        // the server's data.
        state.setIsAccountConfirmedPref(false);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The loaded URL carries contact id 101 and key101 from the saved session.
        assertEquals("https://customer.rewards.example/login/269/101/key101/1/1",
                shadowOf((WebView) activity.findViewById(R.id.common_website)).getLastLoadedUrl());

        // The reward card id arriving marks the account fetch as done. The same fetch stores the
        // program id in GlobalState and the balance of 250 in a separate "balanced_points"
        // preferences file.
        waitFor(() -> "701".equals(state.getPrefsRewardCardId()));
        assertTrue(state.getIsAccountConfirmed());
        assertEquals("41", state.getPrefsRewardProgramId());
        assertEquals("250", app.getSharedPreferences("balanced_points", 0).getString("balanced_points", ""));

        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(RewardStoreMapAndListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back only raises an exit dialog, and the activity finishes after the positive button is
        // clicked.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }
}
