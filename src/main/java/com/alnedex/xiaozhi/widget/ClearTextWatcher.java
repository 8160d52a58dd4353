package com.alnedex.xiaozhi.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of ClearEditText as its text changes.
 */
class ClearTextWatcher implements TextWatcher {
    final ClearEditText editText;

    ClearTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including text set from code, so the icon also follows
        // programmatic clears.
        editText.updateDrawables();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
