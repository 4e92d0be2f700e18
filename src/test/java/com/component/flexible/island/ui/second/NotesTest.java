/*
 * Each test drives real activities under Robolectric and checks both the views and the LitePal
 * tables. Robolectric records an activity's startActivity without launching it, so every move
 * between screens goes the same way: a click, then next() idles the main looper so the posted ad
 * callbacks run and the screen starts its follow-on, then start() builds that intent's target by
 * hand. Going back to a list screen is replayed with pause().resume() on its kept controller, and
 * rows are read through row(), which forces a layout pass. Every activity that start() builds goes
 * into opened, so release() can unregister it from the process-wide EventBus.
 */
package com.component.flexible.island.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.flexible.island.R;
import com.component.flexible.island.model.LogModel;
import com.component.flexible.island.model.RecordModel;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Calendar records, the notepad and the countdown, each driven through its screens as the app
 * joins them (ads go through the ad SDK stand-in, which never fills, so each action follows).
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Filled only by start(), in build order, and read by release() after each test.
     */
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void release() {
        // EventBus outlives the test: a screen left registered would take the next test's ad close.
        for (Activity activity : opened) {
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void recordSavedForSelectedDateIsListedAndEditedInPlace() {
        // The controller is kept because the test replays going back to this screen with
        // pause().resume(), and relies on the list being read again when the screen resumes.
        ActivityController<CalenderActivity> controller = start(CalenderActivity.class, null);
        CalenderActivity calendar = controller.get();
        RecyclerView rv = calendar.findViewById(R.id.rv);
        // A new Joda LocalDate is today in the default zone, so this check holds on whatever day
        // the test runs.
        assertEquals(new LocalDate().toString("yyyy年MM月dd日"), text(calendar, R.id.tv_date));
        // An empty list still has a row at position 0: a placeholder that shows 暂无数据.
        assertNotNull(find(row(rv, 0), "暂无数据"));

        calendar.findViewById(R.id.qib_add).performClick();
        LogActivity log = start(LogActivity.class, next(calendar)).get();
        fill(log, "周会", "会议室", "15:00", "小王", "讨论计划");
        // With every field filled, the left top-bar image saves the record and closes the screen.
        log.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(log.isFinishing());

        controller.pause().resume();
        // Only after the resume does the list show the new record, so without the pause().resume()
        // this row would still be the placeholder.
        assertEquals("周会", text(row(rv, 0), R.id.title));
        assertEquals("会议室", text(row(rv, 0), R.id.place));

        row(rv, 0).performClick();
        log = start(LogActivity.class, next(calendar)).get();
        // Opening an existing row hands its record to LogActivity, which fills the fields from it.
        assertEquals("讨论计划", text(log, R.id.et_content));
        ((EditText) log.findViewById(R.id.et_title)).setText("周会改到周五");
        log.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(log.isFinishing());

        controller.pause().resume();
        assertEquals("周会改到周五", text(row(rv, 0), R.id.title));
        List<RecordModel> records = LitePal.findAll(RecordModel.class);
        // The edit changed the stored record instead of adding a second one, so the table still
        // holds exactly one row.
        assertEquals(1, records.size());
        // The record keeps its date as yyyy-MM-dd, while the header shows the same day in the
        // yyyy年MM月dd日 pattern.
        assertEquals(new LocalDate().toString("yyyy-MM-dd"), records.get(0).getDate());
    }

    @Test
    public void saveIsRefusedForEmptyFieldOrBannedWord() {
        // The extras that the calendar passes when it opens LogActivity: the selected date and its
        // lunar date.
        Intent intent = new Intent().putExtra("date", "2024-05-01").putExtra("dateLunar", "三月廿三");
        LogActivity log = start(LogActivity.class, intent).get();

        // Place, time and content are all empty, yet the toast names the place, so the place is
        // checked before the time and the content.
        fill(log, "周会", "", "", "小王", "");
        log.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals("未输入地点", ShadowToast.getTextOfLatestToast());

        fill(log, "周会", "会议室", "15:00", "小王", "");
        log.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals("笔记内容为空", ShadowToast.getTextOfLatestToast());

        // Every field is filled here, so only the word in the content can stop the save; it shows
        // a dialog instead of a toast.
        fill(log, "周会", "会议室", "15:00", "小王", "谈谈赌博");
        log.findViewById(R.id.top_bar_left_image).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNotNull(find(tip.getWindow().getDecorView(), "输入有误,敏感词汇"));

        // None of the three attempts saved anything or closed the screen.
        assertFalse(log.isFinishing());
        assertTrue(LitePal.findAll(RecordModel.class).isEmpty());
    }

    @Test
    public void noteWithPictureIsListedEditedAndDeletedAfterConfirm() throws Exception {
        ActivityController<NoteActivity> controller = start(NoteActivity.class, null);
        NoteActivity notes = controller.get();
        RecyclerView list = notes.findViewById(R.id.list1);

        notes.findViewById(R.id.top_bar_right_text).performClick();
        NoteEditActivity edit = start(NoteEditActivity.class, next(notes)).get();
        ((EditText) edit.findViewById(R.id.content)).setText("买牛奶");
        // Text alone is not enough: a new note is refused until a picture has been chosen.
        edit.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.add).performClick();
        // The add button starts a content picker for a result; Robolectric records the request
        // without running it, and the test answers it below.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real file, so that a stored path can be compared with it; what the bytes hold does not
        // matter to any check.
        File picture = new File(edit.getCacheDir(), "milk.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Answers the recorded request with a file: Uri, as if the picture had been chosen in the
        // picker.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        edit.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(edit.isFinishing());

        controller.pause().resume();
        assertEquals("买牛奶", text(row(list, 0), R.id.content));
        // The note stores the picked file's absolute path, not the Uri it came in.
        assertEquals(picture.getAbsolutePath(), LitePal.findAll(LogModel.class).get(0).getImg());

        row(list, 0).performClick();
        edit = start(NoteEditActivity.class, next(notes)).get();
        assertEquals("买牛奶", text(edit, R.id.content));
        ((EditText) edit.findViewById(R.id.content)).setText("买牛奶和面包");
        edit.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(edit.isFinishing());

        controller.pause().resume();
        assertEquals("买牛奶和面包", text(row(list, 0), R.id.content));
        // Saving an opened note updates that note, so there is still only one.
        assertEquals(1, LitePal.findAll(LogModel.class).size());

        row(list, 0).performLongClick();
        // A long press asks first; nothing is deleted until 是 is clicked in this dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "是").performClick();
        // Lets the work that the click posted run before the toast and the list are checked.
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(row(list, 0), "暂无数据"));
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
    }

    @Test
    public void countdownRunsFromPickedTimePausesToNoteAndResets() {
        ActivityController<TimerActivity> controller = start(TimerActivity.class, null);
        TimerActivity timer = controller.get();
        // The countdown starts out at ten minutes.
        assertEquals("00:10:00", text(timer, R.id.showTime));

        click(timer, R.id.tv_set);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels come out in view-tree order, and the test takes them as hours, minutes and
        // seconds: 0, 1 and 5 make 65 seconds.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(0);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Straight after picking, the time is shown with full-width colons; once the countdown
        // ticks it shows ASCII colons, as the checks below do.
        assertEquals("00：01：05", text(timer, R.id.showTime));

        click(timer, R.id.qib_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 65 seconds minus 3 simulated seconds leaves 62, which is 00:01:02.
        assertEquals("00:01:02", text(timer, R.id.showTime));
        assertEquals(R.mipmap.countdown_btn_pause, imageOf(timer, R.id.qib_start));

        click(timer, R.id.qib_start);
        // A second click pauses: two more seconds go by and the time stays the same, while the
        // time left is saved as the title of a note.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:01:02", text(timer, R.id.showTime));
        assertEquals("00:01:02", LitePal.findAll(LogModel.class).get(0).getTitle());
        assertEquals(R.mipmap.countdown_btn_start, imageOf(timer, R.id.qib_start));

        // Start after a pause goes on from the time left.
        click(timer, R.id.qib_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Starting again goes on from 62 seconds, so one second later it shows 61.
        assertEquals("00:01:01", text(timer, R.id.showTime));
        click(timer, R.id.qib_reset);
        assertEquals("00:00:00", text(timer, R.id.showTime));
        assertEquals(R.mipmap.countdown_btn_start, imageOf(timer, R.id.qib_start));

        // After a reset the start button starts again from the picked time; it saves no note.
        click(timer, R.id.qib_start);
        // No time passes on the looper here, so the display shows the full picked 65 seconds, and
        // the note count shows that no note was added.
        assertEquals("00:01:05", text(timer, R.id.showTime));
        assertEquals(1, LitePal.findAll(LogModel.class).size());

        // Run to its end, it shows 00:00:00 and the start button starts a new countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        assertEquals("00:00:00", text(timer, R.id.showTime));
        assertEquals(R.mipmap.countdown_btn_start, imageOf(timer, R.id.qib_start));
        click(timer, R.id.qib_start);
        assertEquals("00:01:05", text(timer, R.id.showTime));
        assertEquals(R.mipmap.countdown_btn_pause, imageOf(timer, R.id.qib_start));
        // Neither the finished run nor the restart saved a note.
        assertEquals(1, LitePal.findAll(LogModel.class).size());

        // Leaving the screen stops the countdown.
        controller.pause().stop().destroy();
        // Two simulated seconds after the screen is destroyed the time has not moved, so the
        // countdown stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:01:05", text(timer, R.id.showTime));
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() runs the screen through create, start and resume until it is visible; the idle
        // that follows runs the work posted meanwhile, such as the ad callbacks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller.get());
        idle();
        return controller;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; the countdown
        // checks use idleFor to let time pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened once its ad closed. */
    private static Intent next(Activity activity) {
        idle();
        // Takes the intent off Robolectric's queue, so each call uses up one started screen; with
        // no screen started it fails the test instead of returning null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void click(Activity activity, int id) {
        // Idles after the click so that whatever the click posted, such as a dialog or a new
        // display, is in place before the next check.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets all five fields each time, so an empty string clears a field left filled by an earlier
     * call.
     */
    private static void fill(LogActivity log, String title, String place, String time, String man, String content) {
        ((EditText) log.findViewById(R.id.et_title)).setText(title);
        ((EditText) log.findViewById(R.id.et_place)).setText(place);
        ((EditText) log.findViewById(R.id.et_time)).setText(time);
        ((EditText) log.findViewById(R.id.et_man)).setText(man);
        ((EditText) log.findViewById(R.id.et_content)).setText(content);
    }

    /** The row shown at a position, after a layout pass. */
    private static View row(RecyclerView rv, int position) {
        // The list only binds holders for rows it has laid out, so without this pass the lookup
        // below could find no row or a row from before the data changed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means no row is bound at that position, for example a position past the
        // end of the list.
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int imageOf(Activity activity, int id) {
        // Robolectric's shadow of the drawable gives the resource id it was made from, which the
        // tests compare with the start and pause mipmaps.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View find(View view, String text) {
        // contentEquals compares the string with any CharSequence the view holds, styled text
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so the first matching view in the tree wins and null
                // means no view in it shows that text.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // The view itself is taken before its children, so the list comes out in the order the
        // views appear in the tree.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
