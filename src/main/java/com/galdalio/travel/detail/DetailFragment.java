/*
 * Builds the detail screen for one feed item inside DetailActivity. newInstance stores the item in
 * a field and in the arguments bundle, and onCreateView reads it back from the arguments when the
 * field is empty. onCreateView then inflates one of two layouts, chosen by the item's feed
 * shortcode, and fills in text, images, typefaces and click listeners. bindImage and
 * bindDescription serve both layouts and read rootView, so they must run after rootView is
 * assigned. onAttach requires the host to implement DetailListener, and every typeface call casts
 * the host to DetailActivity.
 */
package com.galdalio.travel.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.DetailActivity;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.util.ImageDisplay;

public final class DetailFragment extends Fragment {

    /**
     * The host activity, viewed as a DetailListener; it is assigned in onAttach, so it is null
     * before the fragment is attached.
     */
    DetailListener listener;
    /**
     * The view inflated for the current item; it stays null when onCreateView finds no item.
     */
    private View rootView;
    /**
     * The item being shown; it is null after the system recreates the fragment, until onCreateView
     * restores it from the arguments.
     */
    private FeedItem video = null;

    public static final DetailFragment newInstance(FeedItem video) {
        DetailFragment f = new DetailFragment();
        f.video = video;
        // Kept in the arguments too, so a fragment that the system recreates shows the same item.
        Bundle args = new Bundle();
        args.putSerializable("obj", video);
        f.setArguments(args);
        return f;
    }

