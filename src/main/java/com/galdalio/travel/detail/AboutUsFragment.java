/*
 * Builds the about screen. onAttach takes the host activity as the AboutUsListener, and
 * onCreateView inflates the layout. onStart then finds views through the activity, sets a random
 * header image, the description and the version text, and wires four buttons to small click
 * listeners that call back into that listener. The host must be an AboutUsListener, a BaseActivity
 * and an AboutUsActivity, because all three casts are made.
 */
package com.galdalio.travel.detail;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.activities.AboutUsActivity;
import com.galdalio.travel.util.AppUtils;

public final class AboutUsFragment extends Fragment {
	
    /**
     * Set in onAttach and read by the click listeners when a button is pressed. It is
     * package-private so they can reach it.
     */
    AboutUsListener listener;
    
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (AboutUsListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the host's description, so a host that does not implement
            // AboutUsListener fails when the fragment attaches rather than on the first click.
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflates with no parent, so layout params from the container are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_aboutus, null);
    }
	
	@Override
	public final void onStart() {
		super.onStart();
		
		// Views are looked up through the activity, not the fragment's own view, so these ids must
		// be findable in the activity's view hierarchy by the time onStart runs.
		ImageView img = (ImageView) getActivity().findViewById(R.id.header_img);
		img.setImageResource(AppUtils.randomBackgroundResource());
		
		TextView desc = (TextView) getActivity().findViewById(R.id.desc);
		TextView powerBy = (TextView) getActivity().findViewById(R.id.powerBy);
		desc.setText(getString(R.string.aboutus_desc));
		
		Button btnContact = (Button) getActivity().findViewById(R.id.btn_contact);
		btnContact.setOnClickListener(new AboutUsContactClickListener(this));
		
		Button btnShare = (Button) getActivity().findViewById(R.id.detail_btn_share);
		// Both strings are read once here, so the listener holds fixed values and passes the store
		// URL first and the download text second.
		btnShare.setOnClickListener(new AboutUsShareClickListener(this, getResources().getString(R.string.url_playstore), getResources().getString(R.string.download_app)));
		
		Button btnRate = (Button) getActivity().findViewById(R.id.detail_btn_rate);
		btnRate.setOnClickListener(new AboutUsRateClickListener(this, getResources().getString(R.string.url_playstore)));
		
		Button btnMore = (Button) getActivity().findViewById(R.id.detail_btn_more);
		btnMore.setOnClickListener(new AboutUsMoreClickListener(this));
		
		TextView version = (TextView) getActivity().findViewById(R.id.appver);
		// Joins the label, a colon and a space, and the host's version name, e.g. "Version" and
		// "1.2" give "Version: 1.2".
		version.setText(getResources().getString(R.string.current_app_ver) + ": " + ((BaseActivity) getActivity()).getVersionName());
		
		((AboutUsActivity)getActivity()).applyTypeface(btnContact);
		((AboutUsActivity)getActivity()).applyTypeface(btnShare);
		((AboutUsActivity)getActivity()).applyTypeface(btnRate);
		((AboutUsActivity)getActivity()).applyTypeface(btnMore);
		((AboutUsActivity)getActivity()).applyTypeface(desc);
		((AboutUsActivity)getActivity()).applyTypeface(powerBy);
		((AboutUsActivity)getActivity()).applyTypeface(version);
	}
}
