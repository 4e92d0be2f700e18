package com.component.flexible.island.api;

import com.component.flexible.island.model.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {

    @GET("/wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String location,
                                    @Query("longitude") String latitude,
                                    @Query("locationKey") String city,
                                    @Query("days") String days,
                                    @Query("appKey") String appkey,
                                    @Query("sign") String sign,
                                    @Query("isGlobal") String isGlobal,
                                    @Query("locale") String locale);
}
