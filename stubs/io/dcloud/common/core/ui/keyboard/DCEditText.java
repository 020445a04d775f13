// Stand-in for the uni-app host's edit text (io.dcloud, not served by any registry); the outline helpers only call platform methods on it.
package io.dcloud.common.core.ui.keyboard;

import android.content.Context;
import android.widget.EditText;

public class DCEditText extends EditText {
    public DCEditText(Context context) {
        super(context);
    }
}
