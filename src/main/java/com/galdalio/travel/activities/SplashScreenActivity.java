/*
 * Splash screen with a random background image. The logo slides in from the top, and the text
 * image fades in once the logo animation has had time to run. After 3000 ms a SplashRedirector is
 * posted to move on. backPressed is package-visible, and Back sets it before the normal back
 * handling runs.
 */
package com.galdalio.travel.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galdalio.travel.R;
import com.galdalio.travel.util.AppUtils;

public class SplashScreenActivity extends BaseActivity
{

    /**
     * Set only by onBackPressed, just before the screen finishes.
     */
    boolean backPressed;
    private ImageView logo;
    private ImageView text;

    @Override
    public void onBackPressed()
    {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);

        ImageView imageView = (ImageView)findViewById(R.id.ssBg);
        // A new background is picked on every creation, including after rotation.
        imageView.setImageResource(AppUtils.randomBackgroundResource());

        logo = (ImageView)findViewById(R.id.ssLogo);
        logo.setImageResource(R.drawable.icon_bw);

        text = (ImageView)findViewById(R.id.ssText);
        text.setImageResource(R.drawable.splash_screen_text);
        logo.setAlpha(1.0F);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        logo.startAnimation(animation);

        // The text fades from 0 to 1 starting at 1700 ms and lasting 500 ms. It is fully shown by
        // 2200 ms, ahead of the 3000 ms redirect.
        ObjectAnimator alphaanim = ObjectAnimator.ofFloat(text, "alpha", new float[]{0.0F, 1.0F});
        alphaanim.setStartDelay(1700L);
        alphaanim.setDuration(500L);
        alphaanim.start();

        (new Handler()).postDelayed(new SplashRedirector(this), 3000L);
    }
}
