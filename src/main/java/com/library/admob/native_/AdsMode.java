package com.library.admob.native_;

/** The layouts a native ad view can take, in the order of the ads_mode attribute's values. */
public enum AdsMode {
    DEFAULT,
    LANGUAGE,
    STICKER,
    VIP,
    FRAME,
    TEMPLATE,
    FONT
}
