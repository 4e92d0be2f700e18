/*
 * Robolectric tests for five device tools: the calculator, flashlight, compass, spirit level and
 * device-info screens. Each test starts its screen through start, feeds it fake hardware through
 * Robolectric shadows (cameras, sensors, storage and memory figures) or taps its buttons, and
 * reads the texts and icons it shows. The press, text and find helpers click buttons, read a
 * TextView and search a dialog's views for a given text. Screens are not destroyed; release only
 * unregisters those still on the process-wide default EventBus, so later tests do not receive
 * their events.
 */
package com.component.flexible.island.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculator, flashlight, compass, level and device info, each through its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {
    /**
     * Every activity started by start, kept for release.
     */
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void release() {
        for (Activity activity : opened) {
            // EventBus.getDefault() is one shared instance, so screens left registered would still
            // receive events in later tests.
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void calculatorTakesTimesAndDivideFirstAndRefusesDivisionByZero() {
        CalculatorActivity calc = start(CalculatorActivity.class, null);
        // Times and divide go before plus and minus: 12 + 3×4 − 6÷4 = 12 + 12 − 1.5 = 22.5.
        press(calc, R.id.btn_1, R.id.btn_2, R.id.btn_add, R.id.btn_3, R.id.btn_mul, R.id.btn_4, R.id.btn_sub,
                R.id.btn_6, R.id.btn_div, R.id.btn_4, R.id.btn_equal);
        assertEquals("12+3×4−6÷4", text(calc, R.id.tv_expression));
        assertEquals("=22.5", text(calc, R.id.tv_result));

        // An operator goes on from the result; a second operator replaces the first.
        press(calc, R.id.btn_sub, R.id.btn_mul, R.id.btn_2, R.id.btn_equal);
        assertEquals("=45", text(calc, R.id.tv_result));

        // A digit starts anew; a point starts a number with 0 and comes once per number.
        press(calc, R.id.btn_point, R.id.btn_5, R.id.btn_point, R.id.btn_sub, R.id.btn_2, R.id.btn_equal);
        assertEquals("0.5−2", text(calc, R.id.tv_expression));
        assertEquals("=-1.5", text(calc, R.id.tv_result));

        // Clear empties the expression, and dividing by zero shows an error text instead of a
        // result.
        press(calc, R.id.btn_clear, R.id.btn_8, R.id.btn_div, R.id.btn_0, R.id.btn_equal);
        assertEquals("8÷0", text(calc, R.id.tv_expression));
        assertEquals("错误：除数不能为0", text(calc, R.id.tv_result));

        // Delete removes the 0, leaving 8÷, so the 2 gives 8 ÷ 2 = 4.
        press(calc, R.id.btn_del, R.id.btn_2, R.id.btn_equal);
        assertEquals("=4", text(calc, R.id.tv_result));
    }

    @Test
    public void flashlightSwitchesTheTorchOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted up front so the tap turns on the torch without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Camera 1 has no flash unit and camera 0 has one; the torch is expected on camera 0.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf(cameras).addCamera("1", front);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);

        FlashlightActivity flashlight = start(FlashlightActivity.class, null);
        ImageView lamp = flashlight.findViewById(R.id.iv_flashlight);
        lamp.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The icon is checked by the resource it was loaded from, on after the first tap and off
        // after the second.
        assertEquals(R.mipmap.ic_flashlight_on, shadowOf(lamp.getDrawable()).getCreatedFromResId());

        lamp.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.ic_flashlight_off, shadowOf(lamp.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flashlightWithoutCameraPermissionAsksForIt() {
        // No permission is granted here, so the tap shows an explanation dialog instead of turning
        // on the torch.
        FlashlightActivity flashlight = start(FlashlightActivity.class, null);
        flashlight.findViewById(R.id.iv_flashlight).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(find(ask.getWindow().getDecorView(), "相机权限说明:用于手电筒功能调取相机闪光灯"));

        find(ask.getWindow().getDecorView(), "授权").performClick();
        // The grant button opens this app's system details page for a result, with request code
        // 1025, and the lamp stays off.
        ShadowActivity.IntentForResult settings = shadowOf(flashlight).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        assertEquals(R.mipmap.ic_flashlight_off,
                shadowOf(((ImageView) flashlight.findViewById(R.id.iv_flashlight)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void compassShowsHeadingAndDirection() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The compass needs an orientation sensor as well as the accelerometer and magnetic
        // sensor.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        CompassActivity compass = start(CompassActivity.class, null);
        float[] headings = {90f, 350f, 225f, 45f};
        // Each heading shows its degrees and a direction label; 350° still counts as north, so
        // north covers both sides of 0°.
        String[] shown = {"90°东", "350°北", "225°西南", "45°东北"};
        for (int i = 0; i < headings.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{headings[i], 0f, 0f}).setTimestamp(i + 1).build());
            assertEquals(shown[i], text(compass, R.id.tv_compass));
        }
        // The dial stays at the last heading once its turn ends.
        assertTrue(compass.findViewById(R.id.iv_compass).getAnimation().getFillAfter());
    }

    @Test
    public void levelShowsTheTiltOfAccelerometerAndMagneticEvents() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(acc);
        shadowOf(sensors).addSensor(mag);

        GradienterActivity level = start(GradienterActivity.class, null);
        // Gravity (2, 3, 6) of length 7: pitch asin(3/7) = 25.4°, roll atan(2/6) = 18.4°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[]{2f, 3f, 6f}).setTimestamp(1).build());
        // The level shows its angles only after a magnetic event has followed the accelerometer
        // event.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag)
                .setValues(new float[]{0f, 20f, -40f}).setTimestamp(2).build());
        // The angles are shown rounded to whole degrees: 25.4 gives 25 and 18.4 gives 18.
        assertEquals("25°", text(level, R.id.tv_gradienter1));
        assertEquals("18°", text(level, R.id.tv_gradienter2));
    }

    @Test
    public void levelWithoutSensorsSaysSo() {
        // No sensors are added in this test, so the level opens a notice dialog.
        start(GradienterActivity.class, null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(find(notice.getWindow().getDecorView(), "未检测到相关的传感器，水平仪无法运作！"));
    }

    @Test
    public void eachDeviceInfoTypeShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // Data storage with 100 blocks in total and 25 free and available: 75 of 100 are used,
        // i.e. 75%, and the total is 100 × BLOCK_SIZE bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB of memory in total, 1 GiB of it available.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        String[] titles = {"CPU信息", "更多信息", "储存检测", "运行内存信息"};
        String[] shown = {
                "核心数：" + Runtime.getRuntime().availableProcessors(),
                "型号：" + Build.MODEL,
                "已用75%\n总内存：" + Formatter.formatFileSize(app, 100L * ShadowStatFs.BLOCK_SIZE),
                "可用运行内存：" + Formatter.formatFileSize(app, 1L << 30)};
        // A plain host activity to call ShowPhoneActivity.start from; its shadow records the
        // intent that start builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Types 0 to 3 map in order to the titles and texts above.
        for (int type = 0; type < 4; type++) {
            ShowPhoneActivity.start(host, type);
            ShowPhoneActivity show = start(ShowPhoneActivity.class, shadowOf(host).getNextStartedActivity());
            assertEquals(titles[type],
                    ((QMUITopBarLayout) show.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
            String text = text(show, R.id.title);
            assertTrue(text, text.contains(shown[type]));
        }
    }

    /**
     * Builds the activity through setup, records it for release, and runs posted main-looper work
     * before returning it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(Activity activity, int... keys) {
        for (int key : keys) activity.findViewById(key).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first TextView whose text equals text, or null if none
     * does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
