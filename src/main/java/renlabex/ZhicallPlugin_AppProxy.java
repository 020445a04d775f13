/*
 * Hooks the uni-app application lifecycle for the plugin; both creation callbacks are left empty.
 */
package renlabex;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class ZhicallPlugin_AppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onSubProcessCreate(Application application) {
    }

}
