/*
 * Removes the error message from a TextInputLayout whenever the watched text changes, so a shown
 * validation error disappears as soon as the user edits the field. The before and after callbacks
 * do nothing.
 */
package com.zaldalor.custom;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class ErrorClearingWatcher implements TextWatcher {
    TextInputLayout inputLayout;

    public ErrorClearingWatcher(TextInputLayout inputLayout){
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
