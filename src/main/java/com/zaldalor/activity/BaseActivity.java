/*
 * Colors the status bar for each activity that extends this class, then applies the activity
 * theme. The theme code from ThemeManager selects the status bar color. Every case also asks for
 * dark status bar icons on API 23 and up, then calls setstatuscolor, which makes the bar
 * transparent for three listed activity classes. The window field is set only on API 21 and above,
 * inside onCreate, and setstatuscolor reads it, so setstatuscolor must not run before that.
 */
package com.zaldalor.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldalor.quesada.R;

import app.util.ThemeManager;

public class BaseActivity extends AppCompatActivity {

    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window = getWindow();
            // Drawing system bar backgrounds must be on and translucent status must be off, or the
            // colors set below have no effect on the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Theme codes 1, 2, 10 and 11 each pick their own color resource; any other code falls
            // back to grey.
            switch (ThemeManager.getThemeCode(this)) {

                case 1:
                    getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // setSystemUiVisibility replaces all visibility flags with this single
                        // one, which gives dark status icons suited to a light bar.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    }
                    setstatuscolor();
                    break;

                case 2:
                    window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_Quesada));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    }
                    setstatuscolor();
                    break;

                case 11:
                    window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_michel));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    }
                    setstatuscolor();
                    break;


                case 10:
                    getWindow().setStatusBarColor(getResources().getColor(R.color.primary_Brioche));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    }
                    setstatuscolor();
                    break;

                default:
                    window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.grey));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    }
                    setstatuscolor();

                    break;

            }
        }
        // The window changes are made before super.onCreate, so they are in place before any
        // subclass sets its content view.
        super.onCreate(savedInstanceState);
        ThemeManager.setActivityTheme(this);
    }


    /**
     * Matches the exact class name, ignoring case, so a renamed or moved subclass would no longer
     * get the transparent bar.
     */
    public void setstatuscolor() {
        if ((getClass().getName().equalsIgnoreCase("com.zaldalor.activity.SplashActivity") ||
                getClass().getName().equalsIgnoreCase("com.zaldalor.activity.PreLoginActivity") ||
                getClass().getName().equalsIgnoreCase("com.zaldalor.Verification.VerificationActivity"))) {
            // Re-adds the translucent flag that onCreate cleared, letting the layout draw under a
            // transparent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

        }
    }


}
