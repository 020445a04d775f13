// Stand-in for the uni-app/Weex host API (com.taobao.weex, not served by any registry): the page instance.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
