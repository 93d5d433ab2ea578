/*
 * Names three kinds of analytics tracker as enum constants.
 */
package com.galdalio.travel;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
