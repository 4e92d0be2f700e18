/*
 * Searches wallpaper entries by keyword and shows the results in a three-column grid. Pressing
 * Enter in the search field runs `SQLdm.queryDataType` on a posted task and hands the list to the
 * adapter 500 ms later. Tapping an image opens a full-screen preview with close and download
 * buttons when the manage-external-storage permission is granted. Otherwise a dialog explains the
 * need and can open the permission screen. `startJump` passes `title` and `type` extras, which
 * `init` reads into fields.
 */
package com.component.flexible.island.ui.second;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.ImageAdapter;
import com.component.flexible.island.model.DataModel;
import com.component.flexible.island.space.GridSpaceItemDecoration;
import com.component.flexible.island.util.SQLdm;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AdActivity {
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.qib_back)
    QMUIAlphaImageButton qibBack;
    @BindView(R.id.search)
    EditText search;
    /**
     * Replaced wholesale by each query result; it starts empty, so the grid shows the empty view
     * until the first search.
     */
    private List<DataModel> data = new ArrayList<>();
    private ImageAdapter adapter1;
    private String title;
    private int type;

    public static void startJump(Context context, String title, int type) {
        Intent jump = new Intent(context, SearchActivity.class);
        jump.putExtra("title", title);
        jump.putExtra("type", type);
        context.startActivity(jump);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        qibBack.setOnClickListener(view1 -> {
            finish();
        });

        // Only the Enter key-down is handled, so the key-up does not search again; the keyboard is
        // hidden whether or not a keyword was typed.
        search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("未输入关键词");
                } else {
                    loadData(keyword);
                }
                QMUIKeyboardHelper.hideKeyboard(search);
            }
            // Returning false leaves the key event to the EditText's own handling.
            return false;
        });

        rv1.setLayoutManager(new GridLayoutManager(activity, 3));
        // 3 matches the grid's span count; both the horizontal and vertical gaps are 10dp
        // converted to pixels.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 10), QMUIDisplayHelper.dp2px(activity, 10)));
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
        topBar.setTitle("壁纸搜索");
        adapter1 = new ImageAdapter();
        rv1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // The permission is checked on every tap, so a grant made in settings takes effect on
            // the next tap.
            if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                ImagePreview.getInstance().setContext(activity).setImage(adapter1.getItem(position).getPath()).setShowCloseButton(true).setShowDownButton(true).start();
            } else {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                        .addAction("否", (dialog, index) -> dialog.dismiss())
                        .addAction("是", (dialog, index) -> {
                            // After returning from the permission screen the user has to tap the
                            // image again; the preview is not started automatically.
                            XXPermissions.startPermissionActivity(mContext, Permission.MANAGE_EXTERNAL_STORAGE);
                            dialog.dismiss();
                        })
                        .show();
            }
        });

        adapter1.setEmptyView(R.layout.empty_view);
    }

    /**
     * The parameter is the typed keyword and hides the `title` field inside this method.
     */
    private void loadData(String title) {
        // The query is posted to the top bar's message queue, so it runs on the main thread after
        // the current key handling ends.
        topBar.post(() -> {
            data = SQLdm.queryDataType(title);
            // The 500 ms delay is counted from the end of the query, and only then does the
            // adapter swap in the new list.
            topBar.postDelayed(() -> {
                adapter1.setNewInstance(data);
            }, 500);
        });
    }

}
