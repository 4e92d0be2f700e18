/*
 * Gives fragments the same scaffolding as the activity base class. onCreateView inflates the
 * subclass layout, binds it and runs init before returning the view. A separate hook runs only on
 * the first onViewCreated. Loading and tip dialogs are built on the host activity and replace any
 * earlier dialog. Tips close after the activity base class's shared duration. onDestroy
 * unregisters EventBus and cancels both dialogs.
 */
package com.component.flexible.island.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 基类Fragment
 *
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Captured in onCreateView, so it is null until the fragment first creates its view.
     */
    protected FragmentActivity mActivity;
    protected Context mContext;


    /**
     * Cleared after the first onViewCreated, so initKotlinWidget runs once per fragment instance
     * even if the view is created again.
     */
    private boolean isFirst = true;
    private QMUITipDialog loadingDialog;

    /**
     * 获取资源布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected  void init(){}


    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with a null parent, so Android ignores the layout_ attributes on the layout's
        // root element.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(),null);
        // Binds against the inflated view rather than a window, because a fragment's views live in
        // this returned root.
        ButterKnife.bind(this,view);
        // Runs before the view is returned and attached, yet after binding, so bound fields are
        // usable here.
        init();
        return view;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // The first onViewCreated calls the hook; later view recreations skip it because the flag
        // is already false.
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }

    protected void initKotlinWidget() {
    }

    /**
     * 系统权限返回
     **/
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only the permission library's request code to the hook; any other code gets the
        // default handling only.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * eventBus 注册
     */
    protected void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so events stop reaching the fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Both dialogs are cancelled and dropped; the next show call creates a new instance.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    /************************************** Loading **********************************************/

    protected void showLoading(String message) {
        hideLoading();
        // Built on getActivity(), so the fragment must be attached to its host when this is
        // called.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    /**
     * Uses create(false), so this loading dialog cannot be cancelled with the back key.
     */
    protected void showLoadingC(String message) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Dismissed without clearing the field; the next show call or onDestroy replaces or
        // releases it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only one tip is tracked at a time, and each show call replaces it.
     */
    private QMUITipDialog tipDialog;


    protected void showErrorTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // Reuses the activity constant so tips in activities and fragments stay visible for the
        // same 1000 ms.
        view.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);
    }

    protected void showSuccessTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);

    }
    protected void showNormalTip(View view, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);

    }

    private void dismissTip() {
        // The guard makes a delayed dismiss harmless when the tip has already been closed or was
        // never shown.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

}
