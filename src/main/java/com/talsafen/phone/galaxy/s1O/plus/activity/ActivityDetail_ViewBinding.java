/*
 * Binds views of an inflated ActivityDetail layout to the activity's fields and sends clicks on
 * eight of them to the activity's single click(View) handler, using ButterKnife's internal
 * helpers. The constructor looks up each view by id, casts it where the target field has a
 * narrower type, and keeps its own reference to every view that gets a listener. unbind later
 * clears the target's fields and detaches those listeners. The constructor runs once per binding
 * and unbind may run only once after it.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.Slider;

public class ActivityDetail_ViewBinding implements Unbinder {
	private ActivityDetail target;

	/**
	 * Each of the eight private view fields holds a clickable view only so unbind can remove its
	 * listener; viewVolume and viewShowList are the sole references, since the target has no field
	 * for them.
	 */
	private View viewPlayDetail;

	private View viewNextDetail;

	private View viewPreviousDetail;

	private View viewRandom;

	private View viewRepeat;

	private View viewFavorite;

	private View viewVolume;

	private View viewShowList;

	@UiThread
	public ActivityDetail_ViewBinding(final ActivityDetail target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if source lacks the id, so every id used below must exist in the
		// layout; the text argument only names the binding in that error message.
		view = Utils.findRequiredView(source, R.id.imPlayDetail, "field 'imPlayDetail' and method 'click'");
		target.imPlayDetail = Utils.castView(view, R.id.imPlayDetail, "field 'imPlayDetail'", ImageView.class);
		viewPlayDetail = view;
		// ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to
		// the main thread has run, and that gate is shared by all these listeners, so a quick
		// double tap reaches click only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imNextDetail, "field 'imNextDetail' and method 'click'");
		target.imNextDetail = Utils.castView(view, R.id.imNextDetail, "field 'imNextDetail'", ImageView.class);
		viewNextDetail = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imPreviousDetail, "field 'imPreviousDetail' and method 'click'");
		target.imPreviousDetail = Utils.castView(view, R.id.imPreviousDetail, "field 'imPreviousDetail'", ImageView.class);
		viewPreviousDetail = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		// These views are stored as fields but get no listener, so unbind only has to null them.
		target.imSongDetail = Utils.findRequiredViewAsType(source, R.id.imSongDetail, "field 'imSongDetail'", ImageView.class);
		target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tvNameDetail, "field 'tvNameDetail'", TextView.class);
		target.tvArtistDetail = Utils.findRequiredViewAsType(source, R.id.tvArtistDetail, "field 'tvArtistDetail'", TextView.class);
		target.tvTimeMaxDetail = Utils.findRequiredViewAsType(source, R.id.tvTimeMaxDetail, "field 'tvTimeMaxDetail'", TextView.class);
		target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tvTimeCount, "field 'tvTimeCount'", TextView.class);
		target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
		target.imBackground = Utils.findRequiredViewAsType(source, R.id.imBackground, "field 'imBackground'", ImageView.class);
		// viewBlur, loDetails, loName and loSetting are kept as plain View, so no cast is made for
		// them.
		target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
		view = Utils.findRequiredView(source, R.id.imRandom, "field 'imRandom' and method 'click'");
		target.imRandom = Utils.castView(view, R.id.imRandom, "field 'imRandom'", ImageView.class);
		viewRandom = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imRepeat, "field 'imRepeat' and method 'click'");
		target.imRepeat = Utils.castView(view, R.id.imRepeat, "field 'imRepeat'", ImageView.class);
		viewRepeat = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		target.loDetails = Utils.findRequiredView(source, R.id.loDetails, "field 'loDetails'");
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.loName = Utils.findRequiredView(source, R.id.loName, "field 'loName'");
		target.loSetting = Utils.findRequiredView(source, R.id.loSetting, "field 'loSetting'");
		view = Utils.findRequiredView(source, R.id.imFavorite, "field 'imFavorite' and method 'click'");
		target.imFavorite = Utils.castView(view, R.id.imFavorite, "field 'imFavorite'", ImageView.class);
		viewFavorite = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		// imVolume and imShowList bind only the click method and assign no target field, which is
		// why the description mentions the method alone.
		view = Utils.findRequiredView(source, R.id.imVolume, "method 'click'");
		viewVolume = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imShowList, "method 'click'");
		viewShowList = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
	}

	@Override
	public void unbind() {
		ActivityDetail target = this.target;
		// Clearing target right after this check makes a second unbind fail here, before it
		// reaches the view fields that the first call already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Drops the activity's references to the layout's views.
		target.imPlayDetail = null;
		target.imNextDetail = null;
		target.imPreviousDetail = null;
		target.imSongDetail = null;
		target.tvNameDetail = null;
		target.tvArtistDetail = null;
		target.tvTimeMaxDetail = null;
		target.tvTimeCount = null;
		target.slider = null;
		target.imBackground = null;
		target.viewBlur = null;
		target.imRandom = null;
		target.imRepeat = null;
		target.loDetails = null;
		target.toolbar = null;
		target.loName = null;
		target.loSetting = null;
		target.imFavorite = null;

		// Each anonymous listener holds the target, so listeners are removed from the views before
		// this binding drops its own references to them.
		viewPlayDetail.setOnClickListener(null);
		viewPlayDetail = null;
		viewNextDetail.setOnClickListener(null);
		viewNextDetail = null;
		viewPreviousDetail.setOnClickListener(null);
		viewPreviousDetail = null;
		viewRandom.setOnClickListener(null);
		viewRandom = null;
		viewRepeat.setOnClickListener(null);
		viewRepeat = null;
		viewFavorite.setOnClickListener(null);
		viewFavorite = null;
		viewVolume.setOnClickListener(null);
		viewVolume = null;
		viewShowList.setOnClickListener(null);
		viewShowList = null;
	}
}
