/*
 * Finds each of WeatherActivity's views by id inside a source view and assigns it to the matching
 * field; unbind sets them all back to null. Utils.findRequiredViewAsType fails, quoting the field
 * description, when an id is absent or of another type, so the layout must contain every id
 * listed.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds WeatherActivity's views; topBar comes from the ling.dongdao.xiaozujian.R id space.
 */
public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // With no view given, the search uses the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    this.target = target;

    // Uses the id from ling.dongdao.xiaozujian.R, matching WeatherActivity's @BindView.
    target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.tvFd = Utils.findRequiredViewAsType(source, R.id.tv_sfd, "field 'tvFd'", TextView.class);
    target.tvAqi = Utils.findRequiredViewAsType(source, R.id.tv_aqi, "field 'tvAqi'", TextView.class);
    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rv_hour, "field 'rvHour'", RecyclerView.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding no longer refers to the activity once unbind
    // returns.
    this.target = null;

    target.topBar = null;
    target.tvLocation = null;
    target.ivWeather = null;
    target.tvWd = null;
    target.tvWeather = null;
    target.tvSd = null;
    target.tvFd = null;
    target.tvAqi = null;
    target.rvHour = null;
    target.rvDay = null;
  }
}
