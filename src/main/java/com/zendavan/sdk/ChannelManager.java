/*
 * Singleton that wraps the Xiaomi game-center login and reports channel events to one
 * IChannelListener. init stores the activity and fires OnInited with the channel name, but only on
 * its first call, so the listener must be set beforehand to hear it. login passes the activity to
 * MiCommplatform and, on result code 0, forwards the account uid through OnLogined; every other
 * code is ignored. logout only notifies the listener and does not contact the platform.
 */
package com.zendavan.sdk;

import android.app.Activity;

import com.zendavan.sdk.channel.IChannelListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class ChannelManager {
    private static volatile ChannelManager _channelManager;

    private Activity _activity  = null;
    private boolean _isInit = false;
    private IChannelListener _channelListener = null;

    private String _channelMark = "";

    private ChannelManager(){

    }
    public void SetChannelMark(String channelMark){
        _channelMark = channelMark;
    }
    public static ChannelManager getInstance(){
        if(_channelManager == null){
            synchronized (ChannelManager.class){
                if(_channelManager == null){
                    _channelManager = new ChannelManager();
                }
            }
        }
        return _channelManager;
    }

    public void init(Activity activity){
        // Later calls are ignored, including a different activity.
        if(!_isInit){
            try {
                _activity = activity;
                _isInit = true;
                if(_channelListener != null){
                    _channelListener.OnInited("xiaomi");
                }
            }
            catch (Exception ex) {

            }
        }
    }

    public void login(final Activity activity){
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:// 登录成功
                        String uid = accountInfo.getUid();
                        // The listener is read when the callback arrives, so one set after login
                        // started still gets the uid.
                        if(_channelListener != null){
                            _channelListener.OnLogined(uid);
                        }
                        break;
                    // These codes, like the default branch, end without any callback, so the
                    // listener is never told of a failed login.
                    case -18006:
                        break;
                    case -12:
                        break;
                    case -102:
                        break;
                    default:// 登录失败
                        break;
                }
            }
        });
    }

    public void setChannelListener(IChannelListener channelListener){
        _channelListener = channelListener;
    }

    public void logout(Activity activity){
        if(_channelListener != null){
            // The argument is a fixed string, not account data.
            _channelListener.OnLogout("logout testParam");
        }
    }

    public void doChannelAction(String action, String param){

    }
}
