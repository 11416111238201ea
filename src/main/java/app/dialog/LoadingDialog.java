/*
 * Builds a fixed spinner dialog that the user cannot cancel. The constructor centres the window,
 * puts one large LoadingView in a vertical layout and tints its indicator from the value
 * ApplicationIdHelper returns, so callers only need show and dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.util.ApplicationIdHelper;

import com.zaldalor.progress.LoadingView;
import com.zaldalor.quesada.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);

        // Gravity takes effect only once the attributes are written back through setAttributes.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // Back presses cannot cancel this dialog, so whoever shows it must dismiss it when the
        // work finishes.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The same MATCH_PARENT by WRAP_CONTENT params size both the spinner inside the layout and
        // the layout inside the dialog content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LoadingView loadingView =  new LoadingView(context, null, R.style.LoadingView_Large);

        // indicator colour follows the application id of the build
        switch (new ApplicationIdHelper(context).getApplicationId()) {

            // Ids 1 and 2 share the default primary colour, and 4 and 5 share one colour, because
            // their cases fall through to a single call.
            case 1:
            case 2:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary));
                break;

            case 3:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_TheStand));
                break;

            case 4:
            case 5:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_ChronicTacos));
                break;

            case 6:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_WavesCoffee));
                break;
            case 7:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_Klatch));
                break;
            case 8:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_Kekuli));
                break;

            case 9:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_Nexus));
                break;

            case 10:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_Brioche));
                break;

            case 11:
                loadingView.setIndicatorColor(context.getResources().getColor(R.color.primary_michel));
                break;

            // Any id outside 1 to 11, including zero or negative values, ends up with a black
            // indicator.
            default:loadingView.setIndicatorColor(context.getResources().getColor(R.color.black));

        }

        layout.addView(loadingView, params);
        addContentView(layout, params);
    }



    /**
     * Adds nothing to Dialog.show and only delegates to it.
     */
    @Override
    public void show() {
        super.show();
    }
}
