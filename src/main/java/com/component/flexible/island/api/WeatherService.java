/*
 * Declares a Retrofit endpoint that fetches the full weather model with one GET request. Every
 * argument is sent as a query string parameter, and the caller must execute or enqueue the
 * returned Call itself.
 */
package com.component.flexible.island.api;

import com.component.flexible.island.model.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {

    /**
     * Each String argument becomes the matching query parameter, so the caller must format numeric
     * values such as coordinates or the day count as text.
     */
    @GET("/wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String latitude,
                                    @Query("longitude") String longitude,
                                    @Query("locationKey") String locationKey,
                                    @Query("days") String days,
                                    @Query("appKey") String appKey,
                                    @Query("sign") String sign,
                                    @Query("isGlobal") String isGlobal,
                                    @Query("locale") String locale);
}
