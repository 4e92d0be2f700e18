/*
 * A screen that shows a feed ad above a two-item cover-flow carousel and a start button. Selecting
 * a cover sets type to 1 or 2 and changes the button image. A tap copies type into clickFun and
 * shows a video ad. When the ad closes, fragmentAdClose uses the ThisUtils transfer state to
 * choose between the new-phone and old-phone screens.
 */
package com.component.flexible.island.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdFragment;
import com.component.flexible.island.adapter.CFAdapter2;
import com.component.flexible.island.ui.second.NewActivity;
import com.component.flexible.island.ui.second.OldActivity;
import com.component.flexible.island.ui.second.TransmissionActivity;
import com.component.flexible.island.util.ThisUtils;
import com.component.flexible.island.view.CoverFlowLayoutManger;
import com.component.flexible.island.view.RecyclerCoverFlow;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.Arrays;

public class Page2Fragment extends AdFragment {
	@BindView(R.id.rcf)
	RecyclerCoverFlow rcf;
	@BindView(R.id.fl_feed)
	FrameLayout flFeed;
	@BindView(ling.dongdao.xiaozujian.R.id.qib_start)
	QMUIAlphaImageButton qibStart;

	private CFAdapter2 cfAdapter;
	/**
	 * clickFun is -1 until the start button is tapped, and type tracks the selected cover, where 1
	 * is the new-phone flow and 2 the old-phone flow.
	 */
	private int clickFun = -1, level = 2,type=1;

	/**
	 * Array index equals carousel position, which onItemSelected maps to a type, so the order here
	 * decides which cover leads to which flow.
	 */
	private Integer[] images = {R.mipmap.ta2_3,
			R.mipmap.ta2_7};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_page2;
	}

	@Override
	protected void init() {
		showFeedAd(flFeed);
		cfAdapter = new CFAdapter2(Arrays.asList(images));
		rcf.setAdapter(cfAdapter);
		rcf.setAlphaItem(true);
		rcf.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
			@Override
			public void onItemSelected(int position) {

				// Position 0 gives type 1 and position 1 gives type 2, and any other position
				// leaves type unchanged.
				switch (position) {
					case 0:
						qibStart.setImageResource(R.mipmap.ta2_9);
						type=1;
						break;
					case 1:
						qibStart.setImageResource(R.mipmap.ta2_8);
						type=2;
						break;
				}

			}
		});
		qibStart.setImageResource(R.mipmap.ta2_8);
		qibStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type is copied at tap time, so moving the carousel while the ad plays does not
				// change the destination.
				clickFun=type;
				showVideoAd();
			}
		});
	}

	@Override
	protected void fragmentAdClose() {
		// Routes as CloneFragment.fragmentAdClose does, where a send counts as running when both
		// sendModels and sendAddress are non-empty.
		if (clickFun != -1) {
			switch (clickFun) {
				case 1:
					//新的手机
					if (!ThisUtils.sendModels.isEmpty() && !ThisUtils.sendAddress.isEmpty()) {
						Toast.makeText(mActivity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
					} else {
						startActivity(new Intent(mActivity, NewActivity.class));
					}
					break;
				case 2:
					//旧的手机
					if (!ThisUtils.sendModels.isEmpty() && !ThisUtils.sendAddress.isEmpty()) {
						startActivity(new Intent(mActivity, TransmissionActivity.class));
					} else if (ThisUtils.receiveStatus == 1) {
						Toast.makeText(mActivity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
					} else {
						startActivity(new Intent(mActivity, OldActivity.class));
					}
					break;
			}
		}
	}
}
