/*
 * Callbacks for channel initialization, login and logout, each given one string argument.
 */
package com.zendavan.sdk.channel;

public interface IChannelListener {
    void OnInited(String args);
    void OnLogined(String args);
    void OnLogout(String args);
}
