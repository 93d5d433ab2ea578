package com.galdalio.travel.detail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.NativeAd;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.galdalio.travel.MyApplication;
import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.FeedItemLoader;
import com.galdalio.travel.lib.FeedLoader;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.view.JsonParseTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Shows one feed as a list. Type and query are set only by newInstance, which also keeps them in
 * the arguments for a recreated fragment, so a fragment built any other way loads nothing.
 */
public final class VideoListFragment extends BaseVolleyFragment {
	
    ListView listView;
    ProgressBar progressBar;
    private String query;
    private com.galdalio.travel.adapters.VideoListAdapter listAdapter;
	
	private View rootView;
	private String type;
	private com.galdalio.travel.view.RelatedVideoInserter relatedVideoInserter;
	ArrayList videos;
	
	/**
	 * cat picks the source: "fav", "watch_later" and "history" read saved lists, and any other
	 * value builds a remote feed URL. txt is the query.
	 */
	public static final VideoListFragment newInstance(String cat, String txt) {
		VideoListFragment f = new VideoListFragment();
        f.type = cat;
        f.query = txt;
        Bundle args = new Bundle();
        args.putString("type", cat);
        args.putString("query", txt);
        f.setArguments(args);
        return f;
    }
	
	/**
	 * Creates the inserter on first use and reuses it afterwards. A null field fails the
	 * instanceof check.
	 */
	private com.galdalio.travel.view.RelatedVideoInserter getRelatedVideoInserter() {
		if (this.relatedVideoInserter instanceof com.galdalio.travel.view.RelatedVideoInserter)
			return this.relatedVideoInserter;
		
		this.relatedVideoInserter = new com.galdalio.travel.view.RelatedVideoInserter(this);
		return this.relatedVideoInserter;
	}
	
	/**
	 * Merges native ads, inserts related videos, then builds the adapter. Building the adapter
	 * requires a BaseActivity host for its image loader.
	 */
	private void showItems(ArrayList items) {
		if (getActivity() instanceof BaseActivity) {
			ArrayList nativeAds = ((BaseActivity) getActivity()).getNativeAds();
			if (nativeAds.size() > 0) {
				getRelatedVideoInserter();
				ArrayList merged = new ArrayList();
				int itemIndex = 0;
				int adIndex = 0;
				int position = 0;
				// Native ads are placed before the items at the configured ad positions
				while (itemIndex < items.size()) {
					FeedItem item = (FeedItem) items.get(itemIndex);
					// position is the output index counting ads already placed, and adIndex takes the next ad
					// at each matched position. For example, with position {2} and items A, B, C
					// the result is A@0, B@1, ad@2, C@3. At most one ad precedes each item, so
					// adjacent positions 2 and 3 yield a single ad. The ad list needs one entry
					// per matched position.
					if (AppUtils.containsInt(Defaults.adPositions, position)) {
						NativeAd nativeAd = (NativeAd) nativeAds.get(adIndex);
						adIndex++;
						// A null ad still uses up its index adIndex but adds no row.
						if (nativeAd != null) {
							NativeAd.Image icon = nativeAd.getAdIcon();
							NativeAd.Image cover = nativeAd.getAdCoverImage();
							FeedItem adItem = FeedItemLoader.createFeedItem();
							adItem.setTitle(nativeAd.getAdTitle());
							adItem.setContent(nativeAd.getAdBody());
							// Ad rows are marked by source "Sponsored" and shortcode "fbad", and
							// they have an empty link and share link.
							adItem.setSource("Sponsored");
							adItem.setFeedShortcode("fbad");
							adItem.setLink("");
							adItem.setLinkText(nativeAd.getAdCallToAction());
							adItem.setLinkShare("");
							adItem.setImageAvailable(true);
							adItem.setImageSmall(icon.getUrl());
							adItem.setImageMedium(icon.getUrl());
							adItem.setImageLarge(cover.getUrl());
							merged.add(position, adItem.setPosition(position).setNativeAd(nativeAd));
							position++;
						}
					}
					merged.add(position, item.setPosition(position));
					itemIndex++;
					position++;
				}
				items = merged;
			}
		}
		
		// Related videos are inserted after the ads, so ad positions count only feed items and
		// ads.
		ArrayList videoList = getRelatedVideoInserter().insertRelatedVideos(items, this.query);
		
		// Relabels add-on rows. At the end of the list it builds the adapter exactly once and
		// returns.
		for (int i = 0;; i++) {
			if (i >= videoList.size()) {
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				new FeedLoader().attachFeeds(getActivity(), videoList);
				this.videos = videoList;
				this.listView = ((ListView)this.rootView.findViewById(R.id.itemlist));
				this.listView.setOnScrollListener(new VideoListScrollListener(this));
				this.listAdapter = new com.galdalio.travel.adapters.VideoListAdapter(getActivity(), R.layout.list_item, videoList, ((BaseActivity) getActivity()).getImageLoader(), metrics);
				// The animation wrapper is bound to the list view before it becomes the list's
				// adapter.
				AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(this.listAdapter);
				animationAdapter.setAbsListView(this.listView);
				this.listView.setAdapter(animationAdapter);
				this.listView.setSelection(0);
				this.listView.setClickable(true);
				// A tap opens the item together with the whole list stored in videos.
				this.listView.setOnItemClickListener(new VideoItemClickListener(this));
				return;
			}
			FeedItem video = (FeedItem)videoList.get(i);
			if (video.getLinkText().equals("GetAddOn"))
				video.setSummary("Get this Add-On");
		}
	}
	
