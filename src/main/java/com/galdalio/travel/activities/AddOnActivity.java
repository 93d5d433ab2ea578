/*
 * Hosts the add-on list fragment under a fixed tag so getFragment can find it later, and keeps the
 * add-on last chosen in selectedAddon. The list is reloaded after creation, after any activity
 * result, after a free add-on is taken, and after a restore that finds purchases. Whether the free
 * offer shows depends on two stored preferences: the invite count, and the sku of the add-on
 * already taken free.
 */
package com.galdalio.travel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.AddOnFragment;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.lib.addon.AddonLoader;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.view.AddOnManager;

/**
 * The add-ons screen: lists them (AddOnFragment), buys one through the billing service
 * (AddOnManager), restores owned ones, and hands out one free add-on after an invite.
 */
public class AddOnActivity extends BaseActivity
{
    /**
     * Created in onCreate and bound to this activity; it starts purchases and checks which stored
     * add-ons are owned.
     */
    private AddOnManager manager;
    /** The add-on being bought or taken. */
    private Addon selectedAddon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setTitle(R.string.add_ons);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        manager = new AddOnManager().setActivity(this);

        // Fresh start only; a recreated activity gets the fragment back under the same tag, which
        // getFragment relies on.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.fragment_container, new AddOnFragment(), "addOnFragTag").commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The fragment's views are in place once the activity has started.
        getFragment().loadAddOns(true, isFreeOffer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The invite dialog's callback counts a sent invite; the list then shows the free offer.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every result, whatever the request code, so the offer reflects the current
        // preferences.
        getFragment().loadAddOns(true, isFreeOffer());
    }

    /** An invite was sent and no add-on has been taken for it yet. */
    private boolean isFreeOffer()
    {
        // Example: invite count "2" with the add-on key still at its "0" default gives true. Once
        // getFreeAddOn stores a sku, the second test fails and the offer is gone. A count that
        // isn't a number makes parseInt throw NumberFormatException.
        return Integer.parseInt(AppUtils.getPreference(this, Defaults.inviteCountKey, "0")) > 0
                && AppUtils.getPreference(this, Defaults.addonUpdateKey, "0").equals("0");
    }

    private AddOnFragment getFragment()
    {
        return (AddOnFragment) getFragmentManager().findFragmentByTag("addOnFragTag");
    }

    public final Addon getSelectedAddon()
    {
        return selectedAddon;
    }

    /** Takes the free add-on: purchased, in the menu, and the free offer is used up. */
    public final void getFreeAddOn(Addon addon)
    {
        selectedAddon = addon;
        addon.setIsPurchased("true");
        addon.setIsAddedToMenu("true");
        addon.setDateAddedToMenu(AppUtils.currentTimestamp());
        addon.save(this);
        // Any stored value other than "0" ends the free offer in isFreeOffer.
        savePreference(Defaults.addonUpdateKey, addon.getSku());
        trackEvent("addon_getfree", addon.getSku());
        // Reloads with the offer switched off directly instead of reading the preferences again.
        getFragment().loadAddOns(true, false);
    }

    public final void purchaseAddOn(Addon addon)
    {
        selectedAddon = addon;
        trackEvent("addon_purchase", addon.getSku());
        // selectedAddon is set before the purchase starts, so getSelectedAddon names this add-on
        // while the flow runs.
        manager.purchase(addon.getSku());
    }

    /** Click handler of btn_invite, named in the layout. */
    public void doFacebookInvite(View view)
    {
        doFacebookInvite();
    }

    /** Click handler of btn_restore, named in the layout: marks the owned add-ons purchased. */
    public void restorePurchases(View view)
    {
        trackEvent("addon_restore", "");
        // The list reloads only when checkPurchases returns true.
        if (manager.checkPurchases(new AddonLoader().loadAllFromDb(this)))
            getFragment().loadAddOns(true, false);
    }
}
