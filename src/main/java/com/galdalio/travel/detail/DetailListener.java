/*
 * Callbacks a host activity implements to receive item selection, actions, links, surveys, channel
 * taps and share requests from the detail screen.
 */
package com.galdalio.travel.detail;

import com.galdalio.travel.lib.FeedItem;

public interface DetailListener {

    void onVideoSelected(FeedItem video);

    void onVideoAction(FeedItem video, String action);

    void onLinkClicked(String link);
    
    void onSurveyClicked(FeedItem video);
    
    void onChannelClicked(FeedItem video);

    void onShareClicked(String link, String title);

}
