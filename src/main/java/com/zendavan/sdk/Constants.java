/*
 * Shared strings: the log tag for startup logging, the channel name, and the app, key and video
 * ids.
 */
package com.zendavan.sdk;

public class Constants {

    public static final String TAG = "xiaomi_channel";
    public static final String video_id = "YOUR_VIDEO_ID";
    public static final String app_id = "YOUR_APP_ID";
    public static final String app_key = "YOUR_APP_KEY";
    public static final String channel_id = "xiaomi";

}
