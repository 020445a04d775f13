/*
 * Static forwarding helpers: most methods take an object as their first argument and make one call
 * on it, or build a framework builder from the given arguments, returning that call's result. No
 * state is kept, so calls can come in any order; nearly all share the name m, so the argument
 * types pick the overload.
 */
package com.igexin.c.a.d;

import android.app.Notification;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.security.keystore.KeyGenParameterSpec;
import android.view.ActionMode;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.PermissionFragment;
import com.tencent.liteav.audio2.permission.PermissionActivity;
import com.tencent.rtmp.video.ScreenCaptureService;

import io.dcloud.common.core.ui.keyboard.DCEditText;

public final class g$$ExternalSyntheticApiModelOutline0 {
    public static AudioPlaybackCaptureConfiguration.Builder m(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }

    public static AudioRecord.Builder m() {
        return new AudioRecord.Builder();
    }

    /**
     * The int goes straight to the KeyGenParameterSpec.Builder constructor as its purposes value,
     * with no checking here.
     */
    public static KeyGenParameterSpec.Builder m(String str, int i) {
        return new KeyGenParameterSpec.Builder(str, i);
    }

    /**
     * Returns what the layout reports, which is null while the view is not attached to a window.
     */
    public static WindowInsets m(BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    // No-op outline stub.
    public static void m_3() {}

    public static void m(AppBarLayout layout, boolean cluster) {
        layout.setKeyboardNavigationCluster(cluster);
    }

    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    /**
     * Permission results arrive later through the fragment's own result callback; this method
     * returns nothing.
     */
    public static void m(PermissionFragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void m(PermissionActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Uses the three-argument startForeground, which only exists on newer API levels.
     */
    public static void m(ScreenCaptureService service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }

    public static void m(DCEditText text, ActionMode.Callback callback) {
        text.setCustomInsertionActionModeCallback(callback);
    }

    // No-op outline stub.
    public static void m$1() {}

    /**
     * Same parameters as the m overload above, but calls the virtual-structure variant instead.
     */
    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
