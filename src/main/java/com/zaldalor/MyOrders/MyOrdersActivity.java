/*
 * Shows the user's orders in tabs. onCreate loads the layout, takes the shared GlobalState, then
 * builds the toolbar and the tab strip; the tabs must come after GlobalState because they read
 * merchant settings from it. The strip has All, a favourites tab added only when merchant settings
 * exist, and reward points. On each tab change the position is mapped to a fixed index in
 * selectedTab, and loadFragment swaps the matching fragment into frameLayout under fragmentTag.
 */
package com.zaldalor.MyOrders;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.orders.FavOrdersFragment;
import app.orders.MyOrdersFragment;
import app.rewards2.RewardPointsFragment;
import app.util.ApplicationIdHelper;

import com.google.android.material.tabs.TabLayout;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

public class MyOrdersActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {


    Toolbar toolbar;
    AppCompatTextView titleView;
    GlobalState globalState;
    /**
     * Logical tab index: 0 is all orders, 1 is favourites, and any other value is reward points,
     * whatever number of tabs was actually added.
     */
    private int selectedTab = 0;
    /**
     * Tag passed to replace(). loadFragment sets it for indexes 0 and 1 but leaves it as it was
     * for reward points, so that fragment keeps the previous tag.
     */
    private String fragmentTag="Favourites";


    public void initializeToolbar() {

        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper=new ApplicationIdHelper(this);
        int applicationId= applicationIdHelper.getApplicationId();
        // Application ids 1, 2, 10 and 11 get the standard back arrow; any other id gets the
        // alternate icon.
        if(applicationId == 1 || applicationId==2 || applicationId==10 || applicationId==11)getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        titleView.setText(getResources().getString(R.string.TAG_MY_ORDERS));
    }

    public void initiliazetablayout() {

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));

        // The favourites label follows the country code: CAN, in any letter case, picks the
        // Canadian string, and anything else picks the US one.
        if(globalState.getMerchantSetting()!=null)

        {
            tabLayout.addTab(tabLayout.newTab().setText(globalState.getMerchantSetting().getCountry_code().equalsIgnoreCase("CAN") ?
                    getResources().getString(R.string.favourite_can) : getResources().getString(R.string.favorite_usa)));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.reward_points_tab)));

        // The first tab is selected before the listener is attached, so this initial selection
        // does not fire onTabSelected; loadFragment below loads the first fragment directly
        // instead.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.addOnTabSelectedListener(this);
         // When a child at an index is missing or is not a LinearLayout, showDivider does nothing
         // for it.
         showDivider(tabLayout.getChildAt(0));
        showDivider(tabLayout.getChildAt(1));
        loadFragment();

    }

    /**
     * Gives a LinearLayout a 1-pixel grey divider between its children, with 20 pixels of divider
     * padding; any other view, including null, fails the instanceof check and is left untouched.
     */
    public void showDivider(View view){
        if (view instanceof LinearLayout){
            LinearLayout linearLayout=(LinearLayout) view;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.greyColor));
            drawable.setSize(1, 1);
            linearLayout.setDividerPadding(20);
            linearLayout.setDividerDrawable(drawable);
        }
    }

    /**
     * Each call creates a new fragment instance for selectedTab, so returning to a tab rebuilds it
     * rather than reusing the earlier one.
     */
    public void loadFragment() {
        switch (selectedTab) {
            case 0:
                fragmentTag ="All";
                setFragment(MyOrdersFragment.newInstance());
                break;
            case 1:
                fragmentTag ="Favourites";
                setFragment(FavOrdersFragment.newInstance());
                break;
            default:
                setFragment(RewardPointsFragment.newInstance());
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        globalState = GlobalState.instance;
        initializeToolbar();
        initiliazetablayout();

    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, the same path as the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Example without merchant settings: the tabs are All and reward points, so position 1
        // becomes index 2 and the reward points fragment loads.
        selectedTab = tab.getPosition();
        // Without merchant settings there is no favourites tab, so later positions shift by one.
        if (globalState.getMerchantSetting() == null && selectedTab > 0) selectedTab++;
        loadFragment();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is in frameLayout. The transaction is not added to
        // the back stack, so back leaves the activity rather than returning to the previous tab.
        fragmentTransaction.replace(R.id.frameLayout, fragment,fragmentTag);
        fragmentTransaction.commit();
    }
}
