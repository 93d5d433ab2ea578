package com.galdalio.travel.detail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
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
	private com.galdalio.travel.view.RelatedVideoInserter feedLoader;
	ArrayList videos;
	
	public VideoListFragment() {
		new ArrayList();
	}
	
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
	private com.galdalio.travel.view.RelatedVideoInserter getFeedLoader() {
		if (this.feedLoader instanceof com.galdalio.travel.view.RelatedVideoInserter)
			return this.feedLoader;
		
		this.feedLoader = new com.galdalio.travel.view.RelatedVideoInserter(this);
		return this.feedLoader;
	}
	
	/**
	 * Merges native ads, inserts related videos, then builds the adapter. Building the adapter
	 * requires a BaseActivity host for its image loader.
	 */
	private void showItems(ArrayList n) {
		if (getActivity() instanceof BaseActivity) {
			ArrayList localNativeAds = ((BaseActivity) getActivity()).getNativeAds();
			if (localNativeAds.size() > 0) {
				getFeedLoader();
				ArrayList localArrayList = new ArrayList();
				new FeedItemLoader();
				int i4 = 0;
				int i2 = 0;
				int i3 = 0;
				// Native ads are placed before the items at the configured ad positions
				while (i4 < n.size()) {
					FeedItem localFeedItem1 = (FeedItem) n.get(i4);
					// i3 is the output index counting ads already placed, and i2 takes the next ad
					// at each matched position. For example, with position {2} and items A, B, C
					// the result is A@0, B@1, ad@2, C@3. At most one ad precedes each item, so
					// adjacent positions 2 and 3 yield a single ad. The ad list needs one entry
					// per matched position.
					if (AppUtils.containsInt(Defaults.adPositions, i3)) {
						NativeAd localNativeAd = (NativeAd) localNativeAds.get(i2);
						i2++;
						// A null ad still uses up its index i2 but adds no row.
						if (localNativeAd != null) {
							NativeAd.Image localImage1 = localNativeAd.getAdIcon();
							NativeAd.Image localImage2 = localNativeAd.getAdCoverImage();
							FeedItem localFeedItem2 = FeedItemLoader.createFeedItem();
							localFeedItem2.setTitle(localNativeAd.getAdTitle());
							localFeedItem2.setContent(localNativeAd.getAdBody());
							// Ad rows are marked by source "Sponsored" and shortcode "fbad", and
							// they have an empty link and share link.
							localFeedItem2.setSource("Sponsored");
							localFeedItem2.setFeedShortcode("fbad");
							localFeedItem2.setLink("");
							localFeedItem2.setLinkText(localNativeAd.getAdCallToAction());
							localFeedItem2.setLinkShare("");
							localFeedItem2.setImageAvailable(Boolean.valueOf(true));
							localFeedItem2.setImageSmall(localImage1.getUrl());
							localFeedItem2.setImageMedium(localImage1.getUrl());
							localFeedItem2.setImageLarge(localImage2.getUrl());
							localArrayList.add(i3, localFeedItem2.setPosition(i3).setNativeAd(localNativeAd));
							i3++;
						}
					}
					localArrayList.add(i3, localFeedItem1.setPosition(i3));
					i4++;
					i3++;
				}
				n = localArrayList;
			}
		}
		
		// Related videos are inserted after the ads, so ad positions count only feed items and
		// ads.
		ArrayList videoList = getFeedLoader().insertRelatedVideos(n, this.query);
		
		Object localObject;
		// Relabels add-on rows. At the end of the list it builds the adapter exactly once and
		// returns.
		for (int i = 0;; i++) {
			if (i >= videoList.size()) {
				localObject = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics((DisplayMetrics)localObject);
				new FeedLoader().attachFeeds(getActivity(), videoList);
				this.videos = videoList;
				this.listView = ((ListView)this.rootView.findViewById(R.id.itemlist));
				this.listView.setOnScrollListener(new VideoListScrollListener(this));
				this.listAdapter = new com.galdalio.travel.adapters.VideoListAdapter(getActivity(), R.layout.list_item, videoList, ((BaseActivity) getActivity()).getImageLoader(), (DisplayMetrics)localObject);
				// The animation wrapper is bound to the list view before it becomes the list's
				// adapter.
				localObject = new AlphaInAnimationAdapter(this.listAdapter);
				((AnimationAdapter)localObject).setAbsListView(this.listView);
				this.listView.setAdapter((ListAdapter)localObject);
				this.listView.setSelection(0);
				this.listView.setClickable(true);
				// A tap opens the item together with the whole list stored in videos.
				this.listView.setOnItemClickListener(new VideoItemClickListener(this));
				return;
			}
			localObject = (FeedItem)videoList.get(i);
			if (((FeedItem)localObject).getLinkText().equals("GetAddOn"))
				((FeedItem)localObject).setSummary("Get this Add-On");
		}
	}
	
	/**
	 * Failures are only logged, and the list is left unchanged.
	 */
	private void loadFeed(String str) {
		try {
			showItems(new FeedItemLoader().loadSavedItems(getActivity().getApplicationContext(), str, null, "40"));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Both arguments must be non-null. Favourite, watch-later and history read saved lists, and
	 * every other type loads a remote feed.
	 */
	private void loadItems(String type, String query2) {
		if ((type == null) || (query2 == null))
			return;
		
		BaseActivity localMainActivityBase1 = (BaseActivity) getActivity();
		// Returns when the fragment has no activity.
		if (!(localMainActivityBase1 instanceof BaseActivity))
			return;
		
		Calendar localCalendar = Calendar.getInstance();
		boolean bool3 = type.equals("fav");
		boolean bool4;
		if (bool3) {
			loadFeed("favourite");
		} else {
			bool4 = type.equals("watch_later");
			if (bool4) {
				loadFeed("watch_later");
			} else {
				boolean bool5 = type.equals("history");
				if (bool5) {
					loadFeed("watched");
				} else {
					// Opening a category remembers it. Remote feeds then use the last viewed
					// category as the slug, defaulting to Defaults.appSlug.
					if (type.equals("category"))
						localMainActivityBase1.savePreference("last_viewed_cat", query2);
					
					String appSlug = AppUtils.getPreference(localMainActivityBase1, "last_viewed_cat", Defaults.appSlug);
					String country = localMainActivityBase1.getVersionName();
					float f = localMainActivityBase1.getScreenWidthDp();
					String url = FeedItem.buildFeedUrl(getActivity(), type, query2, country, f, appSlug);
					FeedLoader loader = new FeedLoader();
					Context context = getActivity().getBaseContext();
					ArrayList arrtTmpItems = new ArrayList();
					FeedDao localFeedDao = new FeedDao(context);
					SQLiteDatabase localSQLiteDatabase = localFeedDao.getReadableDatabase();
					String[] arrayOfString3 = new String[1];
					arrayOfString3[0] = appSlug;
					// Reads the stored rows for the slug, newest first. Only their count is used
					// below.
					Cursor localCursor = localSQLiteDatabase.query("feed", null, "category_shortcode = ? ", arrayOfString3, null, null, "date_created DESC");
					int i1 = 0;
					if (localCursor.moveToFirst()) {
						while (true) {
							arrtTmpItems.add(i1, loader.fromCursor(localCursor));
							i1++;
							if (!localCursor.moveToNext())
								break;
						}
					}
					localCursor.close();
					// This holds the last refresh time per slug in epoch milliseconds, stored as a
					// string. The default "0" forces a refresh, and 86400000 ms is 24 × 60 × 60 ×
					// 1000.
					String str3 = "db_feed_lastupdated_" + appSlug;
					String str4 = AppUtils.getPreference(localMainActivityBase1, str3, "0");
					// Refresh the stored feed when it is empty or older than a day
					if (arrtTmpItems.size() == 0 || localCalendar.getTimeInMillis() > Long.parseLong(str4) + 86400000L) {
						Log.e("ERROR","ItemList:Loading feed data..");
						String strFeedUrl = Feed.buildFeedUrl("mostrecent", appSlug, country, f);
						JsonParseTask localJsonParseTask = new JsonParseTask(getActivity());
						String[] arrayOfStrUrl = new String[1];
						arrayOfStrUrl[0] = strFeedUrl;
						// The timestamp is saved right after the task starts, not after it
						// succeeds.
						localJsonParseTask.execute(arrayOfStrUrl);
						localMainActivityBase1.savePreference(str3, String.valueOf(localCalendar.getTimeInMillis()));
					}

					// A cached Volley response is shown first even when expired, so the list
					// appears before any network reply.
					Cache.Entry localFeedEntry = MyApplication.getInstance().getRequestQueue().getCache().get(url);
					if (localFeedEntry != null) {
						try {
							String cached = new String(localFeedEntry.data, "UTF-8");
							if (!cached.equals("")) {
								loadJsonItems(cached);
								progressBar.setVisibility(View.INVISIBLE);
							}
						} catch (UnsupportedEncodingException localEncodingException) {
							localEncodingException.printStackTrace();
						}
					}
					// A cached response that has not expired needs no network request
					if (localFeedEntry != null && !localFeedEntry.isExpired())
						return;
					// A missing or expired cache falls through to a GET request (method 0) tagged
					// "video_list".
					progressBar.setVisibility(View.VISIBLE);
					try {
						StringRequest localStringRequest = new StringRequest(0, url, new VideoListResponseListener(this), new VideoListErrorListener(this));
						MyApplication.getInstance().addToRequestQueue(localStringRequest, "video_list");
					} catch (Exception localException) {
						progressBar.setVisibility(View.INVISIBLE);
						localException.printStackTrace();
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
				JSONArray localJSONArray = new JSONArray(content);
				showItems(new FeedItemLoader().parseFeedItems(localJSONArray));
				return true;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		// Loading starts during view creation, so rootView and progressBar must be set first;
		// showItems and the listeners use them.
		this.rootView = paramLayoutInflater.inflate(R.layout.fragment_videolist, paramViewGroup, false);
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
