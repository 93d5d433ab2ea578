/*
 * List adapter that shows Feed entries as numbered rows with a name, category and update date,
 * follower count, thumbnail and a follow switch. The switch is wired to FeedOptinListener with the
 * row's Feed, so toggling it changes and saves that object. Inside MainActivity the first row is
 * padded below the action bar. A font name other than the system font is loaded from assets for
 * the title and the subtitle.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.galdalio.travel.MainActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.util.ImageDisplay;

import java.util.ArrayList;

public final class FeedAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList feeds;
    private int layoutId;
    private LayoutInflater inflater;
    private String fontName;

    /**
     * The layoutid argument is not used; rows always use list_feed. fontName must not be null,
     * since getView calls equals on it.
     */
    public FeedAdapter(Context context, int layoutid,  ArrayList feeds, String fontName) {
        super(context, R.layout.list_feed, feeds);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutId = R.layout.list_feed;
        this.feeds = feeds;
        this.fontName = fontName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so no state carries
        // over from a recycled row.
        View rowView = inflater.inflate(R.layout.list_feed, parent, false);

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutId, null);
        }

        Feed feed = (Feed) feeds.get(position);

        if (feed != null) {
            // Keep the first row clear of the action bar
            if (position == 0 && context instanceof MainActivity) {
                FrameLayout frameLayout = (FrameLayout) rowView.findViewById(R.id.listItemFrame);
                // For example, an action bar 56 px tall gives 66 px of top padding.
                frameLayout.setPadding(0, ((MainActivity) context).getSupportActionBar().getHeight() + 10, 0, 0);
            }

            TextView name = (TextView) rowView.findViewById(R.id.feedTitle);
            TextView description = (TextView) rowView.findViewById(R.id.feedBody);
            TextView followers = (TextView) rowView.findViewById(R.id.feedFollower);
            TextView listPos = (TextView) rowView.findViewById(R.id.feedPosition);
            // The position is shown 1-based and zero-padded below 10: position 0 shows 01,
            // position 9 shows 10, position 99 shows 100.
            listPos.setText((position + 1) < 10 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1));

            followers.setText(feed.getFollowerCount());

            Switch optinSwitch =  (Switch) rowView.findViewById(R.id.feedOptin);
            optinSwitch.setFocusable(false);

            // The listener is attached before setChecked. The initial setChecked either repeats
            // the feed's value or meets a null one, and in both cases FeedOptinListener returns
            // without saving.
            CompoundButton.OnCheckedChangeListener listener = new FeedOptinListener(this, context, feed);
            optinSwitch.setOnCheckedChangeListener(listener);
            optinSwitch.setTag(position);

            // A null followed value counts as followed.
            if (feed.getFollowed() == null || feed.getFollowed().equals("true") ) {
                optinSwitch.setChecked(true);
            } else {
                optinSwitch.setChecked(false);
            }

            if (!fontName.equals(Defaults.SYSTEM_FONT)) {
                // The typeface is created from fonts/<fontName> again for each row that is bound.
                Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                name.setTypeface(fontFace);
                description.setTypeface(fontFace);
            }

            name.setText(feed.getName());

            String subtitleStr = feed.getCategoryShortcode();
            // The date is appended only when it is non-empty, so category C with date D shows "C -
            // D".
            if (!feed.getDateUpdated().equals("")) {
                subtitleStr += " - " + feed.getDateUpdated();
            }

            description.setText(subtitleStr);

            ImageView thumgnailImageView = (ImageView) rowView.findViewById(R.id.feedImage);
            // An empty thumbnail URL leaves the image view as inflated.
            if (feed.getThumbnail().length() > 0) {
                ImageDisplay.displayImage(thumgnailImageView, feed.getThumbnail(), null);
            }
        }

        return  rowView;
    }
}
