/*
 * Shows a live camera preview in a texture view once the camera permission is held, and otherwise
 * shows an empty view that leads the user to the system permission screen. The camera helper is
 * created lazily, reused while the screen lives and released in onDestroy. Two buttons either
 * close the screen or open a detail page with usage notes.
 */
package com.component.flexible.island.ui.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.ArticleModel;
import com.component.flexible.island.view.ruler.Camera2Utils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import ling.dongdao.xiaozujian.R;

public class CameraThermalActivity extends AdActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CameraThermalActivity.class));
    }

    @BindView(com.component.flexible.island.R.id.textureView)
    TextureView mTextureView;
    @BindView(R.id.empty_picker_media)
    QMUIEmptyView emptyPickerMedia;

    /**
     * Null until the camera starts and again after onDestroy; initCamera checks it so the helper
     * is created once.
     */
    private Camera2Utils mCamera2Utils;

    @Override
    protected int getContentViewId() {
        return com.component.flexible.island.R.layout.activit_camera_thermal;
    }

    @Override
    protected void init() {
        if (XXPermissions.isGranted(activity, Permission.CAMERA)) {
            initCamera();
        } else {
            // Confirming the dialog opens the permission settings; declining only closes the
            // dialog and leaves the empty view in place.
            emptyPickerMedia.show(false, "", "未授予相机权限，无法使用摄像头扫描", "去授权", view -> new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("使用该功能需要以下权限：")
                    .setMessage("相机权限说明:用于在红外检测场景中打开摄像头")
                    .addAction("否", (dialog, index) -> dialog.dismiss())
                    .addAction("是", (dialog, index) -> {
                        XXPermissions.startPermissionActivity(activity, Permission.CAMERA);
                        dialog.dismiss();
                    }).show());
        }

    }

    @Override
    protected void turnSystemPermissionBack() {
        super.turnSystemPermissionBack();
        // Checked again here because the user may come back without granting the permission.
        if (XXPermissions.isGranted(activity, Permission.CAMERA)) {
            initCamera();
        }
    }

    private void initCamera() {
        emptyPickerMedia.hide();
        mTextureView.setVisibility(View.VISIBLE);
        // Both init and the permission return can reach this; the null check keeps a single helper
        // and a single initCamera call.
        if (mCamera2Utils == null) {
            mCamera2Utils = new Camera2Utils(activity, mTextureView);
            mCamera2Utils.initCamera();
        }
    }

    @OnClick({com.component.flexible.island.R.id.explanation, com.component.flexible.island.R.id.back})
    public void onClick(View v) {
        int id = v.getId();
        if(id == com.component.flexible.island.R.id.back) {
            finish();
        } else if (id == com.component.flexible.island.R.id.explanation) {
            // The detail page gets a model whose last argument names a text file; the other text
            // fields are empty.
            ArticleModel model = new ArticleModel("", "使用说明", "", "", "shuoming.txt");
            DetailActivity.showDetail(mContext, model);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the helper lets the null check in initCamera see that no camera is
        // open.
        if (mCamera2Utils != null) {
            mCamera2Utils.destroy();
            mCamera2Utils = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
