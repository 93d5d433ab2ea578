package com.galdalio.travel.detail;

import com.galdalio.travel.lib.FeedItem;

public interface DetailListener {

    void onVideoSelected(FeedItem video);

    void onVideoAction(FeedItem video, String action);

    void onCategorySelected(String slug);
    
    void onVideoOpened(FeedItem video);
    
    void onVideoRated(FeedItem video);

    void onCategoryAction(String slug, String action);

}
