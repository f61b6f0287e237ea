/*
 * Maps an AdType to a concrete Ads subclass, passing index, unit id and extra through; any other
 * type yields null.
 */
package com.zendavan.sdk.ads;

public class AdFactory {
    public static Ads CreateAd(int index, AdType adtype, String unit_id, String extra) {
        Ads ads = null;
        switch (adtype) {
            case RewardVideo:
                ads = new RewardVideoAd(index, unit_id, extra);
                break;
            case FullScreenVideo:
                ads = new InterstitialAD(index, unit_id, extra);
                break;
        }
        return ads;
    }
}
