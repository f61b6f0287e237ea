/*
 * Lists ad kinds and maps integer codes 1 to 8 onto them; each code equals the constant's ordinal.
 * Any other code, 0 included, yields None, so CastFromInteger never returns Max.
 */
package com.zendavan.sdk.ads;

public enum AdType {
    None,
    Banner,
    InteractionAd,
    Splash,
    CachedSplash,
    Feed,
    RewardVideo,
    FullScreenVideo,
    DrawFeed,
    Max,
    ;

    public static AdType CastFromInteger(int adtype) {
        AdType type = None;
        switch (adtype){
            case 1:
                type = Banner;
                break;
            case 2:
                type = InteractionAd;
                break;
            case 3:
                type = Splash;
                break;
            case 4:
                type = CachedSplash;
                break;
            case 5:
                type = Feed;
                break;
            case 6:
                type = RewardVideo;
                break;
            case 7:
                type = FullScreenVideo;
                break;
            case 8:
                type = DrawFeed;
                break;
            default:
                break;
        }
        return type;
    }
}
