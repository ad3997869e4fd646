/*
 * ButterKnife view binder for MineFragment. bind finds the title, login button, portrait,
 * nickname, balance, user-info layout and menu grid by id and stores them on the fragment. It
 * sends clicks on the login button, user-info layout, withdraw and recharge buttons and right
 * title-bar view to the fragment's single onClick. unbind nulls the seven stored fields, but the
 * click listeners stay on the views.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.RoundImageView;

public class MineFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = (TextView) finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = finder.findRequiredView(source, R.id.bt_login_or_register, "field 'btLoginOrRegister' and method 'onClick'");
    target.btLoginOrRegister = (Button) finder.castView(view, R.id.bt_login_or_register, "field 'btLoginOrRegister'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap starts only one screen; target.onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_portrait_mine_fragment, "field 'ivUserPortrait'");
    target.ivUserPortrait = (RoundImageView) finder.castView(view, R.id.iv_user_portrait_mine_fragment, "field 'ivUserPortrait'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname_mine, "field 'tvUserNicknameMine'");
    target.tvUserNicknameMine = (TextView) finder.castView(view, R.id.tv_user_nickname_mine, "field 'tvUserNicknameMine'");
    view = finder.findRequiredView(source, R.id.tv_user_balance, "field 'tvUserBalance'");
    target.tvUserBalance = (TextView) finder.castView(view, R.id.tv_user_balance, "field 'tvUserBalance'");
    view = finder.findRequiredView(source, R.id.layout_user_info_mine, "field 'layoutUserInfoMine' and method 'onClick'");
    // The field is typed as a plain View, so no cast is needed.
    target.layoutUserInfoMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_mine_items, "field 'gvMineItems'");
    target.gvMineItems = (GridView) finder.castView(view, R.id.gv_mine_items, "field 'gvMineItems'");
    // The withdraw, recharge and title-bar views get only a click listener and no field, so the
    // fragment cannot reach them directly.
    view = finder.findRequiredView(source, R.id.bt_withdraw_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRight_title_bar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleTitleBar = null;
    target.btLoginOrRegister = null;
    target.ivUserPortrait = null;
    target.tvUserNicknameMine = null;
    target.tvUserBalance = null;
    target.layoutUserInfoMine = null;
    target.gvMineItems = null;
  }
}
