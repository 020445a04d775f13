/*
 * Runs a video call. onCreate wires the views, the hang-up button and a TRTC listener, then reads
 * the room values from the intent extras, starts the local preview and audio, and enters the room.
 * A remote user's video is started in remoteView when it becomes available and stopped when it
 * goes. Any error shows a toast and hangs up. The button, back and errors all leave through
 * hangUp.
 */
package com.tencent.trtc.videocall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.allerio.guahao.beijingguanganmen.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class VideoCallingActivity extends Activity {

    private TRTCCloud mTRTCCloud;
    private TXCloudVideoView remoteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_calling);
        TXCloudVideoView localView = findViewById(R.id.local_video);
        remoteView = findViewById(R.id.remote_video);
        findViewById(R.id.hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        // enterRoom reports a refusal through this listener, so it must be set before the room is
        // entered.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                if (available) {
                    mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remoteView);
                } else {
                    mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                Toast.makeText(VideoCallingActivity.this, errMsg, Toast.LENGTH_LONG).show();
                hangUp();
            }
        });
        Intent intent = getIntent();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // Missing extras become 0 or null. enterRoom refuses such values, and onError then hangs
        // up while onCreate is still running.
        params.sdkAppId = intent.getIntExtra("sdk_app_id", 0);
        params.userId = intent.getStringExtra("user_id");
        params.userSig = intent.getStringExtra("user_sig");
        params.roomId = intent.getIntExtra("room_id", 0);
        mTRTCCloud.startLocalPreview(true, localView);
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * Back hangs up instead of finishing directly, so the room is left and a result is set.
     */
    @Override
    public void onBackPressed() {
        hangUp();
    }

    /**
     * exitRoom runs while the listener is still set, so its exit report is delivered. The listener
     * is then cleared, and the shared instance is dropped so the next sharedInstance call builds a
     * fresh one.
     */
    private void hangUp() {
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.exitRoom();
        mTRTCCloud.setListener(null);
        TRTCCloud.destroySharedInstance();
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("isSuccess", "video");
        intent.putExtras(b);
        // Every exit sets RESULT_CANCELED with isSuccess "video".
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
