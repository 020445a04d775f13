// Stand-in for Material's BaseTransientBottomBar (the served AAR keeps SnackbarBaseLayout protected); only platform methods are called on its layout.
package com.google.android.material.snackbar;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar {
    public static class SnackbarBaseLayout extends FrameLayout {
        public SnackbarBaseLayout(Context context) {
            super(context);
        }
    }
}
