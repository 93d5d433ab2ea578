package com.galdalio.travel.activities;

import android.content.Intent;

import com.galdalio.travel.MainActivity;

/**Redirects from the splash screen to the main activity*/
final class SplashRedirector implements Runnable
{
	private SplashScreenActivity activity;	

	/**
	 * @param activity Activity instance
	 */
	SplashRedirector(SplashScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() 
	{
		if (!activity.backPressed)
		{
			//start main activity
			Intent redirectIntent = new Intent(activity, MainActivity.class);
			
			activity.startActivity(redirectIntent);
			
			// Finishing the splash keeps Back from returning to it.
			activity.finish();
		}
	}
}
