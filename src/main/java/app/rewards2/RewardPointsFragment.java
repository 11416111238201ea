/*
 * Shows the user's reward program: point balance, redeem and earn rules, and program terms.
 * onViewCreated binds the views and, when a network is available, asks the RewardCardPresenter for
 * the reward card; the presenter answers through the RewardCardView methods below. showProgress
 * hides the main, no-network and connection-issue layouts. Success then shows the main layout, and
 * either error shows the connection-issue layout, whose retry button, like the no-network one,
 * requests again. On success the phone and email confirmation flags are also written back into the
 * user JSON kept in GlobalState.
 */
package app.rewards2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import json.JsonConverter;
import app.request2.RequestType;
import app.rewardcard.RewardCardView;
import app.rewardpresenter.RewardCardPresenter;
import app.rewardpresenter.RewardCardPresenterImpl;
import app.rewards3.EarnRule;
import app.rewards3.RewardProgram;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.EarnRules.EarnRuleActivity;
import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.adapter.EarnedPointsAdapter;
import com.zaldalor.adapter.RedeemPointRuleAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

public class RewardPointsFragment extends Fragment implements RewardCardView,View.OnClickListener {
    private NetworkChecker networkUtil;
    private LoadingDialog progressDialog;
    /**
     * Host activity captured in onAttach and cleared in onDetach; used for dialogs, toasts,
     * intents and helpers.
     */
    private Activity activity;
    private GlobalState globalState;
    /**
     * Parsed from GlobalState in onCreate; supplies the auth key and contact id for each reward
     * card request.
     */
    private UserAccount userInfo;
    private RewardCardPresenter presenter;
    /**
     * Null until onRewardCardSuccess stores the presenter's result; setUpView and the history
     * click read it.
     */
    private RewardProgram rewardCard;

    /**
     * Starts empty and is replaced by the earn rules of each successful reward card.
     */
    List<EarnRule> earnPointsRules=new ArrayList<>();

    private RecyclerView redeemPointRuleRecyclerView, earnPointRuleRecyclerView;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private TextView rewardPointsText;
    private FrameLayout mainLayout;
    TextView rewardOfferingText, programTermsText, programDetailsText;

    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static RewardPointsFragment newInstance() {
        Bundle args = new Bundle();
        RewardPointsFragment fragment = new RewardPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers getActivity(); otherwise the attaching Context is cast to FragmentActivity.
        // onCreate relies on this field being set first for NetworkChecker.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalState = GlobalState.instance;
        // Reads the stored user JSON once per fragment creation; onRewardCardSuccess parses it
        // again to pick up the latest copy.
        userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
        // The presenter receives this fragment as its RewardCardView, so its callbacks land in the
        // methods below.
        presenter = new RewardCardPresenterImpl(this);
        networkUtil = new NetworkChecker(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        activity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both no-network retry ids share one handler. With a network, the layout is hidden
            // and the same reward card request is sent; without one, a toast is shown and the
            // layout stays.
            case R.id.common_no_network_layout_retry_button:
            case R.id.common_no_network_layout_retry_image:
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.requestRewardCard(new BaseRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), "269", new LanguageHelper(activity).getlanguage()));
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // Same retry flow for the connection-issue layout that the error callbacks show.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    presenter.requestRewardCard(new BaseRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), "269", new LanguageHelper(activity).getlanguage()));
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens EarnRuleActivity with the last loaded reward card under the "rewardpoint"
            // extra.
            case R.id.rewardHistory:
                Intent intent = new Intent(activity, EarnRuleActivity.class);
                intent.putExtra("rewardpoint", rewardCard);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView rewardHistory = view.findViewById(R.id.rewardHistory);
        rewardPointsText = view.findViewById(R.id.rewardPoints);
        mainLayout = view.findViewById(R.id.main_layout);
        redeemPointRuleRecyclerView = view.findViewById(R.id.redeem_point_rule_recycler_view);
        earnPointRuleRecyclerView = view.findViewById(R.id.earn_point_rule_recycler_view);
        rewardOfferingText = view.findViewById(R.id.common_program_terms_and_details_reward_offering_text);
        programTermsText = view.findViewById(R.id.common_program_terms_and_details_program_terms_text);
        programDetailsText = view.findViewById(R.id.common_program_terms_and_details_program_details_text);

        // Each RecyclerView needs its own LayoutManager, since one LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);

        redeemPointRuleRecyclerView.setHasFixedSize(true);
        // Only the redeem list gets divider lines.
        redeemPointRuleRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        redeemPointRuleRecyclerView.setLayoutManager(linearLayoutManager);
        redeemPointRuleRecyclerView.setItemAnimator(new DefaultItemAnimator());

