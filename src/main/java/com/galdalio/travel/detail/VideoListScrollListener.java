/*
 * Hides the main activity's bars when the list moves down and shows them when it moves up, by
 * comparing the first visible row with the one seen on the previous callback.
 */
package com.galdalio.travel.detail;

import android.widget.AbsListView;

import com.galdalio.travel.MainActivity;

public final class VideoListScrollListener implements AbsListView.OnScrollListener {
	private VideoListFragment fragment;
	private int lastFirstVisible;
	
	public VideoListScrollListener(VideoListFragment fragment) {
		this.fragment = fragment;
		this.lastFirstVisible = 0;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reacts only to the fragment's own list and a MainActivity host. Otherwise the remembered
		// row is left unchanged.
		if (view.getId() == this.fragment.listView.getId() && (this.fragment.getActivity() instanceof MainActivity)) {
			int currentFirstVisible = this.fragment.listView.getFirstVisiblePosition();
			if (currentFirstVisible > this.lastFirstVisible) {
				((MainActivity)this.fragment.getActivity()).hideBars();
			} else if (currentFirstVisible < this.lastFirstVisible) {
				((MainActivity)this.fragment.getActivity()).showBars();
			}
			// Stored on every handled callback. For example, moving from row 3 to 5 hides the
			// bars, 5 to 5 does nothing, and 5 to 2 shows them.
			this.lastFirstVisible = currentFirstVisible;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
