/*
 * Groups typed digits in fours separated by dashes and, when a single dash is deleted, also
 * deletes the digit beside it. beforeTextChanged records whether the pending edit removes one dash
 * and where the cursor sits. onTextChanged inserts dashes, and afterTextChanged, which runs last,
 * removes the neighbouring character. The suppressChanges flag stops the watcher reacting to its
 * own setText.
 */
package com.zaldalor.custom;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class DashSeparatorWatcher implements TextWatcher {

    private EditText editText;

    private int dashPosition;
    private boolean suppressChanges;
    private boolean cursorAfterDash;
    private boolean deletingDash;

    public DashSeparatorWatcher(EditText editText){
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deletingDash && dashPosition > 0) {
            if (cursorAfterDash) {
                // Example: backspace just after the dash in "1234-5678" records position 4 with
                // the cursor after the dash. The '4' before it is then removed too, leaving
                // "1235678".
                if ((dashPosition-1) < s.length()) {
                    s.delete(dashPosition - 1, dashPosition);
                }
            } else {
                if (dashPosition < s.length()) {
                    s.delete(dashPosition, dashPosition + 1);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // During the watcher's own setText this also clears deletingDash, so the afterTextChanged
        // that follows removes nothing.
        if (suppressChanges) {
            deletingDash = false;
            return;
        }
        int selectionStart = Selection.getSelectionStart(s);
        int selectionEnd = Selection.getSelectionEnd(s);
        // Matches only a plain one-character deletion of a dash with no selection. cursorAfterDash
        // tells a backspace (cursor just after the dash) from a forward delete.
        if (s.length() > 1
                && count == 1
                && after == 0
                && s.charAt(start) == '-'
                && selectionStart == selectionEnd) {
            deletingDash = true;
            dashPosition = start;
            if (selectionStart == start+1) {
                cursorAfterDash = true;
            } else {
                cursorAfterDash = false;
            }
        } else {
            deletingDash = false;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (suppressChanges) {
            return;
        }

        suppressChanges = true;
        // Fires at lengths 5, 10 and 15: "12345" becomes "1234-5", and "1234-5678-90123" becomes
        // "1234-5678-9012-3".
        if (editText.getText().length() != 0 && (editText.getText().length()<20) && ((editText.getText().length() % 5) == 0)) {
            String changedEditText;
            if(editText.getText().length()==20)
                changedEditText=editText.getText().toString();
            else
                changedEditText = editText.getText().toString() + "-";

            char ch = changedEditText.charAt(changedEditText.length() - 2);

            if (ch != '-') {
                char[] chars = changedEditText.toCharArray();
                chars[changedEditText.length() -2] = chars[changedEditText.length() - 1];
                chars[changedEditText.length() - 1] = ch;
                changedEditText = new String(chars);
                editText.setText(changedEditText);
                editText.setSelection(changedEditText.length()); //fix reverse texting
            }
        }
        suppressChanges = false;
    }
}
