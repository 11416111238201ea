/*
 * Hosts the settings screen. It sets up the toolbar with a custom title view and a back icon
 * chosen by application id, then places SettingsFragment in the frame. Both the system back and
 * the toolbar home button finish the activity directly rather than popping the fragment back
 * stack.
 */
package com.zaldalor.Setting;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.util.ApplicationIdHelper;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.quesada.R;

public class SettingActivity extends BaseActivity {

    Toolbar toolbar;
    AppCompatTextView toolbarTitle;

    @Override
    public void onBackPressed() {
        // Finishing here skips popping the back-stack entry added in onCreate, so back never
        // leaves an empty frame.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar because the action bar's own title is
        // cleared below.
        toolbarTitle = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        // Clearing the default title stops it from showing next to the custom title view.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();
        // Application ids 1, 2, 10 and 11 use the standard back arrow; all others use the alternate icon
        if (applicationId != 1 &&
                applicationId != 2 &&
                applicationId != 10 &&
                applicationId != 11) {
            // For example, application id 3 gets this icon, while id 10 takes the else branch.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        toolbarTitle.setText(getResources().getString(R.string.TAG_SETTINGS));

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This also runs when savedInstanceState is non-null, so a restored fragment is replaced
        // by a new instance.
        transaction.replace(R.id.frame_layout, settingsFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and finishes the activity through
        // onBackPressed; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
