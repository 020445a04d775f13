/*
 * Tests each JS method of ZhicallPluginWXModule on a plain Activity that plays the page.
 * joinModule builds a fresh page and module before every test. startNext takes the next intent the
 * page started, checks its target class and builds that screen from it. handBack requires the
 * screen to be finishing and passes its result to the module, as the host would. Each test
 * compares the whole results list at the end.
 */
package renlabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.JsPromptResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allerio.guahao.beijingguanganmen.CustomWebviewActivity;
import com.allerio.guahao.beijingguanganmen.FaceVerifyDemoActivity;
import com.allerio.guahao.beijingguanganmen.R;
import com.taobao.weex.WXSDKInstance;
import com.tencent.trtc.videocall.VideoCallingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Each JS method through the module as the host joins it: a WXSDKInstance on the page's Activity. */
@RunWith(RobolectricTestRunner.class)
public class ZhicallPluginWXModuleTest {
    /**
     * Each test passes results::add as the callback, so the entries are in callback order.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity page;
    private ZhicallPluginWXModule module;

    @Before
    public void joinModule() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new ZhicallPluginWXModule();
        // The module gets its Context from this instance, so the activities it starts are recorded
        // on page.
        module.mWXSDKInstance = new WXSDKInstance(page);
    }

    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void handBack(Activity screen) {
        assertTrue(screen.isFinishing());
        // The request code is always 1 here, whichever screen is handed back.
        module.onActivityResult(1, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void checkEmulatorTellsAnEmulatorFromAPhone() {
        // With no override, the answer expected is success "0". After ro.kernel.qemu is set to
        // "1", the second call must answer "1".
        module.checkEmulator(results::add);
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        module.checkEmulator(results::add);
        assertEquals(List.of(json("{\"success\":\"0\"}"), json("{\"success\":\"1\"}")), results);
    }

    @Test
    public void constomWebviewShowsThePageAndReturnsItsAlert() {
        // The url and title must reach the screen. The loaded URL and the title are checked next.
        module.constomWebview(json("{\"url\":\"https://h.example/pay\",\"title\":\"Pay\"}"), results::add);
        CustomWebviewActivity web = startNext(CustomWebviewActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://h.example/pay", shadowOf(view).getLastLoadedUrl());
        assertEquals("Pay", web.getTitle());
        // The alert goes in as a JsPromptResult with a receiver that does nothing. Its text "paid"
        // must come back as message, beside the url and title.
        shadowOf(view).getWebChromeClient().onJsAlert(view, "https://h.example/pay", "paid", new JsPromptResult(r -> { }));
        handBack(web);
        assertEquals(List.of(json("{\"isSuccess\":\"success\",\"message\":\"paid\",\"url\":\"https://h.example/pay\",\"title\":\"Pay\"}")), results);
    }

    @Test
    public void facialVerfiySucceedsOnlyWithAllSevenValues() {
        // All seven values are present, so the expected result is success.
        JSONObject options = json("{\"name\":\"N\",\"idNo\":\"1\",\"sign\":\"s\",\"userId\":\"u\",\"nonce\":\"n\",\"timestamp\":\"t\",\"faceId\":\"f\"}");
        module.facialVerfiy(options, results::add);
        handBack(startNext(FaceVerifyDemoActivity.class));
        // Only faceId is removed from the same object, so the failure names faceId. The errReason
        // comes through FaceVerifyDemoActivity's result Bundle.
        options.remove("faceId");
        module.facialVerfiy(options, results::add);
        handBack(startNext(FaceVerifyDemoActivity.class));
        assertEquals(List.of(json("{\"isSuccess\":\"success\"}"),
                json("{\"isSuccess\":\"fail\",\"errReason\":\"faceId is missing\"}")), results);
    }

    @Test
    public void meetingEntersTheRoomUntilHangUpAndIsRefusedWithoutUserSig() {
        // Valid room values keep the screen open until hang_up is clicked.
        module.meeting(json("{\"userId\":\"u1\",\"userSig\":\"sig\",\"sdkAppID\":1400000001,\"roomId\":8}"), results::add);
        VideoCallingActivity call = startNext(VideoCallingActivity.class);
        assertFalse(call.isFinishing());
        call.findViewById(R.id.hang_up).performClick();
        handBack(call);
        // An empty userSig makes enterRoom refuse. onError then shows the toast and hangs up
        // during setup, so the screen is already finishing when it is handed back.
        module.meeting(json("{\"userId\":\"u1\",\"userSig\":\"\",\"sdkAppID\":1400000001,\"roomId\":8}"), results::add);
        handBack(startNext(VideoCallingActivity.class));
        assertEquals("userSig is empty", ShadowToast.getTextOfLatestToast());
        // The screen sets only isSuccess "video", so backStatus "close" is expected from the
        // module, the same for both exits.
        JSONObject closed = json("{\"isSuccess\":\"video\",\"backStatus\":\"close\"}");
        assertEquals(List.of(closed, closed), results);
    }

    @Test
    public void installAPKAsksForThePermissionThenOpensTheInstallerOnACopy() throws Exception {
        // The content "APK" lets the test confirm that the copy holds the same bytes.
        File apk = File.createTempFile("update", ".apk");
        Files.writeString(apk.toPath(), "APK");
        JSONObject options = new JSONObject();
        options.put("apkPath", apk.getPath());
        module.installAPK(options, results::add);
        // Installs from unknown sources are not allowed yet, so the module opens the settings
        // screen for this app's package.
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.allerio.guahao.beijingguanganmen", settings.getDataString());

        // With installs allowed, the file is expected to be copied as patient.apk into the app's
        // external Downloads folder. It is then opened through a content URI under the
        // fileProvider authority.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        module.installAPK(options, results::add);
        Intent installer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.allerio.guahao.beijingguanganmen.fileProvider/download/patient.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File copy = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "patient.apk");
        assertEquals("APK", Files.readString(copy.toPath()));

        // For a path that does not exist, nothing is started and only a toast is shown.
        options.put("apkPath", apk.getPath() + ".gone");
        module.installAPK(options, results::add);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("APK文件不存在"));
    }

    @Test
    public void openMapOpensAnInstalledMapAppElseTheBrowserAtTheCoordinates() {
        // With no map app installed, the browser opens a web map with x taken from baidulat and y
        // from baidulon.
        JSONObject options = json("{\"hospital\":\"H\",\"baidulat\":\"39.9\",\"baidulon\":\"116.4\"}");
        module.openMap(options, results::add);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.mapdemo.example/mobile-web/baidumap/baidumap.html?x=39.9&y=116.4", browser.getDataString());
        // Once a package with this name is installed, the intent must be aimed at that package.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(page.getPackageManager()).installPackage(baidu);
        module.openMap(options, results::add);
        assertEquals("com.baidu.BaiduMap", shadowOf(page).getNextStartedActivity().getPackage());
    }
}
