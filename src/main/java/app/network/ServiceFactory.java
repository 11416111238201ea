package app.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that ApiService runs on. Call results are handed to the main thread, as
 * Retrofit does on a device.
 */
public class ServiceFactory {

    /** The server's address; it must end with '/'. */
    public static String baseUrl = "https://api.zaldalor.example/";

    public Retrofit build(OkHttpClient httpClient) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
