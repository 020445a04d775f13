// Stand-in for LiteAV's ScreenCaptureService (absent from the served SDK, which can't load on the JVM); only platform methods are called on it.
package com.tencent.rtmp.video;

import android.app.Service;

public abstract class ScreenCaptureService extends Service {
}
