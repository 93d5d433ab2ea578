package com.galdalio.travel.detail;

import android.widget.AbsListView;

import com.galdalio.travel.MainActivity;

/**
 * Hides MainActivity's bars when the first visible row moves down and shows them when it moves up.
 * An unchanged first row leaves the bars as they are.
 */
public final class ChannelListScrollListener implements AbsListView.OnScrollListener {

    private ChannelListFragment fragment;
    private int previousFirstVisible;

    public ChannelListScrollListener(ChannelListFragment fragment) {
        this.fragment = fragment;
        previousFirstVisible = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int currentFirstVisible;

        // if the view is the ListView and the activity is the Main Activity
        if (view.getId() == fragment.listView.getId() && fragment.getActivity() instanceof MainActivity) {
            currentFirstVisible = fragment.listView.getFirstVisiblePosition();
            // if we've scrolled down, then hide the bars
            if (currentFirstVisible > previousFirstVisible) {
                ((MainActivity) fragment.getActivity()).hideBars();
                // if we've scrolled up, then show the bars
            } else if (currentFirstVisible < previousFirstVisible) {
                ((MainActivity) fragment.getActivity()).showBars();
            }
            // Updated only inside this branch, so the next comparison is against the last position
            // seen in MainActivity.
            previousFirstVisible = currentFirstVisible;
        }
    }
}
