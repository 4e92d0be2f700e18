/*
 * A screen that shows a feed ad and offers two choices, a new-phone flow and an old-phone flow,
 * each reachable from two clickable views. A click records the choice in clickFun and shows a
 * video ad. The destination is chosen only later, in the fragmentAdClose override. It reads the
 * static transfer state in ThisUtils and then either opens NewActivity, OldActivity or
 * TransmissionActivity, or shows a please-wait toast.
 */
package com.component.flexible.island.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdFragment;
import com.component.flexible.island.ui.second.NewActivity;
import com.component.flexible.island.ui.second.OldActivity;
import com.component.flexible.island.ui.second.TransmissionActivity;
import com.component.flexible.island.util.ThisUtils;

public class CloneFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Holds -1 until a bound view is clicked, then 1 for the new-phone flow and 2 for the
     * old-phone flow.
     */
    private int clickFun = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clone;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
    }

    /**
     * Two ids come from this app's R and two from the ling.dongdao.xiaozujian R, and each pair
     * selects the same flow.
     */
    @OnClick({R.id.iv_new, R.id.iv_old, ling.dongdao.xiaozujian.R.id.qib_new, ling.dongdao.xiaozujian.R.id.qib_old})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_new:
            case ling.dongdao.xiaozujian.R.id.qib_new:
                clickFun = 1;
                break;
            case R.id.iv_old:
            case ling.dongdao.xiaozujian.R.id.qib_old:
                clickFun = 2;
                break;
        }
        // Every bound click shows the video ad, so navigation waits for the ad to close.
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        if (clickFun != -1) {
            switch (clickFun) {
                // A send counts as running when both ThisUtils.sendModels and sendAddress are
                // non-empty, and then the new-phone flow is refused with a toast.
                case 1:
                    //新的手机
                    if (!ThisUtils.sendModels.isEmpty() && !ThisUtils.sendAddress.isEmpty()) {
                        Toast.makeText(mActivity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mActivity, NewActivity.class));
                    }
                    break;
                // On the old-phone side a running send reopens TransmissionActivity, receiveStatus
                // 1 blocks with a toast, and anything else opens OldActivity.
                case 2:
                    //旧的手机
                    if (!ThisUtils.sendModels.isEmpty() && !ThisUtils.sendAddress.isEmpty()) {
                        startActivity(new Intent(mActivity, TransmissionActivity.class));
                    } else if (ThisUtils.receiveStatus == 1) {
                        Toast.makeText(mActivity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mActivity, OldActivity.class));
                    }
                    break;
            }
        }
    }
}
