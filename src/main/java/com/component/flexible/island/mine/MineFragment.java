/*
 * Profile tab. On init it sets a toggle icon to match the personalized-recommendation state held
 * by TTAdManagerHolder and shows provider in tvProvider, or hides tvProvider when provider is
 * empty. It also has the base AdFragment load a feed ad into flFeed. Clicks from five views reach
 * viewClick through the generated binding. Depending on the view, viewClick flips that state,
 * opens ProviderActivity, opens AdviceActivity, or opens PrivacyActivity on the policy or user
 * agreement page.
 */
package com.component.flexible.island.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdFragment;
import com.component.flexible.island.ad.TTAdManagerHolder;
import com.component.flexible.island.common.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment extends AdFragment {

    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    /**
     * A non-empty value is both displayed and passed to ProviderActivity on tap. An empty string
     * hides the label and makes a tap show a toast instead.
     */
    private String provider = "粤ICP备2023133403号-49A";

    @Override
    protected void init() {
        // The icon is reset from the stored state on each init because the toggle below decides
        // from getNoticeState, not from the icon.
        if (TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        if (TextUtils.isEmpty(provider)){
            tvProvider.setVisibility(View.GONE);
        }else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }
        // flFeed is the container that the inherited showFeedAd fills.
        showFeedAd(flFeed);
    }

    @OnClick({R.id.tv_provider, R.id.qib_user_notice, R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_provider:
                if (TextUtils.isEmpty(provider)){
                    showToast("备案号为空");
                }else {
                    ProviderActivity.showDetail(mContext,provider);
                }
                break;
            // Reads the stored state, then writes its opposite and sets the icon and toast to
            // match. For example, true becomes false with the closed icon.
            case R.id.qib_user_notice:
                /**
                 * true，个性化推荐显示
                 */
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.qib_private:
                // Both entries open PrivacyActivity, and the second argument selects which
                // document it shows.
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case R.id.qib_user:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

}
