/*
 * Callbacks the host activity provides for the about screen's four buttons.
 */
package com.galdalio.travel.detail;

public interface AboutUsListener {
    public void share(String url, String desc);
    public void contact();
    public void rate(String url);
    public void more();
}
