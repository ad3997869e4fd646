/*
 * Connects the simulated-trade screen's views to the target. bind finds each required view by id
 * in the source, casts it into the target's field, and wires the back icon to the target's
 * no-argument onClick. unbind nulls the five fields again.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class SimulatedTradeActivity$$ViewBinder<T extends SimulatedTradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three radio buttons, their group and the fragment container must all exist in the
    // layout. A missing id fails with the field named in the description.
    view = finder.findRequiredView(source, R.id.rb_stock_activity_simulated, "field 'rbStockActivitySimulated'");
    target.rbStockActivitySimulated = finder.castView(view, R.id.rb_stock_activity_simulated, "field 'rbStockActivitySimulated'");
    view = finder.findRequiredView(source, R.id.rb_national_activity_simulated, "field 'rbNationalActivitySimulated'");
    target.rbNationalActivitySimulated = finder.castView(view, R.id.rb_national_activity_simulated, "field 'rbNationalActivitySimulated'");
    view = finder.findRequiredView(source, R.id.rb_international_activity_simulated, "field 'rbInternationalActivitySimulated'");
    target.rbInternationalActivitySimulated = finder.castView(view, R.id.rb_international_activity_simulated, "field 'rbInternationalActivitySimulated'");
    view = finder.findRequiredView(source, R.id.rg_tab_activity_simulated, "field 'rgTabActivitySimulated'");
    target.rgTabActivitySimulated = finder.castView(view, R.id.rg_tab_activity_simulated, "field 'rgTabActivitySimulated'");
    view = finder.findRequiredView(source, R.id.fl_container_activity_simulated, "field 'flContainerActivitySimulated'");
    target.flContainerActivitySimulated = finder.castView(view, R.id.fl_container_activity_simulated, "field 'flContainerActivitySimulated'");
    // The back icon is not stored. Only its debouncing listener is attached, and it ignores a
    // repeated click until the current one is handled.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar_activity_simulated, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbStockActivitySimulated = null;
    target.rbNationalActivitySimulated = null;
    target.rbInternationalActivitySimulated = null;
    target.rgTabActivitySimulated = null;
    target.flContainerActivitySimulated = null;
  }
}
