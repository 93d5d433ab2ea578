/*
 * Click handler for a settings Save button: every click passes the key fixed at construction to
 * the activity's savePreference under Defaults.PREF_SETTING, then confirms with a short Saved
 * toast on the base context.
 */
package com.galdalio.travel.activities;

import android.view.View;
import android.widget.Toast;

import com.galdalio.travel.lib.Defaults;

/**Handles the on-click events for the Save button*/
final class SettingSaveClickListener implements View.OnClickListener
{
	private SettingActivity activity;
	private String settingKey;	
	
	/**
	 * @param activity Activity instance
	 */
	public SettingSaveClickListener(SettingActivity activity, String key)
	{
		this.activity = activity;
		settingKey = key;
	}
	
	@Override
	public final void onClick(View v) 
	{
		activity.savePreference(Defaults.PREF_SETTING, settingKey);
		Toast.makeText(activity.getBaseContext(), "Saved", Toast.LENGTH_SHORT).show();
	}
}
