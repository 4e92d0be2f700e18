/*
 * Shows one block of device information in a single text view, chosen by the integer "type" extra
 * that start() puts into the launching intent. init() adds a back button to the top bar, then
 * picks the top bar title and the text for types 0 to 3. Any other type keeps the full device info
 * written before the switch and sets no title.
 */
package com.component.flexible.island.ui.second;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.util.DeviceInfoUtils;
import com.component.flexible.island.util.SDCardUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShowPhoneActivity extends AdActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show;
    }


    /**
     * Type 0 shows CPU info, 1 full device info, 2 storage usage and 3 RAM info. A launch without
     * the extra reads as 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShowPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Fallback text that stays only when the type is outside 0 to 3. For types 0 to 3 the
        // switch overwrites it.
        title.setText(DeviceInfoUtils.getDeviceAllInfo(activity));

        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());


        int type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case 0:
                topBar.setTitle("CPU信息");
                title.setText(DeviceInfoUtils.getCpuInfo());
                break;
            case 1:
                topBar.setTitle("更多信息");
                title.setText(DeviceInfoUtils.getDeviceAllInfo(activity));
                break;
            case 2:
                topBar.setTitle("储存检测");
                // Builds three lines: used percentage with a "%" sign, total storage and used
                // storage. All three calls pass 0 as the second argument.
                title.setText("已用" + SDCardUtils.getUsedPercent(mContext, 0) + "%" + "\n" +
                        "总内存：" + SDCardUtils.getTotalStorage(mContext, 0) + "\n" +
                        "已用内存：" + SDCardUtils.getUsedStorage(mContext, 0));
                break;
            case 3:
                topBar.setTitle("运行内存信息");
                title.setText(SDCardUtils.getRAMInfo(activity));
        }


    }


}
