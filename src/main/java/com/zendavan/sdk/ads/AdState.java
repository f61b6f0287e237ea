package com.zendavan.sdk.ads;

/**
 * Listeners get ordinal(), so Pause is 9, after Max at 8. Add new states only at the end.
 */
public enum AdState {
    UnLoad,  //ad object created
    Loading, //start loading ad
    Loaded,  //ad loaded
    Playing, //ad will playing
    Error,   //ad error
    Complete,//video play complete
    MetaLoaded,
    WillPlay, //video started
    Max,
    Pause,  //video paused
}
