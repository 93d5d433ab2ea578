/*
 * Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer, which is not served by a
 * package registry. The YouTube app (a host program) plays the video; this only builds the intent
 * that hands the video to it. Where that app is absent, starting the intent fails and the caller
 * falls back to its own player.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    public static final String ACTION_PLAY = "com.google.android.youtube.api.StandalonePlayerActivity.START";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(ACTION_PLAY)
                .setPackage(YOUTUBE_PACKAGE)
                .putExtra("developer_key", developerKey)
                .putExtra("app_package", activity.getPackageName())
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
