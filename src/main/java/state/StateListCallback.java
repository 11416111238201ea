package state;

import base.BaseView;

import java.util.List;

import com.zaldalor.State.Model.State;

public interface StateListCallback extends BaseView {
    /**
     * Called with the loaded states once loading succeeds.
     */
    void onStatesLoadSuccess(List<State> states);
}
