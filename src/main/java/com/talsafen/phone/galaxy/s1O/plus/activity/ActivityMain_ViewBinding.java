/*
 * Binds ActivityMain's six view fields to views looked up by id in the given root, and clears them
 * again on unbind. The ButterKnife required lookups throw when an id is missing or the view has
 * the wrong type, naming the field in the message.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.customView.BottomBar;

public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.imMainBg = Utils.findRequiredViewAsType(source, R.id.imMainBg, "field 'imMainBg'", ImageView.class);
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
  }

  @Override
  public void unbind() {
    ActivityMain target = this.target;
    // A second unbind finds target already null and returns without touching the activity.
    if (target == null) {
      return;
    }
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
    target.toolbar = null;
    target.bottomBar = null;
    target.imMainBg = null;
    target.viewBlur = null;
  }
}
