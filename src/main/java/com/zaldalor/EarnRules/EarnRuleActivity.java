/*
 * Shows a reward program's earn rules as a list, together with its reward offering, program
 * details and terms, and makes the first web link in the terms tappable. onCreate reads the
 * serialized RewardProgram from the intent, then setupViews fills the text views and the
 * RecyclerView and calls setupProgramTerms, and finally the toolbar is set up. The program must be
 * in the extras under "rewardpoint", because setupViews reads it without a null check.
 */
package com.zaldalor.EarnRules;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.EarnedPointsAdapter;
import com.zaldalor.quesada.R;

import app.rewards3.RewardProgram;

import app.util.ApplicationIdHelper;
import app.util.LinkSpanBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class EarnRuleActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RewardProgram rewardPoint;
    TextView rewardOfferingText, programTermsText, programDetailsText;

    public static String[] extractLinks(String text) {
        List<String> links = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            Log.d("Janedoeurl", "URL extracted: " + url);
            links.add(url);
        }
        return links.toArray(new String[links.size()]);
    }

    private void setupProgramTerms() {
        String[] link = extractLinks(rewardPoint.getProgram_terms());
        // Without a link in the terms there is nothing to make clickable
        if (link.length == 0) {
            programTermsText.setText(rewardPoint.getProgram_terms());
            return;
        }
        // Only the first extracted link becomes a clickable span coloured primary; any later links
        // stay plain text.
        SpannableString spannableString = new LinkSpanBuilder()
                .clickableSpannableText(this,
                        rewardPoint.getProgram_terms(), link[0], R.color.primary);
        programTermsText.setText(spannableString);
        // Taps reach the clickable span only when LinkMovementMethod is set.
        programTermsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        AppCompatTextView mToolbarTitle = mToolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int AppId = new ApplicationIdHelper(this).getApplicationId();
        // Application ids 1, 2, 10 and 11 get ic_arrow_back; every other id gets the alternate
        // back drawable.
        if ((AppId == 1) || (AppId == 2) || (AppId == 10) || (AppId == 11)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        // The title is a fixed literal rather than a string resource.
        mToolbarTitle.setText("Points Rule");
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.earn_point_rule_recycler_view);
        rewardOfferingText = (TextView) findViewById(R.id.common_program_terms_and_details_reward_offering_text);
        programTermsText = (TextView) findViewById(R.id.common_program_terms_and_details_program_terms_text);
        programDetailsText = (TextView) findViewById(R.id.common_program_terms_and_details_program_details_text);
        rewardOfferingText.setText(rewardPoint.getReward_offering());
        programDetailsText.setText(rewardPoint.getProgram_details());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One row for each entry of the program's earn points rules.
        RecyclerView.Adapter adapter = new EarnedPointsAdapter(this, rewardPoint.getEarnPointsRule());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setupProgramTerms();
    }

    /**
     * Without extras, rewardPoint stays null.
     */
    private void readRewardPoint() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rewardPoint = (RewardProgram) bundle.getSerializable("rewardpoint");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_rule);
        readRewardPoint();
        setupViews();
        initializeToolBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow behaves as the back button.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
