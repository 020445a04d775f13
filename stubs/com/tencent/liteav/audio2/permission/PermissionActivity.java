// Stand-in for LiteAV's PermissionActivity (the served SDK is native code that can't load on the JVM); only platform methods are called on it.
package com.tencent.liteav.audio2.permission;

import android.app.Activity;

public class PermissionActivity extends Activity {
}
