// Stand-in for the face-verification SDK and its service (no registry serves them): no camera and no remote identity
// check. It answers through the listener: a failure naming the first of the seven values that is missing or empty,
// else success.
package com.tencent.faceverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class FaceVerifySdk {
    private static final String[] KEYS = {"name", "idNo", "sign", "userId", "nonce", "timestamp", "faceId"};

    public interface Listener {
        void onSuccess();

        void onFail(String reason);
    }

    public static void startVerify(Context context, Bundle data, Listener listener) {
        for (String key : KEYS) {
            if (data == null || TextUtils.isEmpty(data.getString(key))) {
                listener.onFail(key + " is missing");
                return;
            }
        }
        listener.onSuccess();
    }
}
