/*
 * Full-screen video ad whose Load and Show have empty bodies, so it never calls its listener
 * hooks.
 */
package com.zendavan.sdk.ads;

import android.app.Activity;

public class InterstitialAD extends Ads {
    private final static String TAG = "InterstitialAD";

    public  InterstitialAD(int index, String unit_id, String extra) {
        super(index, unit_id, extra);
    }

    @Override
    public AdType type() {
        return AdType.FullScreenVideo;
    }

    @Override
    public void Load(Activity activity) {
    }

    @Override
    public void Show(Activity activity) {
    }
}
