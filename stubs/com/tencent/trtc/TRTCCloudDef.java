// Stand-in for the TRTC SDK's definitions (com.tencent.liteav:LiteAVSDK_TRTC is native code that can't load on the JVM).
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }
}
