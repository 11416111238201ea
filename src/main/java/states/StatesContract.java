/*
 * Presenter contract that adds requesting the state list to the base presenter.
 */
package states;

import base.BasePresenter;
import com.zaldalor.State.Model.StateRequest;

public interface StatesContract extends BasePresenter {
  void request(StateRequest request);
}
