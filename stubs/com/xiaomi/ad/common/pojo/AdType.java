package com.xiaomi.ad.common.pojo;

/** Stand-in for the ad SDK's ad kinds: the one the project asks for. */
public enum AdType {
    AD_REWARDED_VIDEO,
}
