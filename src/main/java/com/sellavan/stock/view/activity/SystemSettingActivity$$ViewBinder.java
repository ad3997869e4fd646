/*
 * Connects SystemSettingActivity to its inflated layout. bind looks up each view id in the source
 * and stores the eight referenced views in the activity's fields. For every clickable id it also
 * attaches a listener that forwards to the activity's single onClick. unbind clears those same
 * fields so the activity no longer holds the views, but it leaves the listeners on them. bind must
 * run after the layout is set, because every lookup is required.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

/**
 * Generic over the activity type so the binder can assign the activity's package-private fields
 * directly; T must be SystemSettingActivity or a subclass of it.
 */
public class SystemSettingActivity$$ViewBinder<T extends com.sellavan.stock.view.activity.SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field and method in that error. The single view local is reused for each lookup in
    // turn.
    view = finder.findRequiredView(source, R.id.advanced_capabilities_activity_system_setting, "field 'advancedCapabilitiesActivitySystemSetting' and method 'onClick'");
    target.advancedCapabilitiesActivitySystemSetting = finder.castView(view, R.id.advanced_capabilities_activity_system_setting, "field 'advancedCapabilitiesActivitySystemSetting'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not launch two screens. The listener does nothing but call
    // target.onClick, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update_activity_system_setting, "field 'sivCheckUpdate' and method 'onClick'");
    target.sivCheckUpdate = finder.castView(view, R.id.check_update_activity_system_setting, "field 'sivCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title text gets a field but no click listener. The two check boxes below are handled the
    // same way: the wifi box is toggled through its row's listener, and the push box reports
    // through the activity's own change listener.
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.clean_cache_activity_system_setting, "field 'cleanCacheActivitySystemSetting' and method 'onClick'");
    target.cleanCacheActivitySystemSetting = finder.castView(view, R.id.clean_cache_activity_system_setting, "field 'cleanCacheActivitySystemSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_push_message_activity_system_setting, "field 'cbPushMessageActivitySystemSetting'");
    target.cbPushMessageActivitySystemSetting = finder.castView(view, R.id.cb_push_message_activity_system_setting, "field 'cbPushMessageActivitySystemSetting'");
    view = finder.findRequiredView(source, R.id.cb_wifi_always_open_activity_system_setting, "field 'cbWifiAlwaysOpenActivitySystemSetting'");
    target.cbWifiAlwaysOpenActivitySystemSetting = finder.castView(view, R.id.cb_wifi_always_open_activity_system_setting, "field 'cbWifiAlwaysOpenActivitySystemSetting'");
    view = finder.findRequiredView(source, R.id.tv_service_number, "field 'mTvServiceNumber' and method 'onClick'");
    target.mTvServiceNumber = finder.castView(view, R.id.tv_service_number, "field 'mTvServiceNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four rows have no field in the activity, so only a listener is attached, and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.personal_setting_activity_system_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_agreement_activity_system_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back_activity_system_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wifi_always_open_activity_system_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields assigned in bind; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.advancedCapabilitiesActivitySystemSetting = null;
    target.sivCheckUpdate = null;
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.cleanCacheActivitySystemSetting = null;
    target.cbPushMessageActivitySystemSetting = null;
    target.cbWifiAlwaysOpenActivitySystemSetting = null;
    target.mTvServiceNumber = null;
  }
}
