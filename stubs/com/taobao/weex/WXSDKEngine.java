// Stand-in for the uni-app/Weex host API (com.taobao.weex, not served by any registry): only what the plug-in uses.
package com.taobao.weex;

import android.content.Intent;

public class WXSDKEngine {
    /** A module that the host creates per page; the host sets mWXSDKInstance and forwards Activity results. */
    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
