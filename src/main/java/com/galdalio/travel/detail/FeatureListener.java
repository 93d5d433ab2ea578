/*
 * Callbacks a FeatureFragment host receives for its invite, install and back buttons.
 */
package com.galdalio.travel.detail;

public interface FeatureListener {
    public void onInviteClicked();
    public void onInstallClicked();
    public void onBackClicked();
}
