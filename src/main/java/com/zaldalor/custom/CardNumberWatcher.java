/*
 * Formats a card number as the user types by inserting dashes so the digits fall in groups of
 * three. It also clears any error on the attached input layout on every change. Only onTextChanged
 * does work; the other two callbacks are empty.
 */
package com.zaldalor.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class CardNumberWatcher implements TextWatcher {
    private TextInputLayout inputLayout;
    private EditText editText;

    public CardNumberWatcher(TextInputLayout textInputLayout, EditText editText){
        inputLayout = textInputLayout;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(inputLayout!=null)
            inputLayout.setError(null);

        // Fires only at lengths 4 and 8. "1234" becomes "1234-", then the dash swaps with the last
        // digit, giving "123-4"; likewise "123-4567" becomes "123-456-7". The setText call
        // re-enters at length 5 or 9, which fails this check, so it does not loop.
        if (editText.getText().length() != 0 && (editText.getText().length()<12) && ((editText.getText().length() % 4) == 0)) {
            String changedEditText;
            if(editText.getText().length()==12)
                changedEditText=editText.getText().toString();
            else
                changedEditText = editText.getText().toString() + "-";

            char ch = changedEditText.charAt(changedEditText.length() - 2);

            // A trailing dash that is already there, as after deleting back to "123-456-", is left
            // alone.
            if (ch != '-') {
                char[] chars = changedEditText.toCharArray();
                chars[changedEditText.length() -2] = chars[changedEditText.length() - 1];
                chars[changedEditText.length() - 1] = ch;
                changedEditText = new String(chars);
                editText.setText(changedEditText);
                editText.setSelection(changedEditText.length()); //fix reverse texting
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
