/*
 * Wraps a given Context without adding methods or state.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;

public class ContextWrapperHelper extends ContextWrapper {


    public ContextWrapperHelper(Context context) {
        super(context);
        new ArrayList<>();

    }


}
