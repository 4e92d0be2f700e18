/*
 * Shows a three-column grid of images chosen by the "type" extra and opens a full-screen preview
 * on tap. init sets up the grid and click handling, then loadData picks the title and a slice of
 * SQLdm rows for the type and hands them to the adapter after a delay. Preview needs the storage
 * permission; without it a dialog offers to open the permission settings.
 */
package com.component.flexible.island.ui.second;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.ImageAdapter;
import com.component.flexible.island.model.DataModel;
import com.component.flexible.island.space.GridSpaceItemDecoration;
import com.component.flexible.island.util.SQLdm;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.R;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends AdActivity {

    @BindView(com.component.flexible.island.R.id.rv1)
    RecyclerView rv1;
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private int type;
    private List<DataModel> data = new ArrayList<>();
    private ImageAdapter adapter1;

    /**
     * type selects the category in loadData; values 1 to 6 are handled.
     */
    public static void startJump(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.component.flexible.island.R.layout.activity_image;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        rv1.setLayoutManager(new GridLayoutManager(activity, 3));
        // 3 matches the grid's span count; the two spacings are given in dp and converted to
        // pixels for this screen.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 11), QMUIDisplayHelper.dp2px(activity, 10)));
        // A missing extra gives 0, which hits the default branch: no title is set and the empty
        // data list is shown.
        type = getIntent().getIntExtra("type", 0);
        adapter1 = new ImageAdapter();
        rv1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // The item's path is handed to the previewer as the image source.
            String url = adapter1.getItem(position).getPath();
            // 如果已经申请过权限
            if (XXPermissions.isGranted(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
                ImagePreview.getInstance()
                        // 上下文，必须是activity，不需要担心内存泄漏，本框架已经处理好;
                        .setContext(activity)
                        // 图片的路径：网络地址、文件路径、资源id;
                        .setImage(url)
                        // 显示关闭按钮，默认不显示；
                        .setShowCloseButton(true)
                        // 显示下载按钮，默认不显示；
                        .setShowDownButton(true)
                        // 开启预览
                        .start();
            } else {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                        .addAction("否", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction("是", (dialog, index) -> {
                            // Sends the user to the permission settings page; nothing reopens the
                            // preview on return, so the image must be tapped again.
                            XXPermissions.startPermissionActivity(mContext, Permission.WRITE_EXTERNAL_STORAGE);
                            dialog.dismiss();
                        })
                        .show();
            }
        });
        loadData();
        // The second banner container is looked up by id because it has no bound field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(ling.dongdao.xiaozujian.R.id.bannerView2));
    }

    private void loadData() {
        // Posted to the grid so it runs on the UI thread's queue after init returns.
        rv1.post(() -> {
            switch (type) {
                case 1:
                    topBar.setTitle("更多");
                    // subList(100, 190) keeps 90 rows, indices 100 through 189; a category with
                    // fewer than 190 rows makes it throw.
                    data = SQLdm.queryDataType("游戏").subList(100, 190);
                    break;
                case 2:
                    topBar.setTitle("更多");
                    data = SQLdm.queryDataType("美女").subList(190, 280);
                    break;
                case 3:
                    topBar.setTitle("明星");
                    data = SQLdm.queryDataType("动漫").subList(100, 160);
                    break;
                case 4:
                    topBar.setTitle("游戏");
                    data = SQLdm.queryDataType("游戏").subList(100, 160);
                    break;
                case 5:
                    topBar.setTitle("星空");
                    // subList(0, 60) takes the first 60 rows of the category.
                    data = SQLdm.queryDataType("插画").subList(0, 60);
                    break;
                case 6:
                    topBar.setTitle("可爱");
                    data = SQLdm.queryDataType("可爱").subList(0, 60);
                    break;
                default:
                    break;
            }
            // The list reaches the adapter 500 ms later; for type 0 it is still the empty initial
            // list.
            rv1.postDelayed(() -> adapter1.setNewInstance(data), 500);
        });

    }

}
