/*
 * Shows a compass: it reads the orientation sensor, rotates the compass image against the heading
 * and prints the heading in degrees with a Chinese direction label. init() looks up the sensors
 * and checks them once, storing the outcome in haveSensor. onResume and onStop register and
 * unregister the listener only when that flag is true. predegree carries the last shown angle
 * between events, so each rotation animation starts where the previous one ended.
 */
package com.component.flexible.island.ui.second

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class CompassActivity : AdActivity(), SensorEventListener {
    private var sensorManager: SensorManager? = null

    private var sensor: Sensor? = null
    /**
     * Starts true but is overwritten in init(); once false, the listener is never registered.
     */
    private var haveSensor = true
    override fun getContentViewId(): Int {
        return R.layout.activity_compass
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("指南针")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        sensorManager = getSystemService(Activity.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        haveSensor = checkSensors()
        showSecondPageAd_TwoBanner(
            findViewById<FrameLayout>(R.id.bannerView),
            findViewById<ViewGroup>(ling.dongdao.xiaozujian.R.id.bannerView2)
        )

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {


    }

    /**
     * Requires the orientation, accelerometer and magnetic field sensors to all exist; if any is
     * missing it shows an alert and returns false, though only the orientation sensor is
     * registered later.
     */
    private fun checkSensors(): Boolean {
        if (sensor == null || sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
            || sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null
        ) {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("未检测到相关的传感器，指南针无法运作！")
                .addAction("确认", QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                })
                .create().show()

            return false
        }
        return true
    }

    //方向传感器传过来的参数
    private var predegree = 0f
    override fun onSensorChanged(event: SensorEvent?) {
        event?.apply {
            // Events from any other sensor type are skipped.
            if (this.sensor == null || this.sensor!!.type != Sensor.TYPE_ORIENTATION)
                return
            val degree = this.values[0] //存放的是不同设备不同传感器的数据,这里只是方向传感器的数据
            // Negated so the image turns against the heading, e.g. a heading of 90 rotates the
            // image to -90.
            val nowdegree = -degree   //指南针需要显示的数据
            //创建旋转动画(反向转角度)
            // 得到旋转。RELATIVE_TO_SELF,相对自己控件的一半高
            val ra = RotateAnimation(
                predegree, nowdegree, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            ra.duration = 200
            // Keeps the image at the end angle after the 200 ms animation, instead of snapping
            // back to its unrotated position.
            ra.fillAfter = true
            findViewById<ImageView>(R.id.iv_compass).startAnimation(ra)

            // The next event animates from this angle.
            predegree = nowdegree

            val content = StringBuilder()
            // toInt truncates, so 45.9 is shown as 45.
            content.append(degree.toInt())
            content.append("°")


            /*
         *根据指向的角度判断东南西北的方向，显示在屏幕上，有误差
         * */
            if (degree >= 330) {
                // Sectors are 330 to 30 north, 60 to 120 east, 150 to 210 south and 240 to 300
                // west, with the gaps between as the diagonals. For example, 45 gives "45°东北", and
                // 300.5 passes every test and reaches the final else as 西北.
                content.append("北")
            } else if (degree <= 30) {
                content.append("北")
            } else if (degree > 30 && degree < 60) {
                content.append("东北")
            } else if (degree >= 60 && degree <= 120) {
                content.append("东")
            } else if (degree > 120 && degree < 150) {
                content.append("东南")
            } else if (degree >= 150 && degree <= 210) {
                content.append("南")
            } else if (degree > 210 && degree < 240) {
                content.append("西南")
            } else if (degree >= 240 && degree <= 300) {
                content.append("西")
            } else {
                content.append("西北")

            }
            findViewById<TextView>(R.id.tv_compass).text=content.toString()





        }


    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onStop means readings only arrive between these
        // two callbacks.
        if (haveSensor) {
            sensorManager?.registerListener(this,sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStop() {
        super.onStop()
        if (haveSensor) {
            // Removes the listener from every sensor it was registered for.
            sensorManager?.unregisterListener(this)
        }
    }


}