	/**
	 * Failures are only logged, and the list is left unchanged.
	 */
	private void loadFeed(String savedType) {
		try {
			showItems(new FeedItemLoader().loadSavedItems(getActivity().getApplicationContext(), savedType, null, "40"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both arguments must be non-null. Favourite, watch-later and history read saved lists, and
	 * every other type loads a remote feed.
	 */
	private void loadItems(String type, String query) {
		if ((type == null) || (query == null))
			return;
		
		BaseActivity activity = (BaseActivity) getActivity();
		// Returns when the fragment has no activity.
		if (!(activity instanceof BaseActivity))
			return;
		
		Calendar now = Calendar.getInstance();
		if (type.equals("fav")) {
			loadFeed("favourite");
		} else {
			if (type.equals("watch_later")) {
				loadFeed("watch_later");
			} else {
				if (type.equals("history")) {
					loadFeed("watched");
				} else {
					// Opening a category remembers it. Remote feeds then use the last viewed
					// category as the slug, defaulting to Defaults.appSlug.
					if (type.equals("category"))
						activity.savePreference("last_viewed_cat", query);
					
					String appSlug = AppUtils.getPreference(activity, "last_viewed_cat", Defaults.appSlug);
					String version = activity.getVersionName();
					float screenWidthDp = activity.getScreenWidthDp();
					String url = FeedItem.buildFeedUrl(getActivity(), type, query, version, screenWidthDp, appSlug);
					FeedLoader loader = new FeedLoader();
					Context context = getActivity().getBaseContext();
					ArrayList storedFeeds = new ArrayList();
					FeedDao feedDao = new FeedDao(context);
					SQLiteDatabase db = feedDao.getReadableDatabase();
					// Reads the stored rows for the slug, newest first. Only their count is used
					// below.
					Cursor cursor = db.query("feed", null, "category_shortcode = ? ", new String[]{appSlug}, null, null, "date_created DESC");
					int count = 0;
					if (cursor.moveToFirst()) {
						while (true) {
							storedFeeds.add(count, loader.fromCursor(cursor));
							count++;
							if (!cursor.moveToNext())
								break;
						}
					}
					cursor.close();
					// This holds the last refresh time per slug in epoch milliseconds, stored as a
					// string. The default "0" forces a refresh.
					String lastUpdatedKey = "db_feed_lastupdated_" + appSlug;
					String lastUpdated = AppUtils.getPreference(activity, lastUpdatedKey, "0");
					// Refresh the stored feed when it is empty or older than a day
					if (storedFeeds.size() == 0 || now.getTimeInMillis() > Long.parseLong(lastUpdated) + DateUtils.DAY_IN_MILLIS) {
						Log.e("ERROR","ItemList:Loading feed data..");
						String channelsUrl = Feed.buildFeedUrl("mostrecent", appSlug, version, screenWidthDp);
						JsonParseTask task = new JsonParseTask(getActivity());
						// The timestamp is saved right after the task starts, not after it
						// succeeds.
						task.execute(new String[]{channelsUrl});
						activity.savePreference(lastUpdatedKey, String.valueOf(now.getTimeInMillis()));
					}

					// A cached Volley response is shown first even when expired, so the list
					// appears before any network reply.
					Cache.Entry entry = MyApplication.getInstance().getRequestQueue().getCache().get(url);
					if (entry != null) {
						try {
							String cached = new String(entry.data, "UTF-8");
							if (!cached.equals("")) {
								loadJsonItems(cached);
								progressBar.setVisibility(View.INVISIBLE);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					// A cached response that has not expired needs no network request
					if (entry != null && !entry.isExpired())
						return;
					// A missing or expired cache falls through to a GET request tagged
					// "video_list".
					progressBar.setVisibility(View.VISIBLE);
					try {
						StringRequest request = new StringRequest(Method.GET, url, new VideoListResponseListener(this), new VideoListErrorListener(this));
						MyApplication.getInstance().addToRequestQueue(request, "video_list");
					} catch (Exception e) {
						progressBar.setVisibility(View.INVISIBLE);
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when the content parses as a JSON array and the items are shown. An empty
	 * string or a parse failure returns false.
	 */
	public final boolean loadJsonItems(String content) {
		if (!content.equals("")) {
			try {
				JSONArray json = new JSONArray(content);
				showItems(new FeedItemLoader().parseFeedItems(json));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Loading starts during view creation, so rootView and progressBar must be set first;
		// showItems and the listeners use them.
		this.rootView = inflater.inflate(R.layout.fragment_videolist, container, false);
		this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.progressBar));
		if (getArguments() != null) {
			this.type = getArguments().getString("type");
			this.query = getArguments().getString("query");
		}
		loadItems(this.type, this.query);
		return this.rootView;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
}
