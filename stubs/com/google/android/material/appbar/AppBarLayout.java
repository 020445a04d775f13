// Stand-in for Material's AppBarLayout (the served AAR keeps SnackbarBaseLayout protected, so Material is not used); only platform methods are called on it.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }
}
