/*
 * Runs the feature screen for a host that must be both a FeatureListener and a FeatureActivity.
 * onStart binds the back, invite and install buttons to listeners that call that host, and it
 * hides the back button. onResume runs after onStart and reads the stored invite count. Once the
 * count is above zero, it hides the options and the description, shows the back button, stores the
 * done flag and logs an event.
 */
package com.galdalio.travel.detail;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.FeatureActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

public final class FeatureFragment extends Fragment {
	
    FeatureListener listener;
    
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (FeatureListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflates with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_feature, container, false);
    }
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// The count is stored as a string. A missing value defaults to "0", which leaves the
		// options visible, and a non-numeric value makes parseInt throw NumberFormatException.
		int invite = Integer.parseInt(AppUtils.getPreference((FeatureActivity)getActivity(), Defaults.inviteCountKey, "0"));
		// This runs on every resume, so while the count is positive the done flag is rewritten and
		// the event is tracked again each time the screen returns.
		if (invite > 0) {
			((LinearLayout)getActivity().findViewById(R.id.layoutOptions)).setVisibility(View.GONE);
			((Button)getActivity().findViewById(R.id.btn_back)).setVisibility(View.VISIBLE);
			((TextView)getActivity().findViewById(R.id.desc)).setVisibility(View.GONE);
			((FeatureActivity)getActivity()).savePreference(Defaults.inviteDoneKey, "true");
			((FeatureActivity)getActivity()).trackEvent("feature_fav_invite", "");
		}
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		
		Button btnBack = (Button) getActivity().findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new FeatureBackClickListener(this));
		// INVISIBLE keeps the button's space in the layout. onResume turns it VISIBLE once an
		// invite has been counted.
		btnBack.setVisibility(View.INVISIBLE);
		
		Button btnInvite = (Button) getActivity().findViewById(R.id.btn_invite);
		btnInvite.setOnClickListener(new FeatureInviteClickListener(this));
		
		Button btnInstall = (Button) getActivity().findViewById(R.id.btn_install);
		btnInstall.setOnClickListener(new FeatureInstallClickListener(this));
		
		TextView header = (TextView) getActivity().findViewById(R.id.header);
		TextView desc = (TextView) getActivity().findViewById(R.id.desc);
		
		((FeatureActivity)getActivity()).applyTypeface(btnInvite);
		((FeatureActivity)getActivity()).applyTypeface(btnInstall);
		((FeatureActivity)getActivity()).applyTypeface(btnBack);
		((FeatureActivity)getActivity()).applyTypeface(header);
		((FeatureActivity)getActivity()).applyTypeface(desc);
	}
}
