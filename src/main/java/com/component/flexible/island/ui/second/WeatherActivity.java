/*
 * Shows current conditions, an hourly strip and a daily list for one city, read from preferences
 * with Beijing as the default. loadData requests the forecast by city code through Retrofit. On
 * success, loadResponseData turns numeric weather codes into names and icons through weatherInfo
 * and weatherIcon, then fills both adapters. Tapping the location opens an address picker.
 * changeCity looks up the picked city's code, saves it and loads again.
 */
package com.component.flexible.island.ui.second;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.DateWeatherAdapter;
import com.component.flexible.island.adapter.Time5Adapter;
import com.component.flexible.island.api.WeatherService;
import com.component.flexible.island.model.JwtModel;
import com.component.flexible.island.model.JwxsModel;
import com.component.flexible.island.model.WeatherInfoBean;
import com.component.flexible.island.model.XmWeatherModel;
import com.component.flexible.island.util.CityDbUtil;
import com.component.flexible.island.util.SpUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Weather screen: current conditions, the hourly and the daily forecast of the saved city, which it
 * shares with TempActivity under the "weather_radar" preferences.
 */
public class WeatherActivity extends AdActivity {

    /**
     * Indexed by weather code: entry 0 is 晴 and entry 32 is 浓雾. weatherInfo handles code 53 and
     * any code outside the table separately.
     */
    private static final String[] WEATHER_NAMES = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹",
            "雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪",
            "雾", "冻雨", "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨",
            "小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴", "浓雾"};
    /**
     * Monday comes first, so Joda's getDayOfWeek (1 = Monday, 7 = Sunday) minus one indexes it.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_wd)
    TextView tvWd;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.tv_sfd)
    TextView tvFd;
    @BindView(R.id.tv_aqi)
    TextView tvAqi;
    @BindView(R.id.rv_hour)
    RecyclerView rvHour;
    @BindView(R.id.rv_day)
    RecyclerView rvDay;

    private SpUtils spUtils;
    private Time5Adapter time5Adapter;
    private DateWeatherAdapter dateWeatherAdapter;
    private String cityNum = "101010100";
    private String province = "北京";
    private String city = "北京";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void init() {
        topBar.setTitle("天气");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // changeCity saves the chosen city to this same file and these keys, so the choice is read
        // back on the next start.
        spUtils = new SpUtils(activity, "weather_radar");
        province = spUtils.getValue("weather_province", province);
        cityNum = spUtils.getValue("weather_city_num", cityNum);
        city = spUtils.getValue("weather_city", city);
        tvLocation.setText(city);
        tvLocation.setOnClickListener(v -> selectCity());

        rvHour.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        time5Adapter = new Time5Adapter(new ArrayList<>());
        rvHour.setAdapter(time5Adapter);
        rvDay.setLayoutManager(new LinearLayoutManager(activity));
        rvDay.setNestedScrollingEnabled(false);
        dateWeatherAdapter = new DateWeatherAdapter(new ArrayList<>());
        rvDay.setAdapter(dateWeatherAdapter);
        loadData();
    }

    private void loadData() {
        // The weather.url system property can override the base URL. A new Retrofit and service
        // are built on every load.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("weather.url", "https://weatherapi.market.xiaomi.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WeatherService service = retrofit.create(WeatherService.class);
        // The location is sent as "weathercn:" plus cityNum, with a day count of 7 and locale
        // zh_cn.
        Call<XmWeatherModel> call = service.getWeather("0", "0", "weathercn:" + cityNum, "7", "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn");
        call.enqueue(new Callback<XmWeatherModel>() {
            @Override
            public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                // A reply that is not a success shows the same toast as a network failure, and the
                // views keep their old values.
                if (response.isSuccessful()) {
                    loadResponseData(response.body());
                } else {
                    Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<XmWeatherModel> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadResponseData(XmWeatherModel response) {
        XmWeatherModel.CurrentModel current = response.getCurrent();
        WeatherInfoBean info = weatherInfo(current.getWeather());
        ivWeather.setImageResource(weatherIcon(info.getCode()));
        tvWeather.setText(info.getWea());
        tvWd.setText(current.getTemperature().getValue() + current.getTemperature().getUnit());
        tvSd.setText("湿度 " + current.getHumidity().getValue() + "%");
        tvFd.setText("风速 " + current.getWind().getSpeed().getValue() + current.getWind().getSpeed().getUnit());
        tvAqi.setText("空气质量 " + response.getAqi().getAqi());

        // Hourly values start at the hour of their publication time ("2024-05-01T08:00:00+08:00").
        XmWeatherModel.HourlyListModel temperatures = response.getForecastHourly().getTemperature();
        List<String> hourWeathers = response.getForecastHourly().getWeather().getValue();
        // substring(11, 13) takes the two hour digits after the 'T'. Labels count on from that
        // hour, wrapping at midnight: starting at 22, the third entry is (22 + 2) % 24 = 0, shown
        // as "00:00".
        int hour = Integer.parseInt(temperatures.getPubTime().substring(11, 13));
        List<JwxsModel> hours = new ArrayList<>();
        // Runs over the temperature list and reads the weather list at the same index, so the
        // weather list must be at least as long.
        for (int i = 0; i < temperatures.getValue().size(); i++) {
            int code = weatherInfo(hourWeathers.get(i)).getCode();
            hours.add(new JwxsModel(weatherIcon(code), String.format(Locale.CHINA, "%02d:00", (hour + i) % 24), temperatures.getValue().get(i)));
        }
        time5Adapter.setList(hours);

        // Each day's temperature runs from the high to the low, its weather from day to night.
        XmWeatherModel.ForecastDailyModel daily = response.getForecastDaily();
        // The first ten characters are the date; entry i is that date plus i days.
        LocalDate first = LocalDate.parse(daily.getPubTime().substring(0, 10));
        List<XmWeatherModel.RangeModel> dayTemperatures = daily.getTemperature().getValue();
        List<JwtModel> days = new ArrayList<>();
        for (int i = 0; i < dayTemperatures.size(); i++) {
            LocalDate date = first.plusDays(i);
            // Entries 0 and 1 read 今天 and 明天. Later entries use the weekday: a Wednesday gives
            // getDayOfWeek 3, so WEEK[2], 周三.
            String week = i == 0 ? "今天" : i == 1 ? "明天" : WEEK[date.getDayOfWeek() - 1];
            // Only the from half of each day's weather picks the icon. The from wind speed fills
            // the row, and the last field is null.
            int code = weatherInfo(daily.getWeather().getValue().get(i).getFrom()).getCode();
            days.add(new JwtModel(weatherIcon(code), week, date.toString("MM/dd"), dayTemperatures.get(i).getFrom(),
                    dayTemperatures.get(i).getTo(), daily.getWind().getSpeed().getValue().get(i).getFrom(), null));
        }
        dateWeatherAdapter.setList(days);
    }

    /**
     * The weather code of the service with its name; codes beyond the table are unknown.
     */
    private static WeatherInfoBean weatherInfo(String code) {
        // Parses with Integer.parseInt, so a code that is not numeric throws
        // NumberFormatException. "99" yields code 99 and 未知, which weatherIcon maps to the unknown
        // icon.
        WeatherInfoBean info = new WeatherInfoBean();
        int c = Integer.parseInt(code);
        info.setCode(c);
        info.setWea(c >= 0 && c < WEATHER_NAMES.length ? WEATHER_NAMES[c] : c == 53 ? "霾" : "未知");
        return info;
    }

    /**
     * Uses the same codes as WEATHER_NAMES. The rain icon covers showers, the rain grades, their
     * ranges and freezing rain (19). The snow icon covers the snow grades and ranges. Codes 20 and
     * 29–31 share the dust icon.
     */
    private static int weatherIcon(int code) {
        switch (code) {
            case 0:
                return R.mipmap.weather_sunny;
            case 1:
                return R.mipmap.weather_cloudy;
            case 2:
                return R.mipmap.weather_overcast;
            case 3: case 7: case 8: case 9: case 10: case 11: case 12:
            case 19: case 21: case 22: case 23: case 24: case 25:
                return R.mipmap.weather_rain;
            case 4: case 5:
                return R.mipmap.weather_thunder;
            case 6:
                return R.mipmap.weather_sleet;
            case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28:
                return R.mipmap.weather_snow;
            case 18: case 32:
                return R.mipmap.weather_fog;
            case 20: case 29: case 30: case 31:
                return R.mipmap.weather_dust;
            case 53:
                return R.mipmap.weather_haze;
            default:
                return R.mipmap.weather_unknown;
        }
    }

    private void selectCity() {
        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode(1);
        // The county is ignored; only province and city names are kept.
        picker.setOnAddressPickedListener((province1, city1, county) -> {
            this.province = province1.getName();
            this.city = city1.getName();
            // The fields change before changeCity checks the code. A city without a code still
            // replaces province and city in memory, though nothing is saved, shown or loaded.
            changeCity();
        });
        picker.show();
    }

    /**
     * A city without a code in CityDbUtil is neither saved nor loaded.
     */
    private void changeCity() {
        // Looked up by city name only. An empty result also covers the case where CityDbUtil has
        // not opened its database.
        String cityCode = CityDbUtil.queryCityNumByName(city);
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        cityNum = cityCode;
        spUtils.putValue("weather_province", province);
        spUtils.putValue("weather_city_num", cityNum);
        spUtils.putValue("weather_city", city);
        tvLocation.setText(city);
        loadData();
    }
}
