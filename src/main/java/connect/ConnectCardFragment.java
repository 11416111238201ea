package connect;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaldalor.GiftCard.ConnectGiftCard.ConnectGiftCardActivity;
import com.zaldalor.pojo.GiftCard;
import com.zaldalor.pojo.GiftCardList;

import java.util.ArrayList;
import java.util.List;

/**
 * The connect entry of ManageCardsActivity's menu. The connect screen is ConnectGiftCardActivity:
 * this fragment opens it with the card list it was given, takes back the list with the connected
 * card, and returns to the manage menu.
 */
public class ConnectCardFragment extends Fragment {

    private GiftCardList giftCard;

    /**
     * Passes the card list (null allowed) through the arguments under "gift_card".
     */
    public static Fragment newInstance(GiftCardList giftCardList) {
        ConnectCardFragment fragment = new ConnectCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", giftCardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftCard = (GiftCardList) getArguments().getSerializable("gift_card");
        // A restored fragment's connect screen is already open.
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), ConnectGiftCardActivity.class);
            intent.putExtra("gift_card", giftCard);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a list given, ConnectGiftCardActivity always sends it back, the new card added; the
        // other manage fragments read the same list.
        if (giftCard != null && data != null) {
            List<GiftCard> cards = new ArrayList<>(((GiftCardList) data.getSerializableExtra("gift_card")).getCards());
            giftCard.getCards().clear();
            giftCard.getCards().addAll(cards);
        }
        getParentFragmentManager().popBackStack();
    }
}
