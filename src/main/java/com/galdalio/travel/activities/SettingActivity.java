/*
 * Settings screen for the reading font and for notifications. Each font option is a radio button,
 * shown in its own typeface from assets/fonts and saved by a SettingSaveClickListener. The option
 * that matches the current font starts checked. The Zawgyi option appears only when AppConfig
 * lists its file. The notification checkbox saves its state as "true" or "false", and turning it
 * off also cancels alarms.
 */
package com.galdalio.travel.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.lib.AlarmReceiver;
import com.galdalio.travel.lib.AppConfig;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

import java.util.Arrays;

public class SettingActivity extends BaseActivity
{
    /**
     * Sets up one font radio button: an optional typeface preview, a listener that saves fontName,
     * the label text, and a check if fontName is the font in use.
     */
    private void setupFontOption(String fontName, int buttonResId, int stringResId, boolean previewFont) {

        String fontFace = getFontName();
        RadioButton radio = (RadioButton)findViewById(buttonResId);

        // setting font
        if(previewFont == true)
        {
            // createFromAsset throws if the file is missing, so each previewed font name must
            // exist under assets/fonts.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
            radio.setTypeface(tf);
        }

        // setting listeners
        radio.setOnClickListener(new SettingSaveClickListener(this, fontName));
        radio.setText(getStringRes(stringResId));
        // Only the radio button whose name equals the current font name is checked. For example, a
        // current font of FONT_EXO checks radio_exo alone.
        if(fontFace.equals(fontName) == true)
            radio.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setupFontOption(Defaults.FONT_DANCING, R.id.radio_dancing, R.string.font_dancing, true);
        setupFontOption(Defaults.FONT_EXO, R.id.radio_exo, R.string.font_exo, true);
        setupFontOption(Defaults.FONT_LOBSTER, R.id.radio_lobster, R.string.font_lobster, true);
        setupFontOption(Defaults.FONT_ROBOTO, R.id.radio_roboto, R.string.font_roboto, true);
        // Zawgyi is offered only when its file is listed in AppConfig.fontFiles; otherwise its
        // button is hidden.
        if(Arrays.asList(AppConfig.fontFiles).contains(Defaults.FONT_ZAWGYI) == true)
            setupFontOption(Defaults.FONT_ZAWGYI, R.id.radio_zawgyi, R.string.font_zawgyi, true);
        else
            ((RadioButton)findViewById(R.id.radio_zawgyi)).setVisibility(View.GONE);
        // The no-font option is set up without a preview, so no asset is loaded for it.
        setupFontOption(Defaults.FONT_NONE, R.id.radio_nofont, R.string.font_none, false);

        // setting listeners: NOTIFICATION
        CheckBox notif = (CheckBox)findViewById(R.id.checkbox_notification);
        applyTypeface(notif);

        // Shows the stored notification state when the screen opens.
        if (AppUtils.isNotificationEnabled(this))
            notif.setChecked(true);
        else
            notif.setChecked(false);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Its public void (View) signature is the one that an android:onClick attribute in a layout
     * needs. It reads the box after the click has toggled it.
     */
    public void onNotificationClick(View view) {
        String strEnabled = "false";

        CheckBox notif = (CheckBox)findViewById(R.id.checkbox_notification);
        if (notif.isChecked())
        {
            strEnabled = "true";
        }
        else
        {
            // Unchecking cancels the scheduled alarms and marks them unset. Checking only stores
            // "true" and schedules nothing here.
            AlarmReceiver.cancelAlarms(this);

            savePreference(Defaults.PREF_ALARM_SET, "false");
        }
        savePreference(Defaults.PREF_NOTIFICATION_ENABLED, strEnabled);

        // A toast confirms every click, whichever way the box changed.
        Toast.makeText(getBaseContext(), "Saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // Up finishes with RESULT_OK and an empty Uri.
            case android.R.id.home: {
                Intent intent = new Intent();
                intent.setData(Uri.parse(""));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
            }break;
            default: ret = super.onOptionsItemSelected(item); break;
        }

        return ret;
    }

}
