package com.zendavan.sdk.ads;

/**
 * Listeners receive these as ordinal() integers, so reordering the constants changes the values
 * callers see.
 */
public enum AdOption {
    Skip,     //skip ad
    Closed,   //user closed ad
    ClickBar, //user click ad
    Max,
}
