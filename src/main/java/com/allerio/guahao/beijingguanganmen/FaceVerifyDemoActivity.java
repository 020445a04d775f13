/*
 * Passes the extras it was started with to FaceVerifySdk and finishes as soon as the listener
 * answers. The result Bundle carries isSuccess as "success" or "fail", and errReason as well on
 * failure.
 */
package com.allerio.guahao.beijingguanganmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.faceverify.FaceVerifySdk;

public class FaceVerifyDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceVerifySdk.startVerify(this, this.getIntent().getExtras(), new FaceVerifySdk.Listener() {
            @Override
            public void onSuccess() {
                finishWith("success", null);
            }

            @Override
            public void onFail(String reason) {
                finishWith("fail", reason);
            }
        });
    }

    /**
     * Both outcomes finish with RESULT_CANCELED, so a caller must read isSuccess and not the
     * result code. A null errReason leaves that key out.
     */
    private void finishWith(String isSuccess, String errReason) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("isSuccess", isSuccess);
        if (errReason != null) {
            b.putString("errReason", errReason);
        }
        intent.putExtras(b);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
