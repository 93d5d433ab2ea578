/*
 * Main screen of the app: it shows a VideoTabsFragment in the fragment container and routes
 * navigation drawer clicks to video lists, other screens or a content reload. onStart does most of
 * the setup on every start: it loads native ads, schedules alarms once, rebuilds the drawer and
 * the toolbar, and reloads the content when it is stale. The shared "last_viewed_cat" preference
 * holds the chosen category, and getCurrentTag reads it to mark the drawer row. selectDrawerItem
 * depends on drawerList and drawerItems, so onStart must have run before any drawer click arrives.
 */
package com.galdalio.travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.appevents.AppEventsLogger;
import com.galdalio.travel.activities.AboutUsActivity;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.activities.ChannelListActivity;
import com.galdalio.travel.activities.SettingActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.adapters.DrawerAdapter;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.detail.VideoTabsFragment;
import com.galdalio.travel.lib.AlarmReceiver;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.MenuItemBuilder;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedLoader;
import com.galdalio.travel.lib.MenuBuilder;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.view.AddOnBarPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends BaseActivity implements AdListener, NativeAdsManager.Listener {
    public Toolbar toolbar;
	/**
	 * Counts onStart calls on this instance; native ads load when the count is a multiple of
	 * three, and the content always loads when it is zero.
	 */
	private int startCount = 0;
	/**
	 * Epoch milliseconds of the last content reload triggered by onStart, used for the three-hour
	 * staleness check.
	 */
	private long lastRefreshTime = 0;
	private AddOnBarPresenter helper;
	/**
	 * Starts false, so hideBars does nothing until showBars has run once.
	 */
	private boolean barsShown = false;
	/**
	 * Rebuilt on every onStart; its indices must match the drawer list positions that
	 * selectDrawerItem receives.
	 */
	ArrayList<MenuItemBuilder> drawerItems;
	private NativeAdsManager adsManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Only on a fresh launch is the category reset to the default; when the activity is
		// recreated from saved state, the last choice is kept.
		if (savedInstanceState == null) {
            lastRefreshTime = Calendar.getInstance().getTimeInMillis();
            savePreference("last_viewed_cat", Defaults.DEFAULT_CATEGORY);
		}
	}
	/**
	 * Replaces any current fragment with a new VideoTabsFragment, so every caller (refresh,
	 * settings return, category pick, stale reload) rebuilds the content from scratch; layouts
	 * without the container skip it.
	 */
	public final void loadFragment() {
		if (findViewById(R.id.fragment_container) != null) {
			Fragment fragment = new VideoTabsFragment();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, fragment);
			transaction.commit();
		}
	}

	public void doFacebookInvite(View view)
	{
		doFacebookInvite();
	}

	public final void showBars() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		RelativeLayout addonBar = (RelativeLayout) findViewById(R.id.addon_bar);
		if (toolbar != null && tabs != null && addonBar != null) {
			// The barsShown guard stops repeated calls from restarting the animation while the
			// bars are already showing.
			if(!barsShown) {
				toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
				tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
				addonBar.animate().translationY(0).setInterpolator(new AccelerateInterpolator(2));
				barsShown = true;
			}
		}
	}
	public final void hideBars() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		RelativeLayout addonBar = (RelativeLayout) findViewById(R.id.addon_bar);
		if (toolbar != null && tabs != null && addonBar != null && barsShown) {
			// Slides the toolbar and tabs up by the toolbar's height and the add-on bar down by
			// its own height, moving them off the top and bottom edges.
			toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			tabs.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			addonBar.animate().translationY(addonBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			barsShown = false;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Check which request we're responding to
		if (resultCode == Activity.RESULT_OK) {
			// If data or its URI is missing, the exception is printed and uri stays empty, which
			// makes case 68 skip its work.
			String uri = "";
			try {
				uri = data.getData().toString();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			switch (requestCode) {
				case 68:
					if (!uri.equals("")) {
						// Reads the Addon passed back under "obj" and opens its category as a
						// video list titled with its alternate name.
						Addon addon = (Addon) data.getSerializableExtra("obj");
						Log.e("ERROR", "Clicked:" + addon.getCategoryShortcode() + addon.getName() + addon.getNameAlt());
						openVideoList("category", addon.getCategoryShortcode(), addon.getNameAlt());
					}
					break;
				case 77:
					// 77 is the request code that selectDrawerItem uses for SettingActivity, so
					// the content is rebuilt after the user returns from settings.
					loadFragment();
					break;
			}
		}
	}

	// Handles a click on a row of the navigation drawer
	static void selectDrawerItem(MainActivity activity, int position) {
		// position indexes drawerItems directly, so the list adapter and drawerItems must come
		// from the same build in onStart.
		activity.drawerList.setItemChecked(position, true);
		if (activity.drawerLayout != null) {
			activity.drawerLayout.closeDrawer(activity.drawerList);
		}
		MenuItemBuilder item = activity.drawerItems.get(position);
		switch (item.getType()) {
			// rows that do nothing when clicked
			case "header":
			case "footer":
			case "title":
			case "separator":
				break;
			default:
				// Fixed entries are matched by slug; any other slug falls through to a check on
				// the row type, and only "channel" and "category" rows act there.
				switch (item.getSlug()) {
					case "favourite":
						activity.openVideoList("fav", "fav", activity.getStringRes(R.string.favourites));
						break;
					case "aboutus":
						activity.startActivityForResult(new Intent(activity, AboutUsActivity.class), 33);
						activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
						break;
					case "invite":
						activity.doFacebookInvite();
						break;
					case "manage_addons":
						activity.openAddOns();
						break;
					case "moreapps":
						activity.startActivity(new Intent(activity, AppListActivity.class));
						activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
						break;
					case "channel_list":
						activity.trackEvent("view_feed_list", "");
						Intent intent = new Intent(activity, ChannelListActivity.class);
						intent.putExtra("type", "database");
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
						break;
					case "history":
						activity.openVideoList("history", "history", activity.getStringRes(R.string.history));
						break;
					case "watch_later":
						activity.openVideoList("watch_later", "watch_later", activity.getStringRes(R.string.watch_later));
						break;
					case "setting":
						activity.startActivityForResult(new Intent(activity, SettingActivity.class), 77);
						activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
						break;
					default:
						if (item.getType().equals("channel")) {
							activity.openVideoList("feed", item.getSlug(), item.getLabel());
						} else if (item.getType().equals("category")) {
							// The slug is saved before the reload so that getCurrentTag marks this
							// row when the drawer is rebuilt on the next onStart.
							activity.savePreference("last_viewed_cat", item.getSlug());
							activity.loadFragment();
							activity.toolbar.setTitle(item.getLabel());
						}
						break;
				}
				break;
		}
	}

	/**
	 * For "feed" lists it first raises the feed's stored view count (for example 4 becomes 5,
	 * which is saved back), skipping this if the slug matches no row, and then starts
	 * VideoListActivity with type, value and title extras.
	 */
	final void openVideoList(String type, String value, String title) {
		trackEvent("view_category", type + ": " + title);
		if (type.equals("feed")) {
			FeedLoader feedLoader = new FeedLoader();
			Feed feed = null;
			Cursor cursor = new FeedDao(this).queryFeed(value);
			if (cursor.moveToFirst()) {
				feed = feedLoader.fromCursor(cursor);
			}
			cursor.close();
			if (feed != null) {
				feed.setViewCount(feed.getViewCount() + 1);
				feed.saveToDatabase(this);
			}
		}
		Intent intent = new Intent(this, VideoListActivity.class);

		intent.putExtra("type", type);
		intent.putExtra("value", value);
		intent.putExtra("title", title);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}
	/**
	 * The last viewed category, marked in the drawer.
	 */
	final String getCurrentTag() {
		// Falls back to Defaults.appSlug when the preference is unset, although onCreate writes
		// Defaults.DEFAULT_CATEGORY on a fresh launch.
		return AppUtils.getPreference(this, "last_viewed_cat", Defaults.appSlug);
	}
	private AddOnBarPresenter getHelper() {
		// Creates the presenter once per activity instance and binds it to this activity before
		// first use.
		if(helper != null)
			return helper;
		else {
			helper = new AddOnBarPresenter();
			helper.setMainActivity(this);
			return helper;
		}
	}
	@Override
	public void onAdClicked(Ad ad) {
		Log.e("ERROR","Ad Clicked");
	}

	@Override
	public void onAdError(AdError e) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onAdsLoaded() {
		if(adsManager != null) {
			try {
				ArrayList<NativeAd> nativeAds = new ArrayList<>();
				// Takes up to five ads, matching the five requested in onStart; null results are
				// skipped, so fewer may be passed on, and any exception drops the whole batch.
				for (int i = 0; i < 5; i++) {
					NativeAd nAd = adsManager.nextNativeAd();
					if (nAd != null) {
						nAd.setAdListener(this);
						Log.e("ERROR", "Ad Title:" + nAd.getAdTitle());
						nativeAds.add(nAd);
					}
				}
				addNativeAds(nativeAds);
				Log.e("ERROR","Native Ad loaded");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not exit directly: a dialog the user cannot cancel asks for confirmation,
		// "Yes" goes to ExitClickListener and "No" just dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton(
						"Yes",
						new ExitClickListener(
								this));
		builder.setNegativeButton("No", null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onError(Ad ad, AdError e) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the first chance at the item (the home button); only items it
		// does not consume reach the menu switch.
		if ((drawerToggle == null || !drawerToggle.onOptionsItemSelected(item))) {
			switch (item.getItemId()) {
				case R.id.menu_refresh:
					loadFragment();
					return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(getApplicationContext(), getString(R.string.facebook_app_id));
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppEventsLogger.activateApp(getApplicationContext(), getString(R.string.facebook_app_id));
	}

	@Override
	public void onStart() {
		super.onStart();
		Calendar c = Calendar.getInstance();
		// Ads load on the first start and every third one after it; with startCount 0, 3, 6, that
		// is the 1st, 4th and 7th start.
		if((startCount == 0 || (startCount % 3) == 0) && Defaults.NATIVE_ADS_ENABLED) {
			try {
				String fbPlacementId = getStringRes(R.string.fb_placement_id);
				adsManager = new NativeAdsManager(this, fbPlacementId, 5);
				adsManager.setListener(this);
				adsManager.loadAds();
				Log.e("ERROR","Loading ads..");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The stored "true" flag makes alarms get scheduled only once while notifications are
		// enabled, not on every start.
		if(AppUtils.isNotificationEnabled(this) && !AppUtils.getPreference(this, Defaults.ALARMS_SCHEDULED_KEY, "false").equals("true")) {
			AlarmReceiver.scheduleAlarms(this);
			savePreference(Defaults.ALARMS_SCHEDULED_KEY,"true");
		}
		// The drawer is rebuilt on every start, so it uses the current menu and the currently
		// saved category tag.
		drawerItems = MenuBuilder.buildMenu(this);
		drawerList = (ListView)findViewById(R.id.left_drawer);
		DrawerAdapter drawerMenu = new DrawerAdapter(this, R.layout.drawer_default, drawerItems,getCurrentTag());
		drawerList.setAdapter(drawerMenu);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		if (drawerLayout != null) {
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(getString(R.string.app_name));
			try {
				// Reads the toolbar's private title TextView by reflection to apply the app
				// typeface; if the field is absent or blocked, the default font stays.
				Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
				titleField.setAccessible(true);
				TextView titleView = (TextView) titleField.get(toolbar);
				applyTypeface(titleView);
			} catch (NoSuchFieldException ignored) {
			} catch (IllegalAccessException ignored) {
			}
			// drawerToggle is set only when the drawer layout exists; onOptionsItemSelected copes
			// with it being null.
			drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

			drawerLayout.setDrawerListener(drawerToggle);
		}
		// reload the content on first start or when the last refresh is older than three hours
		if (startCount == 0 || ((lastRefreshTime + 10800000L) < c.getTimeInMillis())) {
			loadFragment();
			lastRefreshTime = c.getTimeInMillis();
		}
		// Incremented after both checks, so they see the count from before this start.
		startCount++;
		getHelper().showAddOns(drawerItems);
	}
}
