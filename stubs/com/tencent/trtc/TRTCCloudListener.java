// Stand-in for the TRTC SDK's listener (com.tencent.liteav:LiteAVSDK_TRTC is native code that can't load on the JVM).
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
