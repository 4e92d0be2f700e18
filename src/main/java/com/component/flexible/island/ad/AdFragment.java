/*
 * Fragment counterpart of AdActivity. It stays registered with EventBus while it exists, requests
 * video and feed ads through AdManager using the host activity, and runs fragmentAdClose when its
 * video closes or is skipped. It writes AdActivity's static curVideoClass, so activities and
 * fragments share one slot: the last requester's class name wins, and only that class gets its
 * callback. It has no interstitial or banner helpers.
 */
package com.component.flexible.island.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.component.flexible.island.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean isShowDialog = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示一次性视频广告
     */
    protected void showVideoAd() {
        // With ads disabled the callback runs at once, so the subclass can continue without a
        // video.
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        // Written into AdActivity's shared field so the close event can be matched to this
        // fragment's class.
        AdActivity.curVideoClass = getClass().getName();
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            // requireActivity() throws when the fragment is not attached, so videos can be
            // requested only while attached.
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        } else if (AdConfig.isHuawei()) {
            fragmentAdClose();
        } else {
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Clearing the shared field means a second close event does not call back again.
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }


    protected void showFeedAd(ViewGroup container) {
        // Feed ads follow the interstitial rules: none in the working state, none on the matching
        // channel in state 4, and none when disabled; e.g. vacation=1 loads the ad into the
        // container.
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) {
            return;
        }
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(container);
    }


    public void showToast(String s) {
        // The host activity supplies the context, so this must only be called while the fragment
        // is attached.
        Toast.makeText(requireActivity(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 广告关闭后的回调方法
     */
    protected void fragmentAdClose() {

    }
}
