/*
 * Looks up cities that match a request through a Retrofit service and reports the outcome to a
 * CitySearchView. request() saves the request and service and enqueues the call with this object
 * as the callback. onResponse sorts the reply by status. An AUTH_FAIL reply starts a login
 * extension, and its success callback resends the saved request through the same service. The
 * authRetried flag, cleared on each new request, allows that resend only once.
 */
package app.matchingcities;

import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import citysearch.CitySearchView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class MatchingCitiesPresenterImpl implements MatchingCitiesPresenter, ExtendLoginCallback, Callback<MatchingCitiesResponse>
{
    private CitySearchView view;
    private MatchingCitiesRequest request;
    private Call<MatchingCitiesResponse> call;
    private ApiService apiService;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public MatchingCitiesPresenterImpl(CitySearchView view){this.view = view;}
    @Override
    public void onExtendLoginFailure(){
        view.dismissProgress(RequestType.MATCHING_CITIES);
        view.onAuthFailure();
    }
    @Override
    public void onExtendLoginSuccess(){
        // Resends with the stored request and apiService, so request() must have run first.
        authRetried = true;
        call = apiService.matchingCities(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(final Call<MatchingCitiesResponse> call, final Throwable throwable){
        view.dismissProgress( RequestType.MATCHING_CITIES);
        view.onServerNetworkIssue(RequestType.MATCHING_CITIES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
    @Override
    public void onResponse(final Call<MatchingCitiesResponse> call, final Response<MatchingCitiesResponse> response){
        if(response.isSuccessful()){
            // Statuses are compared ignoring case. Progress is dismissed inside each branch except
            // AUTH_FAIL, which keeps it showing through the login extension and resend.
            if("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress( RequestType.MATCHING_CITIES);
                view.onSuccessMatchingCities(response.body().getData());
            }else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                final LoginExtender loginExtender = new ExtendLoginClient(this);
                final UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            }else if("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress( RequestType.MATCHING_CITIES);
                // Example: FAIL with data [] and a null message calls onNoCityFound("City not
                // found"). FAIL with null data or at least one city goes to onInvalidResponse.
                if(null != response.body().getData() && response.body().getData().size() == 0){
                    view.onNoCityFound((null != response.body().getMessage()) ? response.body().getMessage() : "City not found");
                }else {
                    view.dismissProgress( RequestType.MATCHING_CITIES);
                    view.onInvalidResponse( RequestType.MATCHING_CITIES, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
                }
            }else {
                view.dismissProgress( RequestType.MATCHING_CITIES);
                view.onServerNetworkIssue( RequestType.MATCHING_CITIES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else{
            view.dismissProgress( RequestType.MATCHING_CITIES);
            view.onServerNetworkIssue( RequestType.MATCHING_CITIES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }
    @Override
    public void request(final MatchingCitiesRequest request){
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.MATCHING_CITIES);
        final OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        // A fresh client and service are built for each request; the service is kept for the
        // resend after a login extension.
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.matchingCities(request);
        call.enqueue(this);
    }
}
