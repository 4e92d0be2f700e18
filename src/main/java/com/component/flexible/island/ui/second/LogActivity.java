/*
 * Edits one RecordModel entry with title, place, time, person and content fields. One `showDetail`
 * overload starts the screen on an existing record and the other starts a blank one; both pass
 * `date` and `dateLunar` extras. `init` reads those extras and, when a `model` extra exists, fills
 * the fields and switches to edit mode. `save` first checks the text with `Util.isHidden`, then
 * requires every field to be non-blank, and only then updates the record by id or inserts a new
 * one through LitePal before closing the screen.
 */
package com.component.flexible.island.ui.second;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.RecordModel;
import com.component.flexible.island.util.Util;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import select.media.plug.PickerMediaParameter;

public class LogActivity extends AdActivity {
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_place)
    EditText etPlace;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_man)
    EditText etMan;
    @BindView(R.id.et_content)
    EditText etContent;
    private int mType;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    /**
     * Copies of the field text, refreshed from the EditTexts at the start of each `save` call.
     */
    private String title, place, time, man, content;
    private long id;
    /**
     * A non-null value selects edit mode, both for the title and prefill in `init` and for update
     * versus insert in `save`.
     */
    private RecordModel clickModel;
    private String dateLunar, date;

    /**
     * Opens the editor on an existing record, which keeps its date and dateLunar on a save.
     */
    public static void showDetail(Context context, RecordModel model) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("date", model.getDate());
        intent.putExtra("dateLunar", model.getDateLunar());
        context.startActivity(intent);
    }

    /**
     * Opens a blank editor for a calendar day; it sets no `model` extra, so `clickModel` stays
     * null and `save` inserts a new record carrying these date strings.
     */
    public static void showDetail(Context context, String date, String dateLunar) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("dateLunar", dateLunar);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        topBar.setTitle("开始记录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_left_image).setOnClickListener(v -> {
            save();
        });

        // Both extras are read on every path and written into every saved record; `getStringExtra`
        // gives null when the caller omitted them.
        dateLunar = getIntent().getStringExtra("dateLunar");
        date = getIntent().getStringExtra("date");

        // `getSerializableExtra` returns null when there is no `model` extra, which is the create
        // path.
        clickModel = (RecordModel) getIntent().getSerializableExtra("model");
        if (clickModel != null) {
            topBar.setTitle("笔记修改");
            etTitle.setText(clickModel.getTitle());
            etMan.setText(clickModel.getMan());
            etPlace.setText(clickModel.getPlace());
            etTime.setText(clickModel.getTime());
            etContent.setText(clickModel.getContent());
        }
    }

    private void save() {
        title = etTitle.getText().toString();
        place = etPlace.getText().toString();
        time = etTime.getText().toString();
        man = etMan.getText().toString();
        content = etContent.getText().toString();

        // The `isHidden` check runs before the blank checks, so rejected text is reported even
        // when other fields are empty.
        if (Util.isHidden(title) || Util.isHidden(content)) {
            showErrorTip(topBar, "输入有误,敏感词汇");
            return;
        }

        // Only the first blank field in the order title, place, time, person, content gets a
        // toast; for example, title "  " with an empty place reports only the title, because
        // `trim` treats whitespace-only input as empty.
        if (title.trim().isEmpty()) {
            showToast("未输入标题");
        } else if (place.trim().isEmpty()) {
            showToast("未输入地点");
        } else if (time.trim().isEmpty()) {
            showToast("未输入约定时间");
        } else if (man.trim().isEmpty()) {
            showToast("未添加相约人员");
        } else if (content.trim().isEmpty()) {
            showToast("笔记内容为空");
        } else {
            if (clickModel != null) {
                // ContentValues keys are LitePal column names, so they must match RecordModel's
                // property names, or the update changes nothing for that key.
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("place", place);
                values.put("time", time);
                values.put("man", man);
                values.put("content", content);
                values.put("dateLunar", dateLunar);
                // `timeToday` is reset to the save time in `HH:mm` form, such as "14:05", on both
                // update and insert.
                values.put("timeToday", Util.getdaytime("HH:mm"));
                values.put("date", date);
                LitePal.update(RecordModel.class, values, clickModel.getId());
            } else {
                RecordModel model = new RecordModel();
                model.setTitle(title);
                model.setPlace(place);
                model.setTime(time);
                model.setMan(man);
                model.setDateLunar(dateLunar);
                model.setTimeToday(Util.getdaytime("HH:mm"));
                model.setDate(date);
                model.setContent(content);
                model.save();
            }
            // The screen closes only after a successful write; any failed check leaves the input
            // in place for correction.
            finish();
        }

    }
}
