/*
 * Binds each FeedItem to a possibly recycled row in this order: texts first, then the image sized
 * to the screen width, then click listeners built around the current item. Because rows are
 * reused, every view that depends on the item is set on every call, with images cleared and
 * visibilities set both ways. The backing list is handed to the row menu listener, and the adapter
 * itself to the remove handler.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.view.ActionClickListener;
import com.galdalio.travel.view.ChannelClickListener;
import com.galdalio.travel.view.FeedItemRemoveHandler;
import com.galdalio.travel.view.ImageClickListener;
import com.galdalio.travel.view.PlayVideoClickListener;
import com.galdalio.travel.view.RateClickListener;
import com.galdalio.travel.view.TagClickListener;
import com.galdalio.travel.view.VideoClickListener;
import com.galdalio.travel.view.VideoMenuClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per video: image and play control, title, source, summary mark, duration, views and the
 * channel's thumbnail, with the row menu, watch later and share. The play control of a "Rate this
 * video" row opens the survey, that of a "Get this Add-On" row the add-ons screen; saved rows get a
 * remove control. Images are 16:9 across the screen.
 */
public final class VideoListAdapter extends ArrayAdapter<FeedItem> {
    private final BaseActivity activity;
    private final int layoutId;
    /**
     * The same list given to ArrayAdapter, so the adapter and the menu listener see one list.
     */
    private final ArrayList<FeedItem> videos;
    private final ImageLoader imageLoader;
    private final DisplayMetrics displayMetrics;

    public VideoListAdapter(Context context, int layoutId, ArrayList<FeedItem> videos, ImageLoader imageLoader,
                            DisplayMetrics displayMetrics) {
        super(context, layoutId, videos);
        // The context must be a BaseActivity; any other context throws ClassCastException here.
        this.activity = (BaseActivity) context;
        this.layoutId = layoutId;
        this.videos = videos;
        this.imageLoader = imageLoader;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given, which is why every setting below is made unconditionally.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layoutId, parent, false);
        FeedItem video = getItem(position);

        TextView title = (TextView) row.findViewById(R.id.feedItemTitle);
        TextView source = (TextView) row.findViewById(R.id.feedItemSource);
        TextView summary = (TextView) row.findViewById(R.id.feedItemSummary);
        TextView duration = (TextView) row.findViewById(R.id.feedItemDuration);
        TextView views = (TextView) row.findViewById(R.id.feedItemView);
        for (TextView text : new TextView[]{title, source, summary, duration, views}) {
            activity.applyTypeface(text);
        }
        title.setText(video.getTitle());
        source.setText(video.getSource());
        summary.setText(video.getSummary());
        // Visibility is set both ways so a recycled row doesn't keep the hidden or shown state of
        // its previous item.
        summary.setVisibility(video.getSummary().equals("") ? View.GONE : View.VISIBLE);
        duration.setText(video.getDuration());
        duration.setVisibility(video.getDuration().equals("") ? View.GONE : View.VISIBLE);
        // Without a view count the publish date is shown instead. Example: a count of "1200" shows
        // "1200 views".
        views.setText(video.getViewCount().equals("") ? video.getPubDate() : video.getViewCount() + " views");

        ImageView image = (ImageView) row.findViewById(R.id.feedItemImage);
        // 16:9 across the screen. A display 1080 pixels wide gives 1080 * 9 / 16 = 607 pixels,
        // with integer division dropping the fraction.
        image.getLayoutParams().height = displayMetrics.widthPixels * 9 / 16;
        // Cleared first so a recycled row never shows the previous video's image, either while the
        // new one loads or when this item has no image.
        image.setImageDrawable(null);
        if (video.getImageAvailable()) {
            imageLoader.displayImage(video.getImageMedium(), image);
        }

        View.OnClickListener play;
        // The summary text picks the play action; any other summary, including an empty one, plays
        // the video.
        if (video.getSummary().equals("Rate this video")) {
            play = new RateClickListener(activity, video);
        } else if (video.getSummary().equals("Get this Add-On")) {
            play = new ActionClickListener(activity, video);
        } else {
            play = new PlayVideoClickListener(video, activity);
        }
        // The image and the play control share one listener, so both do the same thing.
        image.setOnClickListener(play);
        row.findViewById(R.id.feedItemPlay).setOnClickListener(play);

        ImageView channelImage = (ImageView) row.findViewById(R.id.feedImage);
        // The default icon is set first so a recycled row loses the previous channel's thumbnail.
        // It stays when the item has no channel or an empty thumbnail.
        channelImage.setImageResource(R.drawable.ico_menu_all_channel);
        if (video.getChannel() != null && video.getChannel().getThumbnail().length() > 0) {
            imageLoader.displayImage(video.getChannel().getThumbnail(), channelImage);
        }
        channelImage.setOnClickListener(new ImageClickListener(activity, video));
        source.setOnClickListener(new ChannelClickListener(activity, video.getLink()));

        row.findViewById(R.id.feedItemMenu).setOnClickListener(new VideoMenuClickListener(activity, videos, video));
        row.findViewById(R.id.feedItemLater).setOnClickListener(new VideoClickListener(activity, video, "watch_later"));
        row.findViewById(R.id.feedItemShare).setOnClickListener(new TagClickListener(activity, video.getLinkShare()));

        View remove = row.findViewById(R.id.feedItemRemove);
        // Shown only for saved items (a non-empty saved type) whose summary is empty, which leaves
        // out the rate and add-on rows.
        remove.setVisibility(video.getSavedType().equals("") || !video.getSummary().equals("") ? View.GONE : View.VISIBLE);
        remove.setOnClickListener(new FeedItemRemoveHandler(video, activity, this));

        // Only items that carry a native ad register the row for ad interaction.
        if (video.getNativeAd() != null) {
            video.getNativeAd().registerViewForInteraction(row);
        }
        return row;
    }
}
