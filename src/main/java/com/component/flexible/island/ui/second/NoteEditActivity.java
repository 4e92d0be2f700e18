/*
 * Creates or edits a LogModel note made of a title, content text and one picked image path. An
 * optional `model` extra selects edit mode, which fills the fields and loads the stored image with
 * Glide. Tapping the image view launches the media picker, and a successful pick replaces `path`
 * and the preview. `save` checks the text with `Util.isHidden`, then requires content and an
 * image, then updates or inserts through LitePal and closes the screen. The screen also shows the
 * current time, formatted, and hands two banner containers to the ad helper.
 */
package com.component.flexible.island.ui.second;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.LogModel;
import com.component.flexible.island.util.Util;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import select.media.plug.MediaModel;
import select.media.plug.PickerMediaContract;
import select.media.plug.PickerMediaParameter;

public class NoteEditActivity extends AdActivity {
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    ImageView add;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private int mType;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    private String path, title, content;
    private long id;
    private LogModel clickModel;

    /**
     * `model` may be null, as the add path in NoteActivity passes, and the screen then opens in
     * create mode.
     */
    public static void showDetail(Context context, LogModel model) {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note_edit;
    }

    @Override
    protected void init() {
        topBar.setTitle("开始记事");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v -> {
            save();
        });

        clickModel = (LogModel) getIntent().getSerializableExtra("model");
        if (clickModel != null) {
            topBar.setTitle("修改");
            et_title.setText(clickModel.getTitle());
            et_content.setText(clickModel.getContent());
            // The stored path is kept, so saving without a new pick keeps the old image and passes
            // the image check.
            path = clickModel.getImg();
            Glide.with(activity).load(path).into(add);
        }

        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            // The path changes only when `isPicker` reports a selection; a cancelled pick keeps
            // the previous image.
            if (result.isPicker()) {
                List<MediaModel> mediaModels = result.getResultData();
                // Only the first returned item is used, even if several come back.
                path = mediaModels.get(0).getPath();
                Glide.with(activity).load(path).into(add);
            }
        });

        add.setOnClickListener(view -> {
            pickerMedia.launch(new PickerMediaParameter().picture());
        });

        // The pattern gives year.month.day, a spaced dash, then 24-hour hour:minute:second.
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss");
        // The label is display only; `save` never reads it.
        time.setText(f.format(System.currentTimeMillis()));

        // The second banner container is looked up by id here because it has no bound field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(ling.dongdao.xiaozujian.R.id.bannerView2));

    }

    private void save() {
        title = et_title.getText().toString();
        content = et_content.getText().toString();

        if (Util.isHidden(title) || Util.isHidden(content)) {
            showErrorTip(topBar, "输入有误,敏感词汇");
            return;
        }

        // A title is optional; only blank content or a missing image path blocks saving.
        if (content.trim().isEmpty()) {
            showToast("事情内容为空");
        } else if (TextUtils.isEmpty(path)) {
            showToast("未选择图片");
        } else {
            // `today` is stored only on insert; an update leaves the note's original date in
            // place.
            Date today = new Date();
            if (clickModel != null) {
                // The keys are LitePal column names that match LogModel properties; `img` holds
                // the picked file path.
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("title", title);
                values.put("img", path);
                LitePal.update(LogModel.class, values, clickModel.getId());
            } else {
                LogModel model = new LogModel();
                model.setImg(path);
                model.setDate(today);
                model.setTitle(title);
                model.setContent(content);
                model.save();
            }
            finish();
        }

    }
}
