/*
 * Calls three overloads of m on g$$ExternalSyntheticApiModelOutline0. Each call is checked only by
 * the platform state it leaves: the alias of the built key spec, the keyboard-navigation-cluster
 * flag of a layout, and the request code of the activity's last permission request.
 */
package com.igexin.c.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.security.keystore.KeyProperties;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.liteav.audio2.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalSyntheticApiModelOutlineTest {
    @Test
    public void helpersForwardToThePlatformCallTheyName() {
        // The spec built from the returned builder is expected to keep the alias passed in.
        assertEquals("key", g$$ExternalSyntheticApiModelOutline0.m("key", KeyProperties.PURPOSE_SIGN).build().getKeystoreAlias());

        Context context = RuntimeEnvironment.getApplication();
        AppBarLayout bar = new AppBarLayout(context);
        g$$ExternalSyntheticApiModelOutline0.m(bar, true);
        assertTrue(bar.isKeyboardNavigationCluster());

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The request code 7 is read back from the shadow, proving it was passed through
        // unchanged.
        g$$ExternalSyntheticApiModelOutline0.m(activity, new String[]{Manifest.permission.CAMERA}, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
