/*
 * Opens the platform's app invite dialog and counts each successful invite in the app's
 * preferences, reading the count through AppUtils.getPreference and writing it through
 * BaseActivity.savePreference. The constructor registers the callback on the caller's
 * CallbackManager, so results arrive only when the activity passes its onActivityResult on to that
 * manager.
 */
package com.galdalio.travel.lib;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;

import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.util.AppUtils;

/**
 * Facebook's app invite dialog for this app: each invite sent raises the invite count that the
 * unlock screen and the add-ons screen read.
 */
public final class InviteDialog extends AppInviteDialog {

    public InviteDialog(Activity activity, CallbackManager callbackManager) {
        super(activity);
        // The cast needs a BaseActivity; any other Activity makes the constructor throw
        // ClassCastException.
        registerCallback(callbackManager, new InviteCallback((BaseActivity) activity));
    }

    /** Counts a sent invite under Defaults.inviteCountKey. */
    static final class InviteCallback implements FacebookCallback<AppInviteDialog.Result> {
        private final BaseActivity activity;

        InviteCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(AppInviteDialog.Result result) {
            // The count is kept as text and a missing key reads as "0". The first invite stores
            // "1", and a stored "4" becomes "5".
            int count = Integer.parseInt(AppUtils.getPreference(activity, Defaults.inviteCountKey, "0"));
            activity.savePreference(Defaults.inviteCountKey, String.valueOf(count + 1));
        }

        @Override
        public final void onCancel() {
            // A cancelled or failed invite leaves the count unchanged.
            Log.e("ERROR", "Invite cancelled");
        }

        @Override
        public final void onError(FacebookException error) {
            error.printStackTrace();
        }
    }
}
