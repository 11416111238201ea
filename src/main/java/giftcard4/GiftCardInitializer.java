/*
 * Wraps the given context in a GiftCardContext and applies its gift card visibility rules once;
 * the context must be an Activity.
 */
package giftcard4;

import android.content.Context;
import android.os.Bundle;

public class GiftCardInitializer {

    public void createInitialRule(Context context, Bundle bundle){
        final GiftCardContext giftCardContext=new GiftCardContext(context);
        /**
         * Now apply rule for this page.
         */
        giftCardContext.applyInitialRule(null);
    }
}
