/*
 * Shows media being sent, one item_transmission_media row each, with thumbnail, progress bar,
 * status text, size and an optional duration. The data list is ThisUtils.sendModels itself, and
 * each row's status is read from ThisUtils.statusModels at the item's index, so both must stay
 * aligned by index; rows reflect changes only when rebound.
 */
package com.component.flexible.island.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.TransmissionStatusModel;
import com.component.flexible.island.util.ThisUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import select.media.plug.FileUtils;
import select.media.plug.MediaModel;

public class TransmissionMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public TransmissionMediaAdapter() {
        super(R.layout.item_transmission_media, ThisUtils.sendModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2 = helper.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(qiv2);
        ProgressBar pb = helper.getView(R.id.pb_item);
        // The bar maximum is getSizeV cast to int, and status progress is set against it, so both
        // must use the same unit.
        pb.setMax((int) item.getSizeV());
        TextView tv1 = helper.getView(R.id.tv_item1);
        TextView tv2 = helper.getView(R.id.tv_item2);
        // getItemPosition gives the item's index in the data list; a null status there takes the
        // else branch with transmission1, an empty bar and _0kb.
        TransmissionStatusModel statusModel = ThisUtils.statusModels.get(getItemPosition(item));
        if (statusModel != null) {
            switch (statusModel.getType()) {
                // SENDING and PROGRESS share one branch, setting the bar to the reported progress
                // and showing it through FileUtils.convertFileSize.
                case SENDING:
                case PROGRESS:
                    tv1.setText(R.string.transmission2);
                    pb.setProgress(statusModel.getProgress());
                    tv2.setText(FileUtils.convertFileSize(statusModel.getProgress()));
                    break;
                case SUCCESS:
                    tv1.setText(R.string.transmission3);
                    // SUCCESS fills the bar to its maximum and shows the total size, whatever
                    // progress was last reported.
                    pb.setProgress(pb.getMax());
                    tv2.setText(item.getSize());
                    break;
                // Any other status type shows transmission4 while keeping the last reported
                // progress on the bar and in the text.
                default:
                    tv1.setText(R.string.transmission4);
                    pb.setProgress(statusModel.getProgress());
                    tv2.setText(FileUtils.convertFileSize(statusModel.getProgress()));
                    break;
            }
        } else {
            tv1.setText(R.string.transmission1);
            pb.setProgress(0);
            tv2.setText(R.string._0kb);
        }
        TextView tv3 = helper.getView(R.id.tv_item3);
        tv3.setText(item.getSize());
        TextView tv4 = helper.getView(R.id.tv_item4);
        // Only a getFlag of 2 shows getDuration; otherwise GONE hides the view, so a recycled row
        // drops an old duration and takes no space.
        if (item.getFlag() == 2) {
            tv4.setVisibility(View.VISIBLE);
            tv4.setText(item.getDuration());
        } else {
            tv4.setVisibility(View.GONE);
        }
    }
}
