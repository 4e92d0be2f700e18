/*
 * Shows a spirit level built from accelerometer and magnetometer readings. Each sensor event
 * replaces the latest reading of its kind. Both readings are then turned into a rotation matrix
 * and orientation angles, whose pitch and roll are shown as whole degrees and passed to
 * GradienterView. The two sensors are checked once in init(); haveSensor then gates registering
 * both in onResume and unregistering in onStop.
 */
package com.component.flexible.island.ui.second

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.FrameLayout
import android.widget.TextView
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.view.GradienterView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class GradienterActivity : AdActivity(), SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var accSensor: Sensor? = null
    private var magSensor: Sensor? = null
    private var haveSensor = true

    //x轴，y轴，z轴上的加速度
    private var accValues = FloatArray(3)
    //x轴，y轴，z轴上的地磁场
    private var magValues = FloatArray(3)
    //3*3的旋转矩阵
    private var r = FloatArray(9)
    //模拟方向传感数据，依次是方向角,倾斜角，旋转角
    private var values = FloatArray(3)

    override fun getContentViewId(): Int {
        return R.layout.activity_gradienter
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("水平仪")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        sensorManager = getSystemService(Activity.SENSOR_SERVICE) as SensorManager
        accSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        haveSensor = checkSensors()
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))

    }

    /**
     * Returns false and shows a non-cancelable alert when either sensor is missing.
     */
    private fun checkSensors(): Boolean {
        if (accSensor == null || magSensor == null) {
            QMUIDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setMessage("未检测到相关的传感器，水平仪无法运作！")
                .addAction("确认", QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                })
                .show()

            return false
        }
        return true
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {


    }

    override fun onSensorChanged(event: SensorEvent?) {
        when (event?.sensor?.type) {
            // clone keeps a private copy, so later changes to the event's array do not alter the
            // stored reading.
            Sensor.TYPE_ACCELEROMETER -> accValues = event!!.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> magValues = event!!.values.clone()
        }
        // Before both sensors have reported, one input is still zeros, so r keeps its previous
        // contents, initially all zeros, and the angles stay 0 until both have arrived.
        SensorManager.getRotationMatrix(r, null, accValues, magValues)
        // values receives azimuth, pitch and roll in radians; only pitch and roll are used.
        SensorManager.getOrientation(r, values)
        updateView()
    }

    /**
     * Converts pitch and roll to whole degrees for the two labels and hands the raw radians to the
     * level view.
     */
    private fun updateView() {
        //取出y轴角度
        val angleY = values[1].toDouble()
        //取出x轴角度
        val angleX = values[2].toDouble()

        //更新文本内容（角度为弧度制，需要进行数学计算，转换其为角度制）
        findViewById<TextView>(R.id.tv_gradienter1).text = "${(-Math.toDegrees(angleY)).toInt()}°"
        // Both labels negate their angle, here before conversion, so a roll of 0.5 rad gives -28°
        // after truncation.
        findViewById<TextView>(R.id.tv_gradienter2).text = "${Math.toDegrees(-angleX).toInt()}°"
        //传入参数（x方向，y方向角度）
        findViewById<GradienterView>(R.id.gradienter_view).setAngle(-angleX, angleY)
    }

    override fun onResume() {
        super.onResume()
        if (haveSensor) {
            // Both sensors are needed, since each event recomputes the matrix from the latest
            // reading of each.
            sensorManager?.registerListener(this,accSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this,magSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStop() {
        super.onStop()
        if (haveSensor) {
            // One call removes the listener from both sensors.
            sensorManager?.unregisterListener(this)
        }
    }
}
