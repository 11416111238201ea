package rules;

import android.content.Context;
import android.os.Bundle;

/**
 * Application rules of the entry screen. The screen sets its own texts, fonts and buttons, and
 * its slider stays hidden, so there is nothing to apply here.
 */
public class RuleInitializer {

    public void createInitialRule(Context context, Bundle bundle) {
    }
}
