/*
 * An image browser that shows a feed ad, a looping banner of ten database items and a list of
 * image rows with five images per row. The rows are loaded on a worker thread. Tapping an image
 * stores its path and shows a video ad when storage permission is granted, or else offers the
 * permission settings page. A button stores its view id and clears the path. When the ad closes,
 * fragmentAdClose opens the stored image in a preview, or otherwise routes by the stored button
 * id, and then resets both fields.
 */
package com.component.flexible.island.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdFragment;
import com.component.flexible.island.adapter.ImageTitleAdapter;
import com.component.flexible.island.adapter.ManyAdapter;
import com.component.flexible.island.model.DataModel;
import com.component.flexible.island.ui.second.ImageActivity;
import com.component.flexible.island.ui.second.SearchActivity;
import com.component.flexible.island.util.SQLdm;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends AdFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    DrawableIndicator indicator;

    /**
     * Each adapter item is one row, a list of DataModel, so getItem(indexData) returns a group of
     * five.
     */
    private ManyAdapter adapter1;
    /**
     * View id of the last button tapped, or -1 when none is pending.
     */
    private int clickPos = -1;

    private List<DataModel> dataModelList;
    /**
     * Path of the last tapped image, and when it is non-null it takes priority over clickPos at ad
     * close.
     */
    private String previewPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        // subList(30, 40) keeps indexes 30 to 39, so the query must return at least 40 rows or it
        // throws IndexOutOfBoundsException, and the query runs here on the UI thread.
        banner.setAdapter(new ImageTitleAdapter(SQLdm.queryDataType("动漫").subList(30, 40)));
        banner.setLoopTime(4000);
        banner.setIndicator(indicator, false);
        // The cast holds because ImageTitleAdapter was built from DataModel items.
        banner.setOnBannerListener((item, position) -> {
            previewPath = ((DataModel) item).getPath();
            // Without permission no ad is shown and previewPath stays set, and the "是" action only
            // opens the permission page without retrying the preview.
            if (XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
                showVideoAd();
            } else {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                        .addAction("否", (dialog, index) -> dialog.dismiss()).addAction("是", (dialog, index) -> {
                    XXPermissions.startPermissionActivity(mContext, Permission.WRITE_EXTERNAL_STORAGE);
                    dialog.dismiss();
                }).show();
            }
        });
        loadData();
        adapter1 = new ManyAdapter(new ManyAdapter.ImgClickListener() {
            @Override
            public void imgClick(int position, int indexData) {
                // indexData selects the group (row) and position selects the image inside that group.
                previewPath = adapter1.getItem(indexData).get(position).getPath();
                if (XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
                    showVideoAd();
                } else {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle("使用该功能需要以下权限：")
                            .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                            .addAction("否", (dialog, index) -> dialog.dismiss()).addAction("是", (dialog, index) -> {
                        XXPermissions.startPermissionActivity(mContext, Permission.WRITE_EXTERNAL_STORAGE);
                        dialog.dismiss();
                    }).show();
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter1);
    }

    /**
     * Splits list into consecutive groups of five and discards a trailing group shorter than five,
     * for example 140 items give 28 groups and 13 items give 2 groups with 3 left over, while an
     * empty list gives no groups.
     */
    private List<List<DataModel>> getData(List<DataModel> list) {
        List<List<DataModel>> groups = new ArrayList<>();
        int count = 0;
        List<DataModel> group = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            group.add(list.get(i));
            // count is the number of items already in the group before the one just added, so it
            // exceeds 3 exactly when the group reaches five.
            if (count > 3) {
                if (group.size() < 5) {
                    break;
                }
                groups.add(group);
                group = new ArrayList<>();
                count = 0;
            } else {
                count = count + 1;
            }
        }
        return groups;
    }

    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.tv_btn4, R.id.qib_more, R.id.qib_search})
    public void onClick(View view) {
        // Stores the raw view id, which fragmentAdClose matches against the same six ids.
        clickPos = view.getId();
        // A picture tapped earlier whose preview never opened must not win over this button.
        previewPath = null;
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to flFeed runs the routing on the main thread after the current callback
        // returns.
        flFeed.post(() -> {
            if (previewPath != null) {
                ImagePreview.getInstance().setContext(requireContext()).setImage(previewPath).setShowCloseButton(true)
                        .setShowDownButton(true).start();
            } else {
                if (clickPos != -1) {
                    switch (clickPos) {
                        case R.id.tv_btn1:
                            ImageActivity.startJump(mContext, 3);
                            break;
                        case R.id.tv_btn2:
                            ImageActivity.startJump(mContext, 4);
                            break;
                        case R.id.tv_btn3:
                            ImageActivity.startJump(mContext, 5);
                            break;
                        case R.id.tv_btn4:
                            ImageActivity.startJump(mContext, 6);
                            break;
                        case R.id.qib_more:
                            ImageActivity.startJump(mContext, 1);
                            break;
                        case R.id.qib_search:
                            // Opens the search screen with an empty query and 1 as its second
                            // argument.
                            SearchActivity.startJump(mContext, "", 1);
                            break;
                    }
                }
            }
            // Both fields are reset so that a later ad close with nothing new pending does
            // nothing.
            previewPath = null;
            clickPos = -1;
        });
    }

    private void loadData() {
        // Queries the database off the UI thread, where subList(10, 150) needs at least 150 rows
        // and gives 140 items, that is 28 rows, and hands the grouped result to the adapter on the
        // UI thread.
        new Thread(() -> {
            dataModelList = SQLdm.queryDataType("游戏").subList(10, 150);
            mActivity.runOnUiThread(() -> adapter1.setNewInstance(getData(dataModelList)));
        }).start();
    }
}
