package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's worker factory. Its reward video worker logs the position id it loads,
 * loads one local video, answering later on the main thread as a networked SDK does, and plays it
 * through once per load.
 */
public class AdWorkerFactory {
    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType adType) {
        return new RewardVideoWorker(positionId);
    }

    private static class RewardVideoWorker implements IRewardVideoAdWorker {
        private static final int IDLE = 0, LOADED = 1, PLAYING = 2, COMPLETE = 3;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final String positionId;
        private MimoRewardVideoListener listener;
        private int videoStatus = IDLE;

        RewardVideoWorker(String positionId) {
            this.positionId = positionId;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            Log.i("MimoSdk", "load reward video " + positionId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoStatus = LOADED;
                    listener.onAdLoaded(1);
                }
            });
        }

        @Override
        public void show() {
            if (!isReady()) {
                listener.onAdFailed("reward video not loaded");
                return;
            }
            videoStatus = PLAYING;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdPresent();
                    listener.onVideoStart();
                    videoStatus = COMPLETE;
                    listener.onVideoComplete();
                    listener.onStimulateSuccess();
                    listener.onAdDismissed();
                }
            });
        }

        @Override
        public boolean isReady() {
            return videoStatus == LOADED;
        }

        @Override
        public int getVideoStatus() {
            return videoStatus;
        }
    }
}
