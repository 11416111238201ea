package app.offers;

import androidx.fragment.app.Fragment;

/**
 * The screen part that lists offers. PromotionAdapter keeps a reference to one but calls nothing
 * on it.
 */
public class OfferPromotionFragment extends Fragment {
}
