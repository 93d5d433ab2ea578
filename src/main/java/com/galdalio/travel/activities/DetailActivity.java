/*
 * Shows the detail pages as a swipeable pager with one page per video in the "objs" list, opened
 * at the tapped item. It receives play, save, survey and channel callbacks from the detail
 * fragments and hands them to the base class. The menu's web-view and favourite actions work on
 * the current page, found by the pager index.
 */
package com.galdalio.travel.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.DetailFragment;
import com.galdalio.travel.detail.DetailListener;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.SurveyOption;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.views.UnderlinePageIndicator;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements ActionBar.OnNavigationListener, DetailListener
{
    private PagerAdapter adapter;
    private FeedItem video;
    private ViewPager pager;
    private ArrayList videos;
    private UnderlinePageIndicator indicator;

    /**
     * Set in onCreateOptionsMenu and public, so it is null until the menu has been created.
     */
    public Menu menu;

    /**
     * One fragment per item in videos, in the same order. Pager positions therefore equal list
     * indexes, which the menu actions rely on.
     */
    private List createFragments() {
        List fragments = new ArrayList();

        // Every entry must be a FeedItem; any other entry throws ClassCastException on the cast.
        for(int x= 0; x < videos.size(); x++) {
            FeedItem v = (FeedItem) videos.get(x);
            DetailFragment newDetailFragment = DetailFragment.newInstance(v);
            fragments.add(newDetailFragment);
        }

        return fragments;
    }

    @Override
    public final void onVideoSelected(FeedItem video)
    {
        super.onVideoSelected(video);
        // The FeedItem form posts the play with its video id; the second call sends the same event
        // name through the two-string overload.
        trackEvent(video, "play_video_detail");
        trackEvent("play_video_detail", "");
    }

    @Override
    public final void onVideoAction(final FeedItem video, String savedType) {
        // Adds nothing to the base behaviour; it only makes the method final.
        super.onVideoAction(video, savedType);
    }

    @Override
    public final void onSurveyClicked(FeedItem video)
    {
        SurveyOption.showSurveyDialog(this, video);
    }

    @Override
    public final void onChannelClicked(final FeedItem video) {
        // openFeed stores the channel's viewed time and then opens its video list.
        super.openFeed(video.getChannel());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail);

        Intent intent = this.getIntent();
        video = (FeedItem)intent.getSerializableExtra("obj");
        // "obj" is the tapped item and "objs" the whole list. A missing list makes createFragments
        // fail on videos.size().
        videos = (ArrayList)intent.getSerializableExtra("objs");

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pager = (ViewPager)findViewById(R.id.pager);
        // All fragments are built up front; the state adapter keeps the saved state of pages that
        // scroll off.
        adapter = new DetailPagerAdapter(this, getSupportFragmentManager(), createFragments());
        pager.setAdapter(adapter);
        // getPosition() is used as an index into videos.
        pager.setCurrentItem(video.getPosition());

        indicator = (UnderlinePageIndicator)findViewById(R.id.indicator);
        // Binds the underline indicator to the pager so it follows swipes.
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId)
    {
        // Takes every navigation selection without acting on it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;

        switch(item.getItemId ())
        {
            case android.R.id.home:
            {
                this.trackEvent("back_to_home","");

                // If the rating library shows its dialog, the screen stays open. Otherwise it
                // finishes with RESULT_OK and an intent holding an empty Uri.
                if(!AppRate.showRateDialogIfMeetsConditions(this))
                {
                    AppUtils.showWaitToast(getApplicationContext(), Toast.LENGTH_SHORT);

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(""));
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
                }
                break;
            }
            case R.id.menu_webview:
            {
                // The current page index selects the item, which relies on pages matching the
                // videos order.
                openWebView(((FeedItem)videos.get(pager.getCurrentItem())).getLink());
            };break;
            case R.id.menu_favourite:
            {
                // ad entries are not saved as favourites
                FeedItem v = ((FeedItem)videos.get(pager.getCurrentItem()));
                // getFeedShortcode() must not be null here, because equals is called on it.
                if(!v.getFeedShortcode().equals("smad") && !v.getFeedShortcode().equals("fbad"))
                    super.onVideoAction(v, "favourite");

            };break;
            // Any other menu item goes to the parent handler, and its return value is passed back.
            default: ret = super.onOptionsItemSelected(item);
            break;
        }

        return ret;
    }
}
