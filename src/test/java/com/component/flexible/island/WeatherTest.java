/*
 * Runs the weather and thermometer screens against a MockWebServer whose address reaches the app
 * through the "weather.url" system property. Each test enqueues canned replies before opening a
 * screen; replies are handled off the main thread and then posted to it, so await polls the looper
 * until a view changes. takeLocationKey pulls the next recorded request and returns its
 * locationKey parameter, which shows the city code that was asked for. pickProvince drives the
 * city dialog's NumberPicker and OK button, and tearDown destroys every screen, restores the VM
 * name and shuts the server down.
 */
package com.component.flexible.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.flexible.island.ui.second.TempActivity;
import com.component.flexible.island.ui.second.WeatherActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The weather and thermometer screens against a local stand-in of the weather service.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * One reply serves every successful case; it has three hourly and three daily entries,
     * matching the item counts the lists are expected to show.
     */
    private static final String REPLY = "{\"current\":{\"feelsLike\":{\"unit\":\"℃\",\"value\":\"21\"},"
            + "\"humidity\":{\"unit\":\"%\",\"value\":\"60\"},\"temperature\":{\"unit\":\"℃\",\"value\":\"22\"},"
            + "\"weather\":\"1\",\"wind\":{\"direction\":{\"unit\":\"°\",\"value\":\"90\"},\"speed\":{\"unit\":\"km/h\",\"value\":\"10.8\"}}},"
            + "\"forecastDaily\":{\"pubTime\":\"2024-05-01T08:00:00+08:00\","
            + "\"temperature\":{\"unit\":\"℃\",\"value\":[{\"from\":\"28\",\"to\":\"19\"},{\"from\":\"26\",\"to\":\"18\"},{\"from\":\"24\",\"to\":\"17\"}]},"
            + "\"weather\":{\"value\":[{\"from\":\"0\",\"to\":\"1\"},{\"from\":\"7\",\"to\":\"7\"},{\"from\":\"2\",\"to\":\"1\"}]},"
            + "\"wind\":{\"speed\":{\"value\":[{\"from\":\"10\",\"to\":\"5\"},{\"from\":\"12\",\"to\":\"6\"},{\"from\":\"8\",\"to\":\"4\"}]}}},"
            + "\"forecastHourly\":{\"temperature\":{\"pubTime\":\"2024-05-01T22:00:00+08:00\",\"value\":[22,21,20]},"
            + "\"weather\":{\"value\":[1,1,7]}},"
            + "\"aqi\":{\"aqi\":\"45\"}}";

    /**
     * Screens opened through open, in order; the city test reaches its first screen as
     * screens.get(0).
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MockWebServer server;
    /**
     * The real VM name, saved so that tearDown can put it back after setUp pretends to be Dalvik.
     */
    private String vmName;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL ends in "/", as server.url("/") gives it.
        System.setProperty("weather.url", server.url("/").toString());
        // Retrofit hands its callbacks to the main thread only on Android, as on a device.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void tearDown() throws Exception {
        // A live screen stays registered on EventBus.
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        System.setProperty("java.vm.name", vmName);
        System.clearProperty("weather.url");
        server.shutdown();
    }

    @Test
    public void weatherShowsCurrentConditionsAndBothLists() throws Exception {
        server.enqueue(new MockResponse().setBody(REPLY));
        WeatherActivity activity = open(WeatherActivity.class);
        // The first request, before any city is chosen, carries the default key.
        assertEquals("weathercn:101010100", takeLocationKey());
        await(() -> text(activity, R.id.tv_wd).length() > 0);

        assertEquals("22℃", text(activity, R.id.tv_wd));
        assertEquals("多云", text(activity, R.id.tv_weather));
        assertEquals("湿度 60%", text(activity, R.id.tv_sd));
        assertEquals("风速 10.8km/h", text(activity, R.id.tv_sfd));
        assertEquals("空气质量 45", text(activity, R.id.tv_aqi));

        RecyclerView hours = activity.findViewById(R.id.rv_hour);
        assertEquals(3, hours.getAdapter().getItemCount());
        // Hour labels are expected one hour apart from the hourly pubTime, so the third entry
        // crosses midnight to 00:00.
        assertEquals("23:00", text(hours.getChildAt(1), R.id.tv_timeweek));
        // The list appends "°C" to the raw number rather than using the reply's "℃" unit, unlike
        // the current temperature.
        assertEquals("21°C", text(hours.getChildAt(1), R.id.tv_wd));
        assertEquals("00:00", text(hours.getChildAt(2), R.id.tv_timeweek));
        RecyclerView days = activity.findViewById(R.id.rv_day);
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals("今天", text(days.getChildAt(0), R.id.tv_week));
        assertEquals("05/01", text(days.getChildAt(0), R.id.tv_date));
        // The first day shows its "from" and "to" values as 28/19.
        assertEquals("28/19°C", text(days.getChildAt(0), R.id.tv_wd));
        assertEquals("明天", text(days.getChildAt(1), R.id.tv_week));
        assertEquals("周五", text(days.getChildAt(2), R.id.tv_week));
    }

    @Test
    public void thermometerShowsTemperatureHumidityAndWind() throws Exception {
        server.enqueue(new MockResponse().setBody(REPLY));
        TempActivity activity = open(TempActivity.class);
        await(() -> text(activity, R.id.tv_wd).length() > 0);

        assertEquals("22℃", text(activity, R.id.tv_wd));
        assertEquals("60%", text(activity, R.id.tv_sd));
        assertEquals("10.8km/h", text(activity, R.id.tv_sfd));
    }

    @Test
    public void thermometerShowsErrorToastWhenReplyFails() throws Exception {
        // A 500 reply makes the screen toast an error and leave its fields empty.
        server.enqueue(new MockResponse().setResponseCode(500));
        TempActivity activity = open(TempActivity.class);
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("天气查询错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_wd));
    }

    @Test
    public void changingCityKeepsItForBothScreensOnlyWhenItHasACode() throws Exception {
        // Three replies cover the thermometer's first load, the reload after choosing 上海 and the
        // weather screen's load; the final count of 3 shows that neither the code-less pick nor
        // the pause and resume sent a request.
        server.enqueue(new MockResponse().setBody(REPLY));
        server.enqueue(new MockResponse().setBody(REPLY));
        server.enqueue(new MockResponse().setBody(REPLY));
        TempActivity temp = open(TempActivity.class);
        // Drops the first load's request, so the next take sees the one sent after the pick.
        takeLocationKey();

        pickProvince(temp, "上海");
        assertEquals("上海", text(temp, R.id.tv_location));
        assertEquals("weathercn:101020100", takeLocationKey());
        WeatherActivity weather = open(WeatherActivity.class);
        // The weather screen reads the city the thermometer saved.
        assertEquals("上海", text(weather, R.id.tv_location));
        assertEquals("weathercn:101020100", takeLocationKey());

        // A city that has no code in the city data: nothing is saved or loaded.
        Context context = RuntimeEnvironment.getApplication();
        // Deleting 北京's row from the app's city table leaves that name without a code.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("city.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.delete("city", "name = ?", new String[]{"北京"});
        }
        pickProvince(temp, "北京");
        assertEquals("上海", text(temp, R.id.tv_location));
        // Pausing and resuming the thermometer checks that the label stays on 上海 after the screen
        // comes back.
        screens.get(0).pause().resume();
        assertEquals("上海", text(temp, R.id.tv_location));
        // The saved code in the "weather_radar" preferences is still 上海's.
        assertEquals("101020100", context.getSharedPreferences("weather_radar", Context.MODE_PRIVATE).getString("weather_city_num", null));
        assertEquals(3, server.getRequestCount());
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    private void pickProvince(Activity activity, String province) {
        activity.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = findWheel(dialog.getWindow().getDecorView());
        // The picker's value is taken as the province's index in the displayed values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(province));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first NumberPicker in the dialog; returns null when there is
     * none.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = findWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    private String takeLocationKey() throws InterruptedException {
        // Waits up to 5 s; with no request it returns null and the next line throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        return request.getRequestUrl().queryParameter("locationKey");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, idling the looper after each sleep so that posted
        // callbacks run; the final assertion fails if the condition never became true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
