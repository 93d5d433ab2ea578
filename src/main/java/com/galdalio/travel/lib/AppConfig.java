/*
 * Lists every entry of Defaults.FONTS except FONT_NONE.
 */
package com.galdalio.travel.lib;

/**
 * The font files that ship in assets/fonts.
 */
public final class AppConfig {
    public static final String[] fontFiles = {
            Defaults.FONT_DANCING, Defaults.FONT_EXO, Defaults.FONT_LOBSTER, Defaults.FONT_ROBOTO, Defaults.FONT_ZAWGYI};
}
