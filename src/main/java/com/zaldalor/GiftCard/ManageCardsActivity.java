/*
 * Hosts the gift card management screens in one frame. It starts with ManageGiftCardsFragment, and
 * when that fragment reports a button press through GiftCardButtonListener, it swaps in the
 * transfer, connect or set-default fragment on the back stack, or leaves on the done button. The
 * GiftCardList received from the caller is handed unchanged to each fragment. Touches on the frame
 * hide the soft keyboard.
 */
package com.zaldalor.GiftCard;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.giftcard6.GiftCardDefaultFragment;
import app.util.ApplicationIdHelper;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.quesada.R;

import giftcard6.GiftCardButtonListener;

import connect.ConnectCardFragment;

import transfer.TransferBalanceFragment;

public class ManageCardsActivity extends BaseActivity implements GiftCardButtonListener, View.OnTouchListener {

    /**
     * The list from the "gift_card" extra. It is null when the caller had no list, and it is
     * passed on as-is to every fragment, which decides what to disable.
     */
    private GiftCardList giftCard;
    Toolbar toolbar;
    AppCompatTextView titleText;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cards);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        titleText = (AppCompatTextView)toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int appid = applicationIdHelper.getApplicationId();
        if(appid == 1 || appid == 2 ||appid == 10 ||appid == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        titleText.setText("Manage Gift Cards");
        giftCard =  (GiftCardList) getIntent().getSerializableExtra("gift_card");
        // Transfer, connect and set-default change the cards on the server, so the caller
        // (GiftCardActivity, request code 1) is always asked to reload: result code 1.
        setResult(1);
        findViewById(R.id.activity_manage_cards_frame_layout).setOnTouchListener(this);
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in the frame.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.activity_manage_cards_frame_layout,ManageGiftCardsFragment.newInstance(giftCard));
            transaction.commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Types 1 to 3 replace the frame's fragment and add the change to the back stack, so back
     * returns to the menu instead of closing the screen. Type 4, sent by the menu's done button,
     * goes through normal back handling; with the menu showing and nothing on the back stack, that
     * finishes the activity with the result set in onCreate. Any other value does nothing.
     */
    @Override
    public void onManageGiftCardButtonListener(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch(type)
        {
            case 1:
                transaction.replace(R.id.activity_manage_cards_frame_layout, TransferBalanceFragment.newInstance(giftCard));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 2:
                transaction.replace(R.id.activity_manage_cards_frame_layout, ConnectCardFragment.newInstance(giftCard));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.activity_manage_cards_frame_layout, GiftCardDefaultFragment.newInstance(giftCard));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 4:
                super.onBackPressed();
                break;
        }

    }

    /**
     * Returns true so the frame consumes the touch. The keyboard is hidden only when some view has
     * focus and the input service is available.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

//        Hide keypad when touch happens outside of edit text
        if(getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return true;
    }
}
