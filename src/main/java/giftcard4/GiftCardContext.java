/*
 * Shows or hides the gift card management buttons of the wrapped Activity according to the
 * merchant setting held in GlobalState. applyInitialRule looks up the buttons, the no-gift-card
 * layout and the shared no-result text by view id, and sets the no-result message. It then
 * compares each setting string to "false" ignoring case. The transfer balance button may be made
 * visible, the other buttons are only hidden, and the no-gift-card layout is only shown. The base
 * context must be an Activity whose layout contains these views.
 */
package giftcard4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

import merchant.MerchantSetting;

/**
 * Implementation of App Rules. Application Rules needs to be applied to Activity Context. So extends to ContextWrapper.
 */
public class GiftCardContext extends ContextWrapper{

    /**
     * The base context is cast to Activity in applyInitialRule, so it must be one.
     */
    public GiftCardContext(Context base) {
        super(base);
    }


    /**
     * Method to apply dynamic rules.
     */
    public void applyInitialRule(Bundle rule) {
        /**
         * Implement Business Rules
         *
         * The merchant setting from GlobalState enables and disables the gift card actions.
         */
        final Activity activity= (Activity) getBaseContext();
        GlobalState myGlobalState = GlobalState.instance;
        LinearLayout transferBalanceLayout = activity.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        LinearLayout connectGiftCardLayout = activity.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        LinearLayout setDefaultLayout = activity.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        LinearLayout noGiftCardLayout = activity.findViewById(R.id.fragment_manage_no_gift_card_layout);
        TextView noResultTextView=activity.findViewById(R.id.common_no_result_response);
        // The message is set before the null check, so it applies even when no merchant setting is
        // loaded.
        noResultTextView.setText("Sorry you don't have any gift \n card available");
        // With no merchant setting, every layout keeps the visibility it already had.
        if(myGlobalState.getMerchantSetting()!=null) {

            MerchantSetting merchantSetting = myGlobalState.getMerchantSetting();
            // Settings are strings: "false" in any case hides the button, while any other value,
            // such as "true", makes it visible.
            if (merchantSetting.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false")) {
                transferBalanceLayout.setVisibility(View.GONE);
            } else {
                transferBalanceLayout.setVisibility(View.VISIBLE);
            }

            // Unlike the transfer button, the connect and set-default buttons are only hidden here
            // and never shown.
            if (merchantSetting.getEnable_connect_gift_card().equalsIgnoreCase("false")) {
                connectGiftCardLayout.setVisibility(View.GONE);
            }
            if (merchantSetting.getSet_default_gift_card().equalsIgnoreCase("false")) {
                setDefaultLayout.setVisibility(View.GONE);
            }

            // The empty-state layout is shown only when both set-default and transfer-balance are
            // "false"; the connect setting plays no part.
            if (merchantSetting.getSet_default_gift_card().equalsIgnoreCase("false") && merchantSetting.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false")) {
                noGiftCardLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
