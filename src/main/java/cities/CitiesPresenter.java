/*
 * Loads a city list for a given request through Retrofit and passes the list, or an error status,
 * to the city load listener. postDataForCity shows progress, builds a new client and service, and
 * enqueues the call with this object as the callback. onResponse and onFailure dismiss progress
 * before they report.
 */
package cities;

import app.city.CityLoadListener;
import city.CityRequest;
import city.CitiesResponse;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import app.network.ServiceFactory;
import app.request2.RequestType;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CitiesPresenter implements CitiesContract, Callback<CitiesResponse> {

  private CityLoadListener view;
  private Call<CitiesResponse> call;

  public CitiesPresenter(CityLoadListener view) {
    this.view = view;
  }

  @Override public void onFailure(Call<CitiesResponse> call, Throwable t) {
    view.dismissProgress(RequestType.CITIES);
    view.onServerNetworkIssue(RequestType.CITIES,
        new ApiStatus("Server/Network Issue", "Server/Network Issue"));
  }

  @Override
  public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
    // Progress is dismissed once for any HTTP success, before the status is checked.
    if (response.isSuccessful()) {
      view.dismissProgress(RequestType.CITIES);

      if ("OK".equalsIgnoreCase(response.body().getStatus())) {
        view.onCityLoadSuccess(response.body().getData());
      } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
        view.onInvalidResponse(RequestType.CITIES,
            new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      } else {
        view.onServerNetworkIssue(RequestType.CITIES,
            new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      }
    } else {
      view.dismissProgress(RequestType.CITIES);
      view.onServerNetworkIssue(RequestType.CITIES,
          new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
  }

  /**
   * The call is kept in a field and replaced on every request.
   */
  @Override public void postDataForCity(CityRequest cityRequest) {
    view.showProgress(RequestType.CITIES);
    OkHttpClientFactory clientFactory = new OkHttpClientFactory();
    OkHttpClient client = clientFactory.build();
    ServiceFactory serviceFactory = new ServiceFactory();
    Retrofit build = serviceFactory.build(client);
    ApiService api = build.create(ApiService.class);
    call = api.citiesList(cityRequest);
    call.enqueue(this);
  }
}
