/*
 * Builds and shows a bottom sheet of reward options, choosing which rows are visible from a type
 * and a reward name, and passes each row tap to a PromotionActionListener. The constructor only
 * stores the listener and context. setUpDialog creates the BottomSheetDialog, stores it in a
 * field, wires the click handlers and shows it. Every row handler calls the listener first and
 * then dismisses that stored dialog. So setUpDialog must run before any tap can be handled, and a
 * second call replaces the dialog that the handlers close.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldalor.Promotion.PromotionActionListener;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

/**
 * Dialog to show options
 */
public class BottomSheetOptionsDialog extends ContextWrapper {

    /**
     * These are the type values setUpDialog compares against. Type 2 also shows the
     * available-stores row and the top divider, and any other value leaves the layout's default
     * visibilities untouched.
     */
    int firstType = 1;
    int secondType = 2;
    /**
     * Set by setUpDialog and dismissed by every click handler.
     */
    BottomSheetDialog dialog;
    Context context;
    PromotionActionListener listener;

    /**
     * Initiates for use
     *
     * @param context context
     */
    public BottomSheetOptionsDialog(Context context, PromotionActionListener listener) {
        super(context);
        this.listener = listener;
        GlobalState instance = GlobalState.instance;
        this.context = context;

    }


    /**
     * Order online clicked
     */
    private void onOrderOnlineClicked(View view) {
        listener.onOrderOnline();
        dialog.dismiss();
    }

    /**
     * Implements On view and redeem click
     */
    private void onViewAndRedeemClicked(View view) {
        listener.onViewAndRedeem();
        dialog.dismiss();
    }

    /**
     * Cancel Clicked
     */
    private void onCancelClicked(View view) {

        dialog.dismiss();
    }

    /**
     * Set up a dialog
     *
     * @return the shown bottom sheet dialog
     */
    public BottomSheetDialog setUpDialog(String rewardName, int type) {


        dialog = new BottomSheetDialog(context);


        View view = View.inflate(this, R.layout.dialog_bottom_sheet, null);
        TextView orderOnline = view.findViewById(R.id.order_online);
        View divider = view.findViewById(R.id.divider_view);
        View divider_top = view.findViewById(R.id.divider_view_top);
        TextView viewAndRedeem = view.findViewById(R.id.view_and_redeem);
        TextView availableAt = view.findViewById(R.id.available_stores);

        // Type 1 only toggles the order-online and view-and-redeem rows and the divider between
        // them. "ROTIA" shows only order online, "ROTIS" shows only view and redeem, and any other
        // name shows both with the divider.
        if (type == firstType) {
            // A null name is treated as empty so equals can be called on it, and the empty name
            // falls to the show-both branch.
            if (rewardName == null) {
                rewardName = "";
            }
            if (rewardName.equals("ROTIA")) {
                orderOnline.setVisibility(View.VISIBLE);
                viewAndRedeem.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else if (rewardName.equals("ROTIS")) {
                divider.setVisibility(View.GONE);
                orderOnline.setVisibility(View.GONE);
                viewAndRedeem.setVisibility(View.VISIBLE);
            } else {
                orderOnline.setVisibility(View.VISIBLE);
                viewAndRedeem.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        } else if (type == secondType) {
            // Type 2 uses the same three cases but also forces the available-stores row and the
            // top divider visible in every case.
            if (rewardName == null) {
                rewardName = "";
            }
            if (rewardName.equals("ROTIA")) {
                orderOnline.setVisibility(View.VISIBLE);
                availableAt.setVisibility(View.VISIBLE);
                divider_top.setVisibility(View.VISIBLE);
                viewAndRedeem.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else if (rewardName.equals("ROTIS")) {
                divider.setVisibility(View.GONE);
                orderOnline.setVisibility(View.GONE);
                availableAt.setVisibility(View.VISIBLE);
                divider_top.setVisibility(View.VISIBLE);
                viewAndRedeem.setVisibility(View.VISIBLE);
            } else {
                orderOnline.setVisibility(View.VISIBLE);
                viewAndRedeem.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                availableAt.setVisibility(View.VISIBLE);
                divider_top.setVisibility(View.VISIBLE);
            }
        }
        TextView cancel = view.findViewById(R.id.cancel);


        // All four rows get listeners even when hidden; a GONE view receives no taps, so only
        // visible rows can reach the listener.
        availableAt.setOnClickListener(
                view1 ->
                {
                    BottomSheetOptionsDialog.this.onAvailableAtClicked(view1);
                }
        );
        orderOnline.setOnClickListener(
                view1 ->
                {
                    BottomSheetOptionsDialog.this.onOrderOnlineClicked(view1);
                }
        );
        viewAndRedeem.setOnClickListener(
                view1 ->
                {
                    BottomSheetOptionsDialog.this.onViewAndRedeemClicked(view1);
                }
        );
        cancel.setOnClickListener(
                view1 ->
                {
                    BottomSheetOptionsDialog.this.onCancelClicked(view1);
                }
        );
        dialog.setContentView(view);

        dialog.show();
        return dialog;

    }



    /**
     * Passes the tap to the listener and closes the sheet, like the other row handlers.
     */
    private void onAvailableAtClicked(View view) {
        listener.onAvailableAt();
        dialog.dismiss();
    }
}
