/*
 * Shows a list of feeds for one sort order and category. In onStart the database order reads up to
 * 20 recently viewed feeds from local storage. Any other order builds a feed URL and uses the
 * request queue's cache entry when it is present and not expired; otherwise it sends a string
 * request whose listeners fill the list or hide the progress bar. populateList merges parsed JSON
 * feeds with stored ones, saves them after a download and passes them to setupList, which attaches
 * the adapter and the scroll and click listeners.
 */
package com.galdalio.travel.detail;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.MyApplication;
import com.galdalio.travel.R;
import com.galdalio.travel.adapters.FeedAdapter;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;

public final class ChannelListFragment extends BaseVolleyFragment {

    /**
     * Set in setupList; ChannelListScrollListener checks scroll events against it.
     */
    ListView listView;
    /**
     * Found in onCreateView; the response and error listeners hide it.
     */
    ProgressBar progressBar;
    /**
     * The host activity, cast in onCreateView; the click listener calls openFeed on it.
     */
    public com.galdalio.travel.activities.BaseActivity activity;
    private String sortOrder = "";
    private String category = "";
    private View view;

    /**
     * Defaults for a fragment built without newInstance. newInstance also keeps its values in the
     * arguments, which a fragment that the system recreates reads back in onCreateView.
     */
    public ChannelListFragment() {
        super();
        sortOrder = "mostrecent";
        category = Defaults.appSlug;
    }

    public static ChannelListFragment newInstance(String sortOrder, String category, String title) {
        ChannelListFragment f = new ChannelListFragment();
        f.sortOrder = sortOrder;
        f.category = category;
        Bundle args = new Bundle();
        args.putString("sortOrder", sortOrder);
        args.putString("category", category);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs view from onCreateView. Each call replaces the adapter, so the list always shows
     * exactly the given feeds.
     */
    private void setupList(ArrayList<Feed> fromDb) {
        ListView lv = (ListView) view.findViewById(R.id.feeditemlist);
        listView = lv;
        listView.setOnScrollListener(new ChannelListScrollListener(this));

        // The font name comes from activity, so onCreateView must have run first.
        FeedAdapter adapter = new FeedAdapter(getActivity(), R.layout.list_feed, fromDb, activity.getFontName());
        AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
        animAdapter.setAbsListView(lv);
        lv.setAdapter(animAdapter);

        lv.setSelection(0);
        lv.setClickable(true);

        lv.setOnItemClickListener(new ChannelItemClickListener(this));
    }

    public final boolean populateList(String resp, boolean isDownloaded) {
        // An empty response is reported as a failure before any parsing.
        if (resp.equals(""))
            return false;

        try {
            JSONArray json = new JSONArray(resp);
            FeedLoader fl = new FeedLoader();
            ArrayList<Feed> fromJson = fl.parseCategories(json);
            ArrayList<Feed> fromDb = fl.loadFeeds(getActivity());
            ArrayList<Feed> feeds = FeedLoader.mergeFeeds(fromJson, fromDb);

            // Only downloaded data is written to the database; cached responses are shown without
            // being saved again.
            if (isDownloaded) {
                for (int i = 0; i < feeds.size(); i++) {
                    Feed feed = feeds.get(i);
                    feed.saveToDatabase(getActivity());
                }
            }

            setupList(feeds);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the fields set by the constructor, so a recreated fragment keeps
        // its sort order and category.
        if (getArguments() != null) {
            sortOrder = getArguments().getString("sortOrder");
            category = getArguments().getString("category");
        }
        view = inflater.inflate(R.layout.fragment_channellist, container, false);
        activity = (com.galdalio.travel.activities.BaseActivity) getActivity();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }


    @Override
    public final void onStart() {
        super.onStart();

        // The database order is served from local storage only and sends no network request.
        if (sortOrder.equals("database")) {
            FeedLoader fl = new FeedLoader();
            ArrayList<Feed> fromDb = new ArrayList<Feed>();

            FeedDao feedDao = new FeedDao(getActivity());

            // Returns at most 20 feeds ordered by the date_viewed column; an empty cursor gives an
            // empty list.
            Cursor c = feedDao.getRecentlyViewedFeeds(20, "date_viewed");
            if (c.moveToFirst()) {
                int cnt = 0;
                do {
                    Feed f = fl.fromCursor(c);
                    // Inserting at cnt keeps cursor order, since cnt always equals the list's
                    // current size.
                    fromDb.add(cnt, f);
                    cnt++;
                } while (c.moveToNext());
            }
            c.close();

            setupList(fromDb);


        } else {
            String version = ((BaseActivity) getActivity()).getVersionName();
            float screenSize = ((BaseActivity) getActivity()).getScreenWidthDp();
            String url = Feed.buildFeedUrl(sortOrder, category, version, screenSize);

            Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);
            // A fresh cache entry is shown without a request. If its bytes decode to an empty
            // string, nothing is shown and the progress bar is left as it is.
            if (entry != null && !entry.isExpired()) {
                // cached data

                try {
                    String data = new String(entry.data, "UTF-8");
                    if (!data.equals("")) {
                        populateList(data, false);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            // The request is sent exactly when the block above was skipped, that is, when no
            // unexpired entry exists.
            if(entry == null || entry.isExpired()){
                // otherwise, make the request
                progressBar.setVisibility(View.VISIBLE);
                try {
                    // On success ChannelListResponseListener fills the list as downloaded data; on
                    // failure ChannelListErrorListener hides the bar and may show a toast.
                    StringRequest strReq = new StringRequest(Method.GET,
                            url, new ChannelListResponseListener(this), new ChannelListErrorListener(this));

                    // Adding String request to request queue
                    MyApplication.getInstance().addToRequestQueue(strReq, "video_list");
                } catch (Exception ex) {
                    // If building or queueing the request fails, the bar is hidden so the spinner
                    // does not stay up.
                    progressBar.setVisibility(View.INVISIBLE);
                    ex.printStackTrace();
                }
            }
        }

    }
}
