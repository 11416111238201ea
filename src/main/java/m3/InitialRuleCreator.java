package m3;

import android.content.Context;
import android.os.Bundle;

/**
 * Application rules of the connect-gift-card screen. The merchant settings hold no rule for this
 * screen (enable_connect_gift_card only hides the entry on the manage menu), so the screen keeps
 * its layout as inflated.
 */
public class InitialRuleCreator {

    public void createInitialRule(Context context, Bundle bundle) {
    }
}
