package com.obrerex.phototimes.view;

/**
 * Shared settings of the grid screens.
 */
public class Constants {

    /** The style the screens are in; the gallery sets 111 when it shows. */
    public static int STYLE;
}
