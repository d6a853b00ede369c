package com.lordevex.dabaisite.util;

import android.widget.EditText;

/**
 * Number input helpers.
 */
public class NumberUtil {

    /**
     * Called from onTextChanged of a money field: a leading "." becomes "0.", with the cursor put
     * at the end.
     */
    public static void formatDot(CharSequence s, EditText et) {
        if (s == null || et == null) {
            return;
        }
        String text = s.toString();
        if (text.startsWith(".")) {
            text = "0" + text;
            et.setText(text);
            et.setSelection(text.length());
        }
    }
}
