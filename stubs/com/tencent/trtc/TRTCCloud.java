// Stand-in for the TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC is native code that can't load on the JVM): no camera,
// microphone or server. Entering checks the room values and reports the entry or the refusal to the listener; leaving
// reports the exit; previews and remote views draw nothing, and no other party ever joins.
package com.tencent.trtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM = -1;
    private static TRTCCloud instance;
    private TRTCCloudListener listener;
    private boolean inRoom;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        String reason = params.sdkAppId <= 0 ? "sdkAppId must be above 0"
                : params.roomId <= 0 ? "roomId must be above 0"
                : TextUtils.isEmpty(params.userId) ? "userId is empty"
                : TextUtils.isEmpty(params.userSig) ? "userSig is empty" : null;
        if (reason != null) {
            listener.onEnterRoom(ERR_ENTER_ROOM_PARAM);
            listener.onError(ERR_ENTER_ROOM_PARAM, reason, null);
            return;
        }
        inRoom = true;
        listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
    }

    public void exitRoom() {
        if (inRoom) {
            inRoom = false;
            listener.onExitRoom(0);
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }
}
