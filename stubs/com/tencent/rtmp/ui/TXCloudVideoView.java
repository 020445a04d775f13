// Stand-in for the TRTC SDK's video view (com.tencent.liteav:LiteAVSDK_TRTC is native code that can't load on the JVM): draws nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
