/*
 * Shows the LogModel notes, newest first, and reloads them on every resume so edits appear on
 * return. Tapping "add" or an item only records the pending action in `clickFun` or `clickItem`
 * and then shows a video ad. `adCloseCallBack` later opens NoteEditActivity for that action and
 * resets both fields. A long press asks for confirmation, then deletes the note from LitePal and
 * from the adapter.
 */
package com.component.flexible.island.ui.second;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.NoteAdapter;
import com.component.flexible.island.model.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

public class NoteActivity extends AdActivity {
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    /**
     * -1 means no add is pending; 1 is set only by the add button and cleared after the ad closes.
     */
    private int clickFun = -1;
    private NoteAdapter adapter1;
    private List<LogModel> mModels;
    /**
     * The note chosen by a tap, held until the ad closes so the editor opens on it.
     */
    private LogModel clickItem = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note;
    }

    @Override
    protected void init() {
        topBar.setTitle("记事本");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("添加", R.id.top_bar_right_text).setOnClickListener(view -> {
            // clickFun 1 marks "add new". Otherwise the pending clickItem decides which note opens
            // once the ad closes.
            clickFun = 1;
            showVideoAd();
        });

        list1.setLayoutManager(new LinearLayoutManager(activity));
        adapter1 = new NoteAdapter();
        list1.setAdapter(adapter1);

        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // `clickFun` stays -1 here, so `adCloseCallBack` takes the branch that opens this
            // stored item.
            clickItem = adapter1.getItem(position);
            showVideoAd();
        });

        adapter1.setOnItemLongClickListener((adapter, view, position) -> {
            new QMUIDialog.MessageDialogBuilder(activity)
                    .setMessage("是否删除这该条记录吗？")
                    .addAction("否", (dialog, index) -> dialog.dismiss())
                    .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        // The row is deleted by id before the adapter drops the same position, so
                        // the list and the table stay in step.
                        LitePal.delete(LogModel.class, adapter1.getItem(position).getId());
                        adapter1.removeAt(position);

                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    })
                    .show();
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire and start an ad.
            return true;
        });

        adapter1.setEmptyView(R.layout.empty_view);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    // Opens the editor for the pending action once the video ad is closed
    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Navigation is posted to the list's message queue, so it runs after the ad-close handling
        // already in progress.
        list1.post(() -> {
            if (clickFun == 1) {
                // A null model leaves the editor's `model` extra empty, which puts it in create
                // mode.
                NoteEditActivity.showDetail(mContext, null);
            } else {
                if (clickItem != null) {
                    NoteEditActivity.showDetail(mContext, clickItem);
                }
            }
            // Both markers are reset, so a later ad close with no new tap opens nothing.
            clickItem = null;
            clickFun = -1;
        });
    }

    private void loadData() {
        // Ordering by `id desc` puts later inserts first, for example ids 3, 2, 1.
        mModels = LitePal.order("id desc").find(LogModel.class);
        adapter1.setNewInstance(mModels);
    }
}
