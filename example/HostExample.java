/*
 * Acts as the host for one plug-in. The android object under _dp_nativeplugin in package.json
 * names the hook class and the module class, and both are built by reflection. The hook's onCreate
 * runs before the module exists. The module is then joined to a Page through a WXSDKInstance, and
 * the matching JS methods are invoked with a printing callback. Each activity the page started is
 * printed, built if it names a component, and handed its result back if it finished during setup.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import io.dcloud.feature.uniapp.UniAppHookProxy;

/**
 * Plays the uni-app host's part under Robolectric: loads the plug-in that package.json registers, calls the JS method
 * named by -Dcall with the JSON object of -Doptions, and prints what the plug-in starts and what it calls back.
 * mvn -q test -Dtest=HostExample -Dcall=openMap -Doptions='{"hospital":"H","baidulat":"39.9","baidulon":"116.4"}'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The host's page: it hands Activity results on to its modules. */
    public static class Page extends Activity {
        /**
         * Set by run() after setup() and before any method is invoked, so it is in place when a
         * result comes back.
         */
        WXSDKEngine.DestroyableModule module;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result goes to the one module, whatever its request code.
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void run() throws Exception {
        // The path is relative, so the test must run from the directory that holds package.json.
        JSONObject android = JSON.parseObject(Files.readString(Path.of("package.json")))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android");
        UniAppHookProxy hooks = (UniAppHookProxy) Class.forName(android.getString("hooksClass"))
                .getDeclaredConstructor().newInstance();
        hooks.onCreate(RuntimeEnvironment.getApplication());

        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // Only the first entry of plugins is loaded. Its class needs a public no-argument
        // constructor and must extend DestroyableModule.
        page.module = (WXSDKEngine.DestroyableModule) Class.forName(android.getJSONArray("plugins").getJSONObject(0)
                .getString("class")).getDeclaredConstructor().newInstance();
        // The module reaches the page's Context through this instance, so the activities it starts
        // are recorded on page's shadow and drained below.
        page.module.mWXSDKInstance = new WXSDKInstance(page);

        JSCallback callback = data -> System.out.println("callback: " + JSON.toJSONString(data));
        for (Method method : page.module.getClass().getMethods()) {
            // getMethods lists public methods, inherited ones too. Every overload with the name
            // and the annotation is invoked, and none is invoked if -Dcall is unset.
            if (method.getName().equals(System.getProperty("call")) && method.isAnnotationPresent(JSMethod.class)) {
                // A one-parameter method gets only the callback; any other gets the parsed
                // -Doptions object first.
                if (method.getParameterCount() == 1) {
                    method.invoke(page.module, callback);
                } else {
                    method.invoke(page.module, JSON.parseObject(System.getProperty("options")), callback);
                }
            }
        }
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.toUri(0));
            // An intent without a component, such as a browser view, is only printed.
            if (started.getComponent() != null) {
                Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                // Only a screen that finished during setup is answered. For example, a call screen
                // with valid room values stays open, so nothing returns for it.
                if (screen.isFinishing()) {
                    shadowOf(page).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                }
            }
        }
    }
}
