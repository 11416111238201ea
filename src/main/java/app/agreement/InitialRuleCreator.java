/*
 * Wraps the given context, which must be an Activity, in an AgreementBinder and applies its
 * agreement text setup.
 */
package app.agreement;

import android.content.Context;
import android.os.Bundle;

public class InitialRuleCreator {

    public void createInitialRule(Context context, Bundle bundle) {
        AgreementBinder uiBinder = new AgreementBinder(context);
        uiBinder.applyInitialRule(bundle);
    }
}
