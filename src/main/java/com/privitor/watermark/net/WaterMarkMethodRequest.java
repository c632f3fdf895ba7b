/*
 * Fetches a city's weather by adcode and key through the shared Retrofit setup in MethodsRequest.
 * The result arrives at the caller's observer.
 */
package com.privitor.watermark.net;

import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.thl.commonframe.bean.weather.BaseWeatherModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Weather "lives" of a city (adcode), from server_url.
 */
public class WaterMarkMethodRequest {

    interface Api {
        @GET("weather/weatherInfo")
        Observable<BaseWeatherModel> getWeather(@Query("city") String city, @Query("key") String key);
    }

    public static void getWeather(String cityId, String key, BaseObserver<BaseWeatherModel> observer) {
        // MethodsRequest builds the service from Api and subscribes the observer to the request's
        // Observable.
        MethodsRequest.subscribe(MethodsRequest.create(Api.class).getWeather(cityId, key), observer);
    }
}
