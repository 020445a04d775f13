// Stand-in for the uni-app/Weex host API (com.taobao.weex, not served by any registry): hands a result back to JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
