/*
 * Exposes native features to Weex/uni-app JavaScript: emulator detection, launching
 * face-verification, custom web view and video-call screens, installing an update APK, and opening
 * a map app or web page. The three screen launchers all use request code 1 and store their JS
 * callback in the one shared callback field. onActivityResult later turns the returned intent's
 * extras into a JSON object and invokes that stored callback. installAPK relies on
 * hasInstallPermission, requestInstallPermission, getAppDownloadDir and
 * FileUtils.copyFileToDirectory, in that order.
 */
package renlabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.allerio.guahao.beijingguanganmen.CustomWebviewActivity;
import com.allerio.guahao.beijingguanganmen.FaceVerifyDemoActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.trtc.videocall.VideoCallingActivity;

import java.io.File;
import java.lang.reflect.Method;

public class ZhicallPluginWXModule extends WXSDKEngine.DestroyableModule {
    private static final String TAG = "FaceVerifyDemoActivity";


    /**
     * onActivityResult only reacts to request code 1, so returning from the permission settings
     * screen started with this code produces no JS callback.
     */
    private static final int REQUEST_CODE_INSTALL_PERMISSION = 1001;

    /**
     * ispMap
     */
    @JSMethod(uiThread = true)
    public void ispMap(JSONObject options, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
        }
    }


    /**
     * Reads a system property through reflection on the hidden SystemProperties class; invoke is
     * given the Class object as receiver, which is ignored for a static method. An unset property
     * comes back as an empty string, and any reflection failure propagates to the caller.
     */
    private static String getSystemProperty(String key) throws Exception {
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        Method method = clazz.getMethod("get", String.class);
        return (String) method.invoke(clazz, key);
    }


    /**
     * 判断设备是否为模拟器
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void checkEmulator(JSCallback callback) {
        // 基础信息
        try {
            // Three independent indicators are checked: the hardware name containing goldfish,
            // ro.kernel.qemu being set at all (any non-empty value), and the product model being
            // exactly sdk.
            boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
            boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");
            JSONObject jsonObject = new JSONObject();
            // Any single indicator is enough: a model of sdk with an unset ro.kernel.qemu still
            // reports success "1"; only when all three are negative is "0" returned.
            if (emu || goldfish || sdk) {
                jsonObject.put("success", "1");
            } else {
                jsonObject.put("success", "0");
            }

            callback.invoke(jsonObject);
        } catch (Exception e) {
            // Reflection failures reach JavaScript as an errReason string instead of a success
            // flag, so callers must check for both keys.
            callback.invoke(new JSONObject().fluentPut("errReason", String.valueOf(e)));
        }
    }

    /**
     * 人脸识别
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void facialVerfiy(JSONObject options, JSCallback callback) {

        if (mWXSDKInstance != null) {
            if (mWXSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent();
                Log.e("dcdc", "" + options.keySet());

                // All seven values are copied as strings; a key absent from options puts null into
                // the bundle rather than skipping it.
                Bundle bundle = new Bundle();
                bundle.putString("name", options.getString("name"));
                bundle.putString("idNo", options.getString("idNo"));
                bundle.putString("sign", options.getString("sign"));
                bundle.putString("userId", options.getString("userId"));
                bundle.putString("nonce", options.getString("nonce"));
                bundle.putString("timestamp", options.getString("timestamp"));
                bundle.putString("faceId", options.getString("faceId"));

                intent.putExtras(bundle);
                // Stored so onActivityResult can answer this call; if another launcher runs before
                // the result arrives, its callback replaces this one and only the later one is
                // invoked.
                this.callback = callback;
                intent.setClass(mWXSDKInstance.getContext(), FaceVerifyDemoActivity.class);
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1);
            }
        }
    }


    /**
     * 自定义webview
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void constomWebview(JSONObject options, JSCallback callback) {

        if (mWXSDKInstance != null) {
            if (mWXSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent();
                Log.d("constomWebview", options.toJSONString());

                Bundle bundle = new Bundle();
                bundle.putString("url", options.getString("url"));
                // The title extra is only added when present, so the web view activity can
                // distinguish a missing title from an empty one.
                if (options.getString("title") != null) {
                    bundle.putString("title", options.getString("title"));
                }

                intent.putExtras(bundle);
                this.callback = callback;
                intent.setClass(mWXSDKInstance.getContext(), CustomWebviewActivity.class);
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 视频通话
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void meeting(JSONObject options, JSCallback callback) {
        Log.i(TAG, "metting options" + options.keySet());
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent(mWXSDKInstance.getContext(), VideoCallingActivity.class);
                String userId = options.getString("userId");
                String sig = options.getString("userSig");
                // getIntValue yields 0 for a missing key, so an absent sdkAppID or roomId reaches
                // the video-call activity as 0.
                int sdkAppId = options.getIntValue("sdkAppID");
                int roomId = options.getIntValue("roomId");
                intent.putExtra("sdk_app_id", sdkAppId);
                intent.putExtra("user_sig", sig);
                intent.putExtra("room_id", roomId);
                intent.putExtra("user_id", userId);
                this.callback = callback;
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1);

            }
        }
    }

    /**
     * 安装升级包
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void installAPK(JSONObject options, JSCallback callback) {
        // Without the install permission the settings screen is opened and the method returns
        // without invoking the callback; JavaScript has to call installAPK again once the user has
        // granted it.
        if (!hasInstallPermission(mWXSDKInstance.getContext())) {
            // 没有安装未知来源应用的权限，向用户申请权限
            requestInstallPermission((Activity) mWXSDKInstance.getContext(), REQUEST_CODE_INSTALL_PERMISSION);
        } else {
            Log.i(TAG, "installAPK options" + options.toString());
            if (mWXSDKInstance != null) {
                if (mWXSDKInstance.getContext() instanceof Activity) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);

                    String fileName = options.getString("apkPath");
                    Activity activityContext = (Activity) mWXSDKInstance.getContext();
                    File apkFile = new File(fileName);
                    // A wrong apkPath stops here with a toast; the log line joins the download
                    // directory, package name and path only for diagnosis.
                    if (!apkFile.exists()) {
                        Toast.makeText(activityContext, "APK文件不存在" + fileName, Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "APK文件不存在>>>>>>>>>>>>>>" + getAppDownloadDir(activityContext) + activityContext.getPackageName() + fileName);
                        return;
                    }

                    File downloadDir = getAppDownloadDir(activityContext);
                    // The APK is copied into the app's download directory under the fixed name
                    // patient.apk, replacing any earlier copy, so the installer always reads it
                    // from app-owned storage.
                    apkFile = FileUtils.copyFileToDirectory(activityContext, apkFile, downloadDir, "patient.apk");
                    Uri fileUri;

                    Log.i(TAG, "getPackageName>>>>>>>>>>>>>>" + activityContext.getPackageName());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            fileUri = FileProvider.getUriForFile(
                                    activityContext,
                                    activityContext.getPackageName() + ".fileProvider",
                                    apkFile);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        fileUri = Uri.fromFile(apkFile);
                    }

                    // The MIME type is derived from the URI's extension: ".../patient.apk" gives
                    // "apk", which MimeTypeMap maps to the package-archive type the system
                    // installer responds to.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()));
                    installIntent.setDataAndType(fileUri, mimeType);
                    // NEW_TASK lets the installer run in its own task on top of the current
                    // activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.startActivity(installIntent);
                }
            }
        }
    }


    /**
     * 打开地图
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void openMap(JSONObject options, JSCallback callback) {

        if (mWXSDKInstance.getContext() instanceof Activity) {
            try {

                // 目的地
                String hospital = String.valueOf(options.get("hospital"));
                String baidulat = String.valueOf(options.get("baidulat"));  //纬度
                String baidulon = String.valueOf(options.get("baidulon"));  //经度
                String gaodelat = String.valueOf(options.get("gaodelat"));  //纬度
                String gaodelon = String.valueOf(options.get("gaodelon"));  //经度
                String address = String.valueOf(options.get("address"));  //医院所在城市+地址

                // Map apps are tried in a fixed order: the first installed package wins, the
                // second is used only if the first is absent, and a browser page is the last
                // resort.
                if (isInstalled("com.baidu.BaiduMap")) {
                    //用百度地图显示
                    Intent intent = Intent.getIntent("intent://map/marker?location=" + Uri.encode(baidulat) + "," + Uri.encode(baidulon) + "&title=" + Uri.encode(hospital) + "&content=" + Uri.encode(address) + "&src=demoapp|demoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    mWXSDKInstance.getContext().startActivity(intent);
                } else if (isInstalled("com.autonavi.minimap")) {//高德地图
                    //将功能Scheme以URI的方式传入data
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode(hospital) + "&lat=" + Uri.encode(gaodelat) + "&lon=" + Uri.encode(gaodelon) + "&dev=1"));
                    intent.setPackage("com.autonavi.minimap");
                    mWXSDKInstance.getContext().startActivity(intent);
                } else {
                    //如果没有安装任何客户端，使用http通过浏览器调用百度Api
                    String uri = "http://app.mapdemo.example/mobile-web/baidumap/baidumap.html?x=" + baidulat + "&y=" + baidulon;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uri));
                    mWXSDKInstance.getContext().startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * 升级包的下载目录
     *
     * @param context
     */
    public File getAppDownloadDir(Context context) {
        File downloadDir;
        // Both branches start with the app-specific Download directory; only before API 29, when
        // that call returns null, the same path is built by hand under the external storage root
        // and created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null) {
                String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                downloadDir = new File(externalStorageDir + "/Android/data/" + context.getPackageName() + "/files/Download");

                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            }
        }
        return downloadDir;
    }


    // 检查用户是否已经授权安装未知来源应用的权限
    private boolean hasInstallPermission(Context context) {
        // Apps may only prompt for installing unknown packages from API 26 (O), so the check only
        // applies there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = context.getPackageManager();
            return pm.canRequestPackageInstalls();
        }
        return true; // 低于Android 8.0的版本不需要动态申请权限
    }

    // 引导用户去系统设置页面开启安装未知来源应用的权限
    private void requestInstallPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens the per-app unknown-sources settings page for this package rather than a
            // general settings list.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    private boolean isInstalled(String packageName) {
        try {
            mWXSDKInstance.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void destroy() {
    }

    /**
     * 关闭页面
     */
    @JSMethod(uiThread = true)
    public void dismiss() {
        this.destroy();
    }


    /**
     * Holds the callback of the most recent screen launcher; it is never cleared, so a later
     * result for request code 1 reuses whatever was stored last.
     */
    public JSCallback callback;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded for request code 1 with RESULT_CANCELED, so the launched
        // screens have to finish with that code and put their outcome in extras.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isSuccess", data.getStringExtra("isSuccess"));
                // With isSuccess "fail" the errReason extra is added; with "video" backStatus
                // "close" is added, e.g. extras {isSuccess: "video"} give {isSuccess: "video",
                // backStatus: "close"}.
                if (data.getStringExtra("isSuccess").equals("fail")) {
                    jsonObject.put("errReason", data.getStringExtra("errReason"));
                } else if (data.getStringExtra("isSuccess").equals("video")) {
                    jsonObject.put("backStatus", "close");
                }

                // 获取所有的键（keys）
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    // Every string extra is copied as is, overwriting keys set above with the same
                    // values; non-string extras read back as null and are skipped.
                    for (String key : bundle.keySet()) {
                        String value = bundle.getString(key);
                        if (value != null) {
                            jsonObject.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                // A null data intent or a missing isSuccess extra throws above; the exception is
                // logged and the callback still receives what was put so far, either an empty
                // object or only isSuccess.
                e.printStackTrace();
            }

            if (callback != null) {
                callback.invoke(jsonObject);
            }
        }
    }


}
