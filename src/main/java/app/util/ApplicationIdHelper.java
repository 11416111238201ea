/*
 * Supplies a fixed application ID: getApplicationId always returns 2 and also records it in the
 * static lastApplicationId field.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;

public class ApplicationIdHelper extends ContextWrapper {
    private  static int lastApplicationId;

    public ApplicationIdHelper(Context base) {
        super(base);
    }

    public int getApplicationId()
    {
        int applicationId=2;
        this.lastApplicationId=applicationId;
        return applicationId;
    }
}
