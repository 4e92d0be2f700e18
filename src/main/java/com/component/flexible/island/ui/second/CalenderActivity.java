/*
 * Shows a month calendar with the saved records of the chosen day, and opens the record editor
 * only after a video ad. Picking a day updates the shared date and lunar strings and reloads the
 * list from LitePal. The add button and list clicks only store what was picked and start the ad;
 * adCloseCallBack later reads that state to choose which editor call to make. Dates that have
 * records are marked on the calendar once, during init.
 */
package com.component.flexible.island.ui.second;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.LogAdapter;
import com.component.flexible.island.model.RecordModel;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.Lunar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;
import com.necer.utils.CalendarUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.litepal.LitePal;

public class CalenderActivity extends AdActivity {

    @BindView(R.id.miui10Calendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Selected day as zero-padded year-month-day text, also the value loadData matches against the
     * record date column.
     */
    private String date;

    /**
     * Read after the ad closes; -1 means no add is pending, and it is reset to -1 on every ad
     * close.
     */
    private int clickFun = -1; // 1 新建

    private LogAdapter logAdapter;
    /**
     * Record tapped in the list, held until the ad closes; null when no item is pending.
     */
    private RecordModel model;

    /**
     * Lunar month and day text of the selected day, passed on when a new record is created.
     */
    private String dateLunar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void init() {
        topBar.setTitle("日历");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // Fixed dates that the painter draws with a point, independent of the stored records.
        final List<String> pointList =
                Arrays.asList("2018-10-01", "2018-11-19", "2018-11-20", "2018-05-23", "2019-01-01", "2018-12-23");
        miui10Calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        ((InnerPainter) miui10Calendar.getCalendarPainter()).setPointList(pointList);
        LocalDate today = new LocalDate();
        Lunar lunar = CalendarUtil.getCalendarDate(today).lunar;
        // Today's dates until the first calendar change.
        dateLunar = lunar.lunarMonthStr + lunar.lunarDayStr;
        date = today.toString("yyyy-MM-dd");
        miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate,
                                         DateChangeBehavior behavior) {
                // A null date only clears the header; date and dateLunar keep the last chosen day,
                // so the add button still uses it.
                if (localDate != null) {
                    Lunar lunar = CalendarUtil.getCalendarDate(localDate).lunar;
                    dateLunar = lunar.lunarMonthStr + lunar.lunarDayStr;
                    tvDate.setText(localDate.toString("yyyy年MM月dd日"));
                    date = localDate.toString("yyyy-MM-dd");
                    loadData();
                } else {
                    tvDate.setText("");
                }
            }
        });
        qibAdd.setOnClickListener(view -> {
            clickFun = 1;
            showVideoAd();
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        logAdapter = new LogAdapter();
        rv.setAdapter(logAdapter);
        // Only stores the tapped record; the editor opens in adCloseCallBack once the ad is
        // closed.
        logAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            model = logAdapter.getItem(i);
            showVideoAd();
        });
        logAdapter.setEmptyView(R.layout.empty_view);
        loadData();
        changeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so records created or changed on another screen appear on return.
        loadData();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted to the view queue, so the next screen starts after this callback has returned.
        topBar.post(() -> {
            // The add flag wins if both it and a tapped record are set; both are cleared
            // afterwards so a later ad close opens nothing.
            if (clickFun == 1) {
                LogActivity.showDetail(mContext, date, dateLunar);
            } else if (null != model) {
                LogActivity.showDetail(mContext, model);
            }
            model = null;
            clickFun = -1;
        });

    }

    private void loadData() {
        // Records of the selected day, newest id first; an empty result shows the empty view set
        // in init.
        List<RecordModel> records = LitePal.order("id desc").where("date=?", date).find(RecordModel.class);
        Log.d("89757", "loadData: " + records);
        logAdapter.setNewInstance(records);
    }

    // Marks every date that has a record with a red "笔记" label in the calendar
    private void changeData() {
        List<RecordModel> records = LitePal.findAll(RecordModel.class);
        if (records.size() > 0) {
            Map<String, String> replaceLunarStrMap = new HashMap<>();
            Map<String, Integer> replaceLunarColorMap = new HashMap<>();
            for (RecordModel m : records) {
                // Keys are record dates, so several records on one day give one entry; the same
                // two maps are handed to the painter on every pass, and with no records nothing is
                // set.
                InnerPainter painter = (InnerPainter) miui10Calendar.getCalendarPainter();
                replaceLunarStrMap.put(m.getDate(), "笔记");
                painter.setReplaceLunarStrMap(replaceLunarStrMap);
                replaceLunarColorMap.put(m.getDate(), Color.RED);
                painter.setReplaceLunarColorMap(replaceLunarColorMap);
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
