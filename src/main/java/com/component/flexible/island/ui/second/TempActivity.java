/*
 * Shows the current temperature, humidity and wind speed for one city, fetched from a weather HTTP
 * API through Retrofit. The city's province, name and code live in the "weather_radar" SpUtils
 * store. init() reads them and onResume reads them again, with the field defaults used until
 * something is saved. Tapping the location text opens an AddressPicker, and the picked names go to
 * changeCity(). changeCity() maps the name to a code through CityDbUtil, saves all three values
 * and reloads. loadTopData() enqueues an asynchronous request, and its callback fills the views
 * through loadResponseData().
 */
package com.component.flexible.island.ui.second;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.api.WeatherService;
import com.component.flexible.island.model.XmWeatherModel;
import com.component.flexible.island.util.CityDbUtil;
import com.component.flexible.island.util.SpUtils;
import com.component.flexible.island.view.Thermograph;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TempActivity extends AdActivity {


    @BindView(R.id.tv_wd)
    TextView tvWd;
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.tv_sfd)
    TextView tv_fd;
    /**
     * Created in init() and created again on every onResume over the same store name.
     */
    private SpUtils spUtils;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_temp;
    }

    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;


    @BindView(R.id.temp_view)
    Thermograph tempView;
    private String wd;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Defaults used until a city is saved. The code is sent as "weathercn:" + cityNum.
     */
    private String cityNum = "101010100";
    private String province = "北京";
    private String city = "北京";


    @Override
    protected void init() {
        topBar.setTitle("温度计");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        spUtils = new SpUtils(activity, "weather_radar");
        province = spUtils.getValue("weather_province", province);
        cityNum = spUtils.getValue("weather_city_num", cityNum);
        city = spUtils.getValue("weather_city", city);
        tvLocation.setText(city);
        tvLocation.setOnClickListener(v -> {
            //城市列表选择
            selectCity();
        });
        loadTopData();
    }

    private void loadTopData() {

        // A new Retrofit client is built on every load. The base URL can be replaced through the
        // "weather.url" system property.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("weather.url", "https://weatherapi.market.xiaomi.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WeatherService service = retrofit.create(WeatherService.class);
        // The location argument is the prefixed city code; the default gives
        // "weathercn:101010100". The other arguments are fixed strings.
        Call<XmWeatherModel> call = service.getWeather("0", "0", "weathercn:" + cityNum, "1", "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn");
        // Retrofit on Android delivers both callbacks on the main thread, so they can update views
        // and show toasts directly.
        call.enqueue(new Callback<XmWeatherModel>() {
            @Override
            public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                Log.i("", "response =" + response);
                // Only HTTP 2xx responses reach loadResponseData(). Any other status shows the
                // same toast as a network failure.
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

    /**
     * Reads the current conditions from the parsed body and fills the three text views and the
     * thermograph.
     */
    private void loadResponseData(XmWeatherModel response) {
        XmWeatherModel.CurrentModel.TemperatureModel temperature = response.getCurrent().getTemperature();

        XmWeatherModel.FeelsLikeModel feelsLike = response.getCurrent().getFeelsLike();

        // The temperature is shown with the feels-like unit, not a unit from the temperature
        // model. For example, value "25" with unit "°C" shows "25°C".
        String unit = feelsLike.getUnit();

        String value = temperature.getValue();

        tvWd.setText(value + unit);

        // The value must be a plain number string, or parseFloat throws NumberFormatException.
        tempView.setValue(Float.parseFloat(value));
        wd = value;

        String humidity = response.getCurrent().getHumidity().getValue();

        // "%" is appended, so the humidity value is expected to be a bare number.
        tv_sd.setText(humidity + "%");

        XmWeatherModel.Wind wind = response.getCurrent().getWind();

        String speed = wind.getSpeed().getValue();

        String speedUnit = wind.getSpeed().getUnit();

        // Speed and unit are joined with no space between them.
        tv_fd.setText(speed + speedUnit);


    }


    private void selectCity() {

        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode(1);
        // The picked names are written into the fields before any lookup. changeCity() then
        // decides whether they are kept and saved.
        picker.setOnAddressPickedListener((province1, city1, county) -> {
            this.province = province1.getName();
            this.city = city1.getName();
            changeCity();
        });
        picker.show();

    }

    /**
     * If no code matches the picked city name nothing is saved or reloaded, and city goes back to
     * the name still shown, the one whose weather is on screen.
     */
    private void changeCity() {
        String cityCode = CityDbUtil.queryCityNumByName(city);
        if (TextUtils.isEmpty(cityCode)) {
            city = tvLocation.getText().toString();
            return;
        }
        // All three values are saved together, so init() and onResume restore a matching name and
        // code.
        cityNum = cityCode;
        spUtils.putValue("weather_province", province);
        spUtils.putValue("weather_city_num", cityNum);
        spUtils.putValue("weather_city", city);
        tvLocation.setText(city);
        loadTopData();
    }


    /**
     * Rereads the store and reloads only when the saved city code differs from cityNum. After
     * changeCity() the two already match, so no second request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        spUtils = new SpUtils(activity, "weather_radar");

        province = spUtils.getValue("weather_province", province);
        String cityTemp = spUtils.getValue("weather_city", city);
        // Shows the in-memory city first. The stored name replaces it only when the code changed.
        tvLocation.setText(city);

        String numTemp = spUtils.getValue("weather_city_num", cityNum);
        if (!numTemp.equals(cityNum)) {
            cityNum = numTemp;
            city = cityTemp;
            tvLocation.setText(cityTemp);
            loadTopData();
        }

    }
}