        earnPointRuleRecyclerView.setHasFixedSize(true);
        earnPointRuleRecyclerView.setLayoutManager(linearLayoutManager2);
        earnPointRuleRecyclerView.setItemAnimator(new DefaultItemAnimator());

        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        Button retryButton = view.findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);

        connectionIssueLayout = view.findViewById(R.id.connection_issue_layout);
        Button connectionRetry = view.findViewById(R.id.common_connection_issue_layout_retry_button);

        rewardHistory.setOnClickListener(this);
        connectionRetry.setOnClickListener(this);
        rewardPointsText.setOnClickListener(this);
        // The first request is sent only when a network is available; otherwise the no-network
        // layout replaces the main layout until its retry succeeds.
        if (networkUtil.isNetworkAvailable()) {

            presenter.requestRewardCard(new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(activity).getlanguage()));
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(RequestType type) {
        // A new LoadingDialog is made on each call; dismissProgress closes the latest one.
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        // All three content layouts are hidden while loading; the callbacks then show whichever
        // one fits the outcome.
        mainLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
    }


    @Override
    public void dismissProgress(RequestType type) {
        // The null check covers a dismiss that comes before any showProgress has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRewardCardSuccess(RewardProgram rewardCardSuccess) {

        // A null result changes nothing, so the layouts stay as showProgress left them.
        if (rewardCardSuccess != null) {
            this.rewardCard = rewardCardSuccess;
            rewardCard.getRedeemPointsRule();
            earnPointsRules = rewardCard.getEarnPointsRule();
            // The user JSON is read again from GlobalState, updated with the card's phone and
            // email confirmation flags, and stored back in GlobalState.
            userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
            userInfo.setPhone_confirmed(rewardCardSuccess.getPhone_confirmed());
            userInfo.setEmail_confirm(rewardCardSuccess.getEmail_confirmed());
            String userInfoJson = new JsonConverter().toJson(userInfo);
            globalState.setValidUserInfo(userInfoJson, 1);

            mainLayout.setVisibility(View.VISIBLE);
            // The balance is rendered before setUpView fills the lists and terms from rewardCard,
            // which was stored above.
            setData(rewardCardSuccess.getBalancePoints());
            setUpView();
        }
    }

    @Override
    public void onInvalidResponse(RequestType type, ApiStatus apiStatus) {
        // Invalid responses and network issues are shown the same way: the connection-issue layout
        // with its retry button replaces the main layout.
        connectionIssueLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(activity, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(activity).clearSession();
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ApiStatus apiStatus) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    public void setData(String balance) {
        // A null balance shows as 0; any other value must be a plain decimal integer for
        // Integer.parseInt.
        if (balance == null)
            balance = "0";
        int rewardPoints = Integer.parseInt(balance);
        // Example: balance "120" gives "120\nReward Points", length 17. The first 17 - 13 = 4
        // characters, "120" plus the line break, become bold at 1.5x size, and the label becomes
        // 0.7x size.
        String text = rewardPoints + "\nReward Points";
        SpannableString sS = new SpannableString(text);
        // the last 13 characters are the "Reward Points" label
        sS.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sS.setSpan(new RelativeSizeSpan(1.5f), 0, text.length() - 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sS.setSpan(new RelativeSizeSpan(.7f), text.length() - 13, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Black is applied to the whole text, number and label alike.
        sS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), 0);
        rewardPointsText.setText(sS);
    }

    public void setUpView() {
        // The redeem adapter gets the whole reward card, while the earn adapter gets only the earn
        // rule list stored in onRewardCardSuccess.
        RecyclerView.Adapter sidedishAdapter = new RedeemPointRuleAdapter(activity, rewardCard);
        redeemPointRuleRecyclerView.setAdapter(sidedishAdapter);
        sidedishAdapter.notifyDataSetChanged();

        RecyclerView.Adapter earnedPointsAdapter = new EarnedPointsAdapter(activity, earnPointsRules);
        earnPointRuleRecyclerView.setAdapter(earnedPointsAdapter);
        earnedPointsAdapter.notifyDataSetChanged();

        rewardOfferingText.setText(rewardCard.getReward_offering());
        programTermsText.setText(rewardCard.getProgram_terms());
        // Only the program terms text gets the primary link color.
        programTermsText.setLinkTextColor(getResources().getColor(R.color.primary));
        programDetailsText.setText(rewardCard.getProgram_details());
    }
}
