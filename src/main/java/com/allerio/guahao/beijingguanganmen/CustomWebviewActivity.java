/*
 * Hosts a WebView that loads a page whose address and title arrive as the intent extras "url" and
 * "title", and connects the page's browser requests to the Android system. The Chrome client turns
 * a JavaScript alert into the activity's result and then finishes. It answers file-upload requests
 * with a gallery picker that also offers the camera. It grants camera or microphone access only to
 * pages on the same host as the starting url. Two callbacks wait in fields across system round
 * trips: the upload callback until onActivityResult delivers images, and a pending permission
 * request until onRequestPermissionsResult decides it.
 */
package com.allerio.guahao.beijingguanganmen;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class CustomWebviewActivity extends Activity {

    private String navTitle;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = this.getIntent().getExtras();
        // The launching intent is expected to carry extras; url is read again later by
        // onPermissionRequest as the host that may use media devices.
        url = b.getString("url");
        navTitle = b.getString("title");
        setContentView(R.layout.custom_web);
        final WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ddddcccc", url);
                // Each link is loaded in this same WebView, and returning true keeps the system
                // from opening it elsewhere.
                webview.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(chromeClient = new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("xxxx", url+ "-----"+ message);
                // The alert is confirmed without being shown, and its text becomes the page's
                // answer, returned under "message" with "isSuccess" set to "success" while the
                // result code stays RESULT_CANCELED.
                result.confirm();
                webview.destroy();
                // Reuses the launching intent, so its original extras travel back alongside the
                // new ones.
                Intent intent = getIntent();
                Bundle b = new Bundle();
                b.putString("isSuccess", "success");
                b.putString("message", message);
                intent.putExtras(b);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Kept until onActivityResult, which hands it the chosen uris or null and then
                // clears it.
                uploadMessageAboveL = valueCallback;


                // On Android 10 and later the camera target is a new MediaStore row under
                // Pictures/qztai; older versions use a file in the shared Pictures folder named
                // IMG_ plus a yyyyMMdd_hhmmss timestamp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "qztai");
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    String imageFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
                    String imageFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    File out = new File(imageFilePath + imageFileName);
                    imageUri = Uri.fromFile(out);
                }
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to imageUri, which onActivityResult falls back to
                // when the result carries no uri of its own.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                //系统图库
                Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentAlbum.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                //创建选择器
                Intent intentChooser = Intent.createChooser(intentAlbum, "请选择");
                intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentCamera});
                startActivityForResult(intentChooser, 110101);
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Pages whose host differs from the host of the launch url are denied every
                // resource.
                if (!TextUtils.equals(request.getOrigin().getHost(), Uri.parse(url).getHost())) {
                    request.deny();
                    return;
                }
                // Before Android 6 permissions are settled at install time, so the request is
                // granted at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    request.grant(request.getResources());
                    return;
                }
                // The loop stops at the first audio or video resource whose permission is missing,
                // starts the system dialog and parks the request. For example, with audio and
                // video both unheld, audio is asked first, and after it is granted the replay asks
                // for the camera.
                for (String permission : request.getResources()) {
                    if (TextUtils.equals(permission, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, REQUEST_AUDIO);
                            permissionRequest = request;
                            return;
                        }
                    } else if (TextUtils.equals(permission, PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                            permissionRequest = request;
                            return;
                        }
                    }
                }
                // Reached only when each audio and video resource already has its permission;
                // other resource kinds are granted with no check.
                request.grant(request.getResources());
                permissionRequest = null;
            }



        });

        webview.loadUrl(url);
        this.setTitle(navTitle);
    }
    /**
     * Request codes for the runtime permission dialogs, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA = 1000022;
    public static final int   REQUEST_AUDIO  = 1000023;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    //文件输出的uri
    private Uri imageUri;
    /**
     * Kept so onRequestPermissionsResult can run the client's permission logic again.
     */
    private WebChromeClient chromeClient;
    private PermissionRequest permissionRequest;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((requestCode == REQUEST_AUDIO || requestCode == REQUEST_CAMERA) && permissionRequest != null) {
            PermissionRequest request = permissionRequest;
            // Cleared before the replay, so a replay that parks the request again is not
            // overwritten. Only the first result is checked, which for audio is RECORD_AUDIO.
            permissionRequest = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chromeClient.onPermissionRequest(request);
            } else {
                request.deny();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //扫描刷新相册
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Asks the media scanner to index the camera file so it appears in the gallery.
            intentBc.setData(imageUri);
            sendBroadcast(intentBc);
            if (data != null) {
                // Several gallery picks arrive as ClipData and are all passed on, so three picks
                // give an array of three. A single pick comes as getData, and a camera shot with
                // no returned uri falls back to imageUri.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    Uri[] uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                    uploadMessageAboveL.onReceiveValue(uris);
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{data.getData() != null ? data.getData() : imageUri});
                }
            } else {
                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            // A cancelled chooser reports null, so the page's file input can be used again.
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = null;
    }
}
