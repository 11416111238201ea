/*
 * Fetches the country list for a vendor location and reports the outcome to a CountriesView.
 * requestCountries shows progress and enqueues an asynchronous call with this object as the
 * callback. Retrofit then calls onResponse or onFailure, and every path through those clears the
 * progress indicator before calling one result method on the view.
 */
package app.countries;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.countriesview.CountriesView;
import app.network.ServiceFactory;
import app.request2.RequestType;
import country.CountryListResponse;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountriesRequesterImpl implements CountriesRequester, Callback<CountryListResponse> {
    private CountriesView view;
    /**
     * These hold the last built call and service, and each request overwrites both.
     */
    Call<CountryListResponse> call;
    ApiService apiService;

    public CountriesRequesterImpl(CountriesView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {

        if (response.isSuccessful()){
            view.dismissProgress(RequestType.COUNTRIES);
            // Status is matched ignoring case, so "ok" also counts as success. Any status other
            // than OK or FAIL, including a null one, goes to the server issue branch with the
            // server's own message and status.
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.onCountriesSuccess(response.body().getData());
            }else if ("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.onInvalidResponse(RequestType.COUNTRIES, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }else
                view.onServerNetworkIssue(RequestType.COUNTRIES, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
        }else {
            view.dismissProgress(RequestType.COUNTRIES);
            // A non-2xx reply has no parsed body, so the view gets a fixed message and status.
            view.onServerNetworkIssue(RequestType.COUNTRIES,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }


    @Override
    public void onFailure(Call<CountryListResponse> call, Throwable t) {

        view.dismissProgress(RequestType.COUNTRIES);
        view.onServerNetworkIssue(RequestType.COUNTRIES,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void requestCountries(VendorLocation location) {

        view.showProgress(RequestType.COUNTRIES);
        // A new client and service are built on every call, so nothing is shared between requests.
        OkHttpClient client = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(client).create(ApiService.class);
        call = apiService.countriesList(location);
        call.enqueue(this);

    }
}
