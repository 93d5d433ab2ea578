/*
 * Robolectric tests of the unlock and add-on screens. An invite counted through
 * InviteDialog.InviteCallback.onSuccess stores an invite count in preferences. On resume, the
 * unlock screen then marks features unlocked and swaps its options for a back button. Once told of
 * a result, the add-on screen offers its first add-on free. No invite is sent: without the
 * Facebook app, the invite button only shows a toast.
 */
package com.galdalio.travel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galdalio.travel.R;
import com.galdalio.travel.Robo;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.activities.FeatureActivity;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.lib.addon.AddonLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    private static ActivityController<FeatureActivity> unlockScreen() {
        // The controller is returned, not the activity, so a test can pause and resume the screen
        // later.
        return Robolectric.buildActivity(FeatureActivity.class, new Intent("com.galdalio.travel.FeatureActivity")).setup();
    }

    @Test
    public void aCountedInviteUnlocksSaving() {
        ActivityController<FeatureActivity> controller = unlockScreen();
        FeatureActivity screen = controller.get();
        // While features are locked, the back button is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
        screen.findViewById(R.id.btn_invite).performClick();
        assertEquals("Please install Facebook App to invite friends", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Robo.pref(Defaults.PREF_FEATURES_UNLOCKED));

        // The callback is driven directly with a null result, since no invite dialog can be shown
        // here. It must count one invite.
        new InviteDialog.InviteCallback(screen).onSuccess(null);
        assertEquals("1", Robo.pref(Defaults.inviteCountKey));
        // The state is checked after a pause and resume, when the screen reads the new count.
        controller.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutOptions).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
        assertEquals("true", Robo.pref(Defaults.PREF_FEATURES_UNLOCKED));
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCountedInviteOffersOneAddOnFree() {
        // A null intent is enough for the add-on screen.
        AddOnActivity screen = Robo.start(AddOnActivity.class, null);
        Robo.rows(screen, R.id.appitemlist);
        // Before any invite, the free add-on note is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.desc_free_addon).getVisibility());

        new InviteDialog.InviteCallback(screen).onSuccess(null);
        // The screen is told of a successful result, as it would be when coming back from the
        // invite. Only then does it reload the list with the free offer.
        screen.onActivityResult(0, Activity.RESULT_OK, null);
        ListView list = Robo.rows(screen, R.id.appitemlist);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.desc_free_addon).getVisibility());
        assertEquals("Free", ((Button) Robo.row(list, 0).findViewById(R.id.btn_action)).getText().toString());
        // While the free offer stands, the other rows show "-" instead of a price.
        assertEquals("-", ((Button) Robo.row(list, 2).findViewById(R.id.btn_action)).getText().toString());

        Robo.row(list, 0).findViewById(R.id.btn_action).performClick();
        // loadAllFromDb gives untyped items, so each one is cast to Addon to find the addon_food
        // sku.
        Addon food = (Addon) new AddonLoader().loadAllFromDb(screen).stream()
                .filter(a -> ((Addon) a).getSku().equals("addon_food")).findFirst().get();
        assertEquals("true", food.getIsPurchased());
        assertEquals("true", food.getIsAddedToMenu());
        list = Robo.rows(screen, R.id.appitemlist);
        // After the free add-on is taken, its row shows the opt-in control, and the next row still
        // shows "-".
        assertEquals(View.VISIBLE, Robo.row(list, 0).findViewById(R.id.addOnOptin).getVisibility());
        assertEquals("-", ((Button) Robo.row(list, 1).findViewById(R.id.btn_action)).getText().toString());
    }

    @Test
    public void installOpensTheMoreAppsList() {
        FeatureActivity screen = unlockScreen().get();
        screen.findViewById(R.id.btn_install).performClick();
        // The install button starts the app list by its action and closes the unlock screen.
        assertEquals("com.galdalio.travel.AppListActivity", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
