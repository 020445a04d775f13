// Stand-in for Material's TextInputLayout (the served AAR keeps SnackbarBaseLayout protected, so Material is not used); only platform methods are called on it.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context) {
        super(context);
    }
}
