/*
 * Adds one previously watched item, labelled "Rate this video", to a video list built for
 * VideoListFragment.
 */
package com.galdalio.travel.view;

import com.galdalio.travel.detail.VideoListFragment;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.FeedItemLoader;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;

public final class RelatedVideoInserter {
    private VideoListFragment fragment;

    public RelatedVideoInserter(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads saved "watched" items for the category and picks one at a random index. It returns a
     * new list with that item placed before the original seventh entry and every item renumbered.
     * If nothing was saved or any exception is caught, the original list comes back untouched.
     */
    public final ArrayList insertRelatedVideos(ArrayList videos, String category) {
        try {
            FeedItemLoader fl = new FeedItemLoader();
            ArrayList items = fl.loadSavedItems(this.fragment.getActivity().getApplicationContext(), "watched", category, "5");

            // With no saved items the list is returned as it is, without renumbering.
            if (items.size() != 0) {
                int random_position = AppUtils.randomInt(0, items.size() - 1);

                ArrayList<FeedItem> vNew = new ArrayList<FeedItem>();
                int position = 0;
                for (int i=0; i<videos.size(); i++) {
                    FeedItem v = (FeedItem) videos.get(i);
                    // For 10 videos the result holds 11 items: the watched one at position 6, and
                    // the original items 6 to 9 moved to 7 to 10. A list of six or fewer gets no
                    // insertion, only renumbering.
                    if (i == 6) {
                        vNew.add(position, ((FeedItem) items.get(random_position)).setPosition(position).setSummary("Rate this video"));
                        position += 1;
                    }
                    vNew.add(position, v.setPosition(position));
                    position += 1;
                }
                videos = vNew;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videos;
    }
}
