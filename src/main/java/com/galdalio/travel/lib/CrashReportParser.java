package com.galdalio.travel.lib;

import android.content.Context;

import com.google.android.gms.analytics.StandardExceptionParser;

import java.util.Collection;

/**
 * Describes an uncaught exception for analytics: its class, the thread and the first frame of the
 * app's own packages (or of the given ones) where it was thrown.
 */
public final class CrashReportParser extends StandardExceptionParser {
    public CrashReportParser(Context context, Collection<String> additionalPackages) {
        super(context, additionalPackages);
    }
}
