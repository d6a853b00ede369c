package com.lordevex.dabaisite.util.viewutil;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * EditText input restrictions.
 */
public class EditTextUtil {

    /**
     * Digits with at most one dot and at most 2 decimals.
     */
    private static final Pattern MONEY_PATTERN = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    /**
     * Restricts the field to money input: a decimal number keyboard, and any edit that would give
     * more than 2 decimals (or a second dot) is rejected. Existing filters are kept.
     */
    public static void isMoneyText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        InputFilter moneyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (MONEY_PATTERN.matcher(result).matches()) {
                    return null;
                }
                // Deletions are always accepted; other edits are dropped.
                return start == end ? null : "";
            }
        };

        InputFilter[] oldFilters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = moneyFilter;
        editText.setFilters(newFilters);
    }
}
