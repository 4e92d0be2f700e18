/*
 * Shows the article list given to the constructor, one item_article row each, filling the row with
 * the article's picture and title read straight from the public img and title fields.
 */
package com.component.flexible.island.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.ArticleModel;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter(List<ArticleModel> data) {
        super(R.layout.item_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleModel item) {
        // Glide shows ic_empty until item.img has loaded, so a recycled row shows the placeholder
        // rather than the previous article's picture.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