    /**
     * Shows the item's medium image when one is available and sets the view to GONE otherwise, so
     * the layout closes the gap. It does nothing if the current layout has no such view.
     */
    private void bindImage(FeedItem video) {
        ImageView image = (ImageView) rootView.findViewById(R.id.feedItemImage);

        if (image != null) {
            if (video.getImageAvailable()) {
                ImageDisplay.displayImage(image, video.getImageMedium(), null);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns three spellings of the HTML line break into newlines, so "a<br />b<br>c" becomes
     * "a\nb\nc"; any other markup stays as literal text.
     */
    private void bindDescription(FeedItem video) {
        String content = video.getContent();
        content = content.replace("<br />", "\n")
                .replace("<br>", "\n")
                .replace("<br/>", "\n");
        TextView description = (TextView) rootView.findViewById(R.id.detail_description);
        if (description != null) {
            description.setText(content);
            description.setTextIsSelectable(true);
            ((DetailActivity) getActivity()).applyTypeface(description);
        }
    }

    /**
     * The cast is caught and rethrown with a message naming the activity, so a host without
     * DetailListener fails when the fragment attaches rather than later on a click.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (DetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // The field takes priority, and the arguments are read only when it is null, as after the
        // system recreates the fragment through its no-argument constructor.
        if (video == null && getArguments() != null) {
            video = (FeedItem) getArguments().getSerializable("obj");
        }
        // With no item at all, the plain layout is returned unbound and rootView is left
        // unassigned.
        if (video == null) {
            return inflater.inflate(R.layout.fragment_detail, container, false);
        }

        // Items whose feed shortcode is "smad" get the alternate layout, with a source line and
        // one action button; every other item gets the regular layout.
        if (video.getFeedShortcode().equals("smad")) {
            this.rootView = inflater.inflate(R.layout.fragment_detail_smad, container, false);
            ScrollView mainScroll = (ScrollView) rootView.findViewById(R.id.ScrollView);
            // Scrolls to the top so the title is the first thing seen.
            mainScroll.fullScroll(ScrollView.FOCUS_UP);

            TextView detail_txt_title = (TextView) rootView.findViewById(R.id.detail_txt_title);
            TextView powerBy = (TextView) rootView.findViewById(R.id.powerBy);
            TextView feedItemSource = (TextView) rootView.findViewById(R.id.feedItemSource);

            detail_txt_title.setTextIsSelectable(true);
            detail_txt_title.setText(video.getTitle());
            ((DetailActivity) getActivity()).applyTypeface(detail_txt_title);

            feedItemSource.setText(video.getSource());

            Button detail_btn_view = (Button) rootView.findViewById(R.id.detail_btn_view);
            detail_btn_view.setText(video.getLinkText());
            // By default the button opens the item's link; the switch below may replace both its
            // label and its listener.
            detail_btn_view.setOnClickListener(new TextActionClickListener(this, video.getLink()));

            bindImage(video);
            bindDescription(video);

            ((DetailActivity) getActivity()).applyTypeface(detail_txt_title);
            ((DetailActivity) getActivity()).applyTypeface(powerBy);
            ((DetailActivity) getActivity()).applyTypeface(detail_btn_view);
            ((DetailActivity) getActivity()).applyTypeface(feedItemSource);

            // Check if Suggested add-on
            switch (video.getSummary()) {
                // A summary of exactly "Get this Add-On" marks a suggested add-on: the button is
                // relabelled and sent to the add-on screen, and the source line shows the
                // suggested_addon string. Any other summary keeps the link button.
                case "Get this Add-On":
                    detail_btn_view.setText("Get this Add-On");
                    detail_btn_view.setOnClickListener(new SuggestedAddOnClickListener(this, (DetailActivity) getActivity(), video));
                    feedItemSource.setText(((DetailActivity) getActivity()).getStringRes(R.string.suggested_addon));
                    break;
            }

        } else {
            // Regular feeds
            this.rootView = inflater.inflate(R.layout.fragment_detail, container, false);
            ScrollView mainScroll = (ScrollView) rootView.findViewById(R.id.ScrollView);
            mainScroll.fullScroll(ScrollView.FOCUS_UP);

            TextView detail_txt_title = (TextView) rootView.findViewById(R.id.detail_txt_title);
            TextView powerBy = (TextView) rootView.findViewById(R.id.powerBy);

            detail_txt_title.setTextIsSelectable(true);
            detail_txt_title.setText(video.getTitle());
            ((DetailActivity) getActivity()).applyTypeface(detail_txt_title);
            ((DetailActivity) getActivity()).applyTypeface(powerBy);

            TextView pubDate = (TextView) rootView.findViewById(R.id.feedItemPubDate);
            TextView viewCount = (TextView) rootView.findViewById(R.id.feedItemView);

            ((DetailActivity) getActivity()).applyTypeface(pubDate);
            ((DetailActivity) getActivity()).applyTypeface(viewCount);

            // The view count is hidden when it is empty or "0"; otherwise "120" shows as "120
            // views". INVISIBLE keeps the view's space, so the row does not shift.
            if (video.getViewCount().equals("") || video.getViewCount().equals("0")) {
                viewCount.setVisibility(View.INVISIBLE);
            } else {
                viewCount.setText(video.getViewCount() + " views");
            }

            // An empty publication date is hidden the same way, keeping its space.
            if (video.getPubDate().equals("")) {
                pubDate.setVisibility(View.INVISIBLE);
            } else {
                pubDate.setText(video.getPubDate());
            }

            bindImage(video);


            // The channel may be null; then the feed thumbnail is not loaded, but the title and
            // the click handler are still set.
            Feed feed = video.getChannel();

            RelativeLayout rl = (RelativeLayout) this.rootView.findViewById(R.id.layoutFeed);
            TextView feedTitle = (TextView) this.rootView.findViewById(R.id.feedTitle);
            ImageView feedImage = (ImageView) this.rootView.findViewById(R.id.feedImage);

            if (feed != null) {
                ImageDisplay.displayRoundedImage(feedImage, feed.getThumbnail(), null);
            }

            // The feed row's title shows the item's source string, not a value read from the
            // channel.
            feedTitle.setText(video.getSource());
            ((DetailActivity) getActivity()).applyTypeface(feedTitle);

            // Tapping the whole feed row goes to FeedClickListener with this item.
            rl.setOnClickListener(new FeedClickListener(this, video));

            bindDescription(video);

            ImageView feedItemPlay = (ImageView) rootView.findViewById(R.id.feedItemPlay);
            TextView feedItemDuration = (TextView) rootView.findViewById(R.id.feedItemDuration);
            Button feedItemLater = (Button) rootView.findViewById(R.id.feedItemLater);
            Button feedItemShare = (Button) rootView.findViewById(R.id.feedItemShare);
            Button feedItemSurvey = (Button) rootView.findViewById(R.id.feedItemSurvey);

            ImageView image = (ImageView) rootView.findViewById(R.id.feedItemImage);

            // The image and the play icon each get their own PlayClickListener, so tapping either
            // one starts playback.
            image.setOnClickListener(new PlayClickListener(this, video));
            feedItemPlay.setOnClickListener(new PlayClickListener(this, video));
            feedItemDuration.setText(video.getDuration());
            // Share passes the item's share link with an empty title.
            feedItemShare.setOnClickListener(new TextPairActionClickListener(this, video.getLinkShare(), ""));
            // The "watch_later" action string is what tells the listener which list to save to.
            feedItemLater.setOnClickListener(new WatchLaterClickListener(this, video, "watch_later"));
            feedItemSurvey.setOnClickListener(new SurveyClickListener(this, video));

            ((DetailActivity) getActivity()).applyTypeface(feedItemLater);
            ((DetailActivity) getActivity()).applyTypeface(feedItemShare);
            ((DetailActivity) getActivity()).applyTypeface(feedItemSurvey);
        }
        return rootView;
    }
}
