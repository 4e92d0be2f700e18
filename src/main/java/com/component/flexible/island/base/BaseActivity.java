/*
 * Template activity: onCreate sets the status bar mode, plays an enter animation, runs a
 * pre-layout hook, inflates the subclass layout, binds views and finally calls the subclass init.
 * It holds at most one loading dialog and one tip dialog. Each show call removes the earlier
 * dialog before building a new one, and tips close themselves after a fixed delay. onDestroy
 * unregisters any EventBus subscription made through registerEventBus and cancels both dialogs.
 * Results that carry the permission library's request code go to an overridable hook.
 */
package com.component.flexible.island.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.component.flexible.island.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * activity 基类
 *
 */
public abstract class BaseActivity extends QMUIActivity {
    /**
     * Assigned in onCreate, so it is null before that point.
     */
    public Context mContext;

    /**
     * Milliseconds a tip stays visible before the posted dismiss runs; the fragment base class
     * uses the same value.
     */
    public static final int TIP_DURATION = 1000;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    public BaseActivity activity;


    /**
     * Inflated in onCreate immediately before ButterKnife binding, so it must contain every view
     * the subclass binds.
     */
    protected abstract int getContentViewId();

    /**
     * Runs last in onCreate, after binding, so subclasses can already use their bound view fields
     * here.
     */
    protected abstract void init();

    /**
     * Returning false selects QMUI's dark status bar mode instead of light mode.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    protected void setContentViewBefore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        activity = this;
        //Activity 添加转场动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Runs before setContentView, which suits window setup that must happen before content is
        // set.
        setContentViewBefore(); //先初始化布局之前的其他操作
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 系统权限显示返回
     **/
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with the permission library's request code reach the hook; any other
        // request code gets the default handling only.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * eventBus 注册
     */
    protected void registerEventBus() {
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events are delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and their fields cleared; a later show call would build a
        // fresh dialog.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish so it applies to this closing
        // transition.
        super.finish();
        //Activity 添加转场动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    /**************************************** Loading **********************************************/

    protected void showLoading(String message){
        // Removes any earlier loading dialog first, so the field always points at the dialog
        // currently on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();

    }
    /**
     * Same as showLoading except that create(false) builds the dialog as not cancelable, so the
     * back key cannot close it.
     */
    public void showLoadingC(String message) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        // The dialog is dismissed but kept; the field is replaced only by the next show call or
        // cleared in onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public void showErrorTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The view only supplies a handler. The posted dismiss closes whatever tip is current when
        // it fires: if tip A is shown at 0 ms and tip B at 600 ms, the first post fires at 1000 ms
        // and closes B after 400 ms.
        view.postDelayed(() -> dismissTip(), TIP_DURATION);

    }

    protected void showSuccessTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);

    }

    protected void showNormalTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);

    }

    protected void showNoIconTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);

    }

    private void dismissTip() {
        // The isShowing check turns repeated dismiss calls, such as a delayed one after a newer
        // tip already closed, into no-ops.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }


    public void showToast(String message) {
        // Uses the activity field, which is set only in onCreate.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
