package statelistener;

import com.zaldalor.State.Model.State;

public interface CountryCodeListener {
    /**
     * Receives the State the user chose.
     */
    void getSelectedState(State state);
}
