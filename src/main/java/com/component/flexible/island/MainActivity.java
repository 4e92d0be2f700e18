/*
 * Home activity that builds a three-tab bottom bar and a non-swipeable pager of three fragments,
 * links them, and then requests ads through the helpers it inherits from AdActivity. init() calls
 * initTabs before initPages because setupWithViewPager(viewPager, false) attaches the tabs that
 * already exist instead of making new ones from the adapter. Tab index matches page index, so the
 * two lists must change together.
 */
package com.component.flexible.island;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.ad.AdConfig;
import com.component.flexible.island.ad.AdManager;
import com.component.flexible.island.base.BaseFragment;
import com.component.flexible.island.mine.MineFragment;
import com.component.flexible.island.ui.Page2Fragment;
import com.component.flexible.island.ui.ToolFrame;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    /**
     * The id comes from the media picker library's R class, so activity_main must use that id for
     * the banner container.
     */
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private Map<String, Boolean> dialogMap = new HashMap<>();

    private ArrayList<BaseFragment> mPages;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Applies fade animations to the transition into this activity.
        overridePendingTransition( R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();

        showDialogAd();
    }

    private void showDialogAd(){
        // With ads disabled neither the video preload nor the banner is requested.
        if (AdConfig.adDisable){
            return;
        }
        // Only the holiday state preloads a full-screen video. Every other enabled state goes
        // straight to the banner helper, which applies its own hourly gate and vacation checks.
        if(AdConfig.vacation == AdConfig.VACATION_HOLIDAY){
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        // Normal and selected text both use 12sp, and the selected icon is not scaled up.
        builder.setSelectedIconScale(1f).setTextSize(QMUIDisplayHelper.sp2px(this, 12),
                QMUIDisplayHelper.sp2px(this, 12)).setDynamicChangeIconColor(false);

        //图片文字 x 个性化修改
        QMUITab tab1 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);

        // The builder is shared, so each tab sets its own drawables and text before build();
        // settings it does not override carry over from the previous tab.
        QMUITab tab2 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("分类").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);

        QMUITab tab5 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab5);
        // Makes the segment render the three tabs just added.
        tabSegment.notifyDataChanged();
    }


    private void initPages() {
        mPages = new ArrayList<>();
        // List order is page order: index 0 pairs with the first tab, 1 with the second and 2 with
        // the third.
        mPages.add(new Page2Fragment());
        mPages.add(new ToolFrame());
        mPages.add(new MineFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // Swiping is off, so pages change only through tab taps.
        viewPager.setSwipeable(false);
        // false keeps the tabs built in initTabs rather than reading titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * getItem returns the prebuilt instances from mPages, so each page fragment is created once in
     * initPages, not by the adapter.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
