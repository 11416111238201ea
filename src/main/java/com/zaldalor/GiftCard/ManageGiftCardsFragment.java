/*
 * Shows the menu of management actions (transfer balance, connect a card, set default card, done)
 * and forwards each press to the hosting activity as a number through GiftCardButtonListener. The
 * host must implement that interface, which onAttach checks. The card list arrives through the
 * newInstance arguments; when it is null, the transfer and set-default entries are disabled and
 * greyed out, while connect and done stay usable.
 */
package com.zaldalor.GiftCard;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.quesada.R;

import giftcard4.GiftCardInitializer;

import giftcard6.GiftCardButtonListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ManageGiftCardsFragment#newInstance} factory method to
 * create an instance of this fragment.
 * */
public class ManageGiftCardsFragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle key for the card list. It is the same name as the intent extra the activities use.
     */
    private static final String ARG_PARAM1 = "gift_card";

    /**
     * Read back from the arguments in onCreate, so it survives fragment recreation. Null means
     * there are no cards, which drives the greyed-out state in onCreateView.
     */
    private GiftCardList giftCard;

    /**
     * Set in onAttach and cleared in onDetach, so button presses are forwarded only while the
     * fragment is attached to its host.
     */
    private GiftCardButtonListener listener;
    ImageView transferBalanceImage,setDefaultImage;
    TextView transferBalanceText,setDefaultText ;
    public ManageGiftCardsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 GiftCardList of gift card.
     * @return A new instance of fragment ManageGiftCardsFragment.
     */
    public static ManageGiftCardsFragment newInstance(GiftCardList param1) {
        // The list travels in the argument Bundle rather than a constructor parameter, because the
        // framework recreates fragments through the empty constructor and restores only their
        // arguments.
        ManageGiftCardsFragment fragment = new ManageGiftCardsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a RuntimeException if the host cannot receive button presses;
        // ManageCardsActivity implements the interface.
        if (activity instanceof GiftCardButtonListener) {
            listener = (GiftCardButtonListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Each button maps to a fixed number that ManageCardsActivity switches on: 1 transfer, 2
        // connect, 3 set default, 4 done. Changing a number here means changing that switch too.
        switch (v.getId())
        {
            case R.id.fragment_manage_gift_cards_transfer_balance_button:
                listener.onManageGiftCardButtonListener(1);
                break;
            case R.id.fragment_manage_gift_cards_connect_a_gift_card_button :
                listener.onManageGiftCardButtonListener(2);
                break;
            case R.id.fragment_manage_gift_cards_set_default_gift_card_button:
                listener.onManageGiftCardButtonListener(3);
                break;
            case R.id.fragment_manage_gift_cards_done_button:
                listener.onManageGiftCardButtonListener(4);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            giftCard = (GiftCardList) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage_gift_cards, container, false);
        LinearLayout transferBalanceButton = view.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        transferBalanceImage = view.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_img);
        transferBalanceText = view.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_text);
        transferBalanceButton.setOnClickListener(this);
        LinearLayout connectGiftCardButton =  view.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        connectGiftCardButton.setOnClickListener(this);
        LinearLayout setDefaultGifrCardButton =  view.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        setDefaultGifrCardButton.setOnClickListener(this);
        setDefaultImage = view.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_img);
        setDefaultText = view.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_text);
        Button doneButton = view.findViewById(R.id.fragment_manage_gift_cards_done_button);
        doneButton.setOnClickListener(this);
        // With no list there is nothing to transfer from or to make default, so those two entries
        // are disabled, dimmed to 0.7 alpha and tinted grey. Connect stays enabled so a first card
        // can be added, and done stays enabled so the screen can be left.
        if (giftCard == null) {
            transferBalanceButton.setEnabled(false);
            transferBalanceButton.setAlpha(0.7f);
            transferBalanceImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.drawer_ash_grey), PorterDuff.Mode.MULTIPLY);
            transferBalanceText.setTextColor(getActivity().getResources().getColor(R.color.drawer_ash_grey));
            setDefaultGifrCardButton.setEnabled(false);
            setDefaultImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.drawer_ash_grey), PorterDuff.Mode.MULTIPLY);
            setDefaultText.setTextColor(getActivity().getResources().getColor(R.color.drawer_ash_grey));
            setDefaultGifrCardButton.setAlpha(0.7f);

        }
        return view;
    }
    /**
     * Dropping the listener here stops a detached fragment from holding on to its old activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new GiftCardInitializer().createInitialRule(getActivity(),null);

    }
}
