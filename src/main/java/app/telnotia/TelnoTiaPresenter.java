package app.telnotia;

import com.zaldalor.Search.TelnoTia.Model.TelnoTiaRequest;

import base.BasePresenter;

public interface TelnoTiaPresenter extends BasePresenter
{
    /**
     * Starts a city lookup. Results come back through the view given to the implementation.
     */
    void request(TelnoTiaRequest request);
}
