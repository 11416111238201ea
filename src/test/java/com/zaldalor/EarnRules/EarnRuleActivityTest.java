/*
 * Builds the earn-rule screen from the seeded reward program, passed as the "rewardpoint" extra.
 * It checks the two listed earn rules, the offering and details texts, and the two links in the
 * terms text.
 */
package com.zaldalor.EarnRules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.rewards3.RewardProgram;

public class EarnRuleActivityTest extends ServerTest {

    @Test
    public void showsTheProgramsEarnRulesOfferingDetailsAndTermsLink() {
        // The program comes from the server's seeded data through Gson and travels as a
        // serializable extra, the same key the rewards tab uses to open this screen.
        RewardProgram program = new Gson().fromJson(server.db.get("reward_program"), RewardProgram.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarnRuleActivity.class).putExtra("rewardpoint", program);
        EarnRuleActivity activity = Robolectric.buildActivity(EarnRuleActivity.class, intent).setup().get();

        RecyclerView rules = activity.findViewById(R.id.earn_point_rule_recycler_view);
        // The adapter holds two rules. Only the second row's points text is checked, which is "50
        // points".
        assertEquals(2, rules.getAdapter().getItemCount());
        assertEquals("50 points", ((TextView) rules.getChildAt(1).findViewById(R.id.recyclerview_dollar_ratio_earned_points_points)).getText().toString());
        assertEquals("Earn 1 point for every dollar you spend", ((TextView) activity.findViewById(R.id.common_program_terms_and_details_reward_offering_text)).getText().toString());
        assertEquals("Points never expire while your account is active.", ((TextView) activity.findViewById(R.id.common_program_terms_and_details_program_details_text)).getText().toString());

        Spanned terms = (Spanned) ((TextView) activity.findViewById(R.id.common_program_terms_and_details_program_terms_text)).getText();
        // Exactly two clickable spans are expected: the first over the phrase "terms and
        // conditions" and the second over the site address text itself.
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("terms and conditions", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("https://quesada.example.com/", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
    }
}
