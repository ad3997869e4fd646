/*
 * Shows the account settings screen, with rows for nickname, avatar, real-name status, phone and
 * trade password. The UserInfo presenter pushes values in through the ProfileView show methods.
 * Row taps arrive in onClick, which either opens the matching screen or reads presenter state
 * (realNameStatus, hasTradePassword) to decide what to do. Broadcasts received in handleBroadcast
 * ask the presenter to reload one item after another screen changes it. Logout goes through a
 * confirmation dialog to presenter.exitAccount and ends in onLoggedOut's exit broadcast.
 */
package com.sellavan.stock.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.BaseActivity;
import com.sellavan.stock.presenter.UserInfo;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.view.contract.ProfileView;
import com.sellavan.stock.view.customview.MessageDialog;
import com.sellavan.stock.view.customview.SettingItemView;

@SuppressWarnings("all") public class UserSettingActivity extends BaseActivity<UserInfo> implements
      ProfileView { 


  /**
   * These fields are filled by the matching ViewBinder and are null after unbind, so the show
   * methods must not run once the views are unbound.
   */
  @Bind(R.id.ivLeft_title_bar) ImageView mIvLeftTitleBar;
  @Bind(R.id.tvTitle_title_bar) TextView mTvTitleTitleBar;
  @Bind(R.id.siv_modify_nickname) SettingItemView mSivModifyNickname;
  @Bind(R.id.iv_user_portrait_setting) ImageView mIvUserPortrait;
  @Bind(R.id.siv_real_name_authorize) SettingItemView mSivRealNameAuthorize;
  @Bind(R.id.siv_bind_phone)SettingItemView mSivBindPhone;
  @Bind(R.id.siv_trade_password) SettingItemView mSivTradePassword;


  @Override protected void initLayout(Bundle savedInstanceState) {
    // The ids bound into the fields below come from this layout, so it has to be set before
    // binding.
    setContentView(R.layout.activity_user_setting);
  }

  @Override protected void initTitleBar() {
    mIvLeftTitleBar.setVisibility(View.VISIBLE);
    mTvTitleTitleBar.setText(getString(R.string.user_setting));
  }

  /**
   * Each show method writes the presenter's value into the right-hand content text of one
   * SettingItemView row.
   */
  @Override public void showNickname(String nickname) {
    mSivModifyNickname.setItemContent(nickname);
  }

  @Override public void showAvatar(Bitmap bitmap) {
    mIvUserPortrait.setImageBitmap(bitmap);
  }

  @Override public void showRealNameStatus(String status) {
    mSivRealNameAuthorize.setItemContent(status);
  }

  @Override public void showEmail(String email) {
    mSivRealNameAuthorize.setItemContent(email);
  }

  @Override public void showTradePasswordStatus(String status) {
    mSivTradePassword.setItemContent(status);
  }

  @Override public void showPhone(String phone) {
    mSivBindPhone.setItemContent(phone);
  }

 

  @Override public void onLoggedOut() {
    // This only broadcasts the exit action; any screen that handles it, including this one through
    // its base class, is responsible for closing.
    sendBroadcastAction("com.sellavan.stock.ACTION_EXIT_ACCOUNT");
  }
  

  /**
   * Picks a reaction from presenter.realNameStatus: 2 shows an under-review message, and 3 opens
   * RealNameDetailActivity. Any other value, for example 0 or 1, falls to default and offers to
   * add a bank card.
   */
  private void onRealNameClick() {
    switch (presenter.realNameStatus) {
      case 2:
        DialogUtils.showMessageDialog(this, "实名认证正在审核中...\n请等待审核结果");
        break;
      case 3:
        startActivity(RealNameDetailActivity.class);
        break;
      default:
        DialogUtils.showMessageDialogWithListener(this, "添加一张银行卡以完成实名认证？", new MessageDialog.OnDialogClickListener() {
          @Override public void onClick(View v, MessageDialog dialog) {
            // Runs only when the dialog invokes its listener, so closing the dialog any other way
            // leaves the user on this screen.
            startActivity(AddBankCardActivity.class);
          }
        });
        break;
    }
  }

  /**
   * The nine ids listed here match the listeners the ViewBinder attaches; an id not covered by a
   * case falls through the switch and does nothing.
   */
  @OnClick({
        R.id.ivLeft_title_bar, R.id.siv_modify_nickname, R.id.fl_set_portrait,
        R.id.siv_real_name_authorize, R.id.siv_bind_phone, R.id.siv_login_password,
        R.id.siv_trade_password, R.id.siv_about, R.id.exit_btn
  }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivLeft_title_bar:
        finish();
        break;
      case R.id.siv_modify_nickname:
        startActivity(ModifyNicknameActivity.class);
        break;
      case R.id.fl_set_portrait:
        startActivity(SetMyPortraitActivity.class);
        break;
      case R.id.siv_real_name_authorize:
        onRealNameClick();
        break;
      case R.id.siv_bind_phone:
        startActivity(ModifyPhoneNumberActivity.class);
        break;
      case R.id.siv_login_password:
        startActivity(ModifyLoginPasswordActivity.class);
        break;
      case R.id.siv_trade_password:
        // The "status" extra tells ModifyTradePasswordActivity which mode to use. "修改" (modify) is
        // passed when presenter.hasTradePassword is true, and "设置" (set) is passed when it is
        // false.
        Bundle bundle=new Bundle();
        if(presenter.hasTradePassword){
          bundle.putString("status","修改");
        }else{
          bundle.putString("status","设置");
        }
        startActivity(ModifyTradePasswordActivity.class,bundle);
        break;
      case R.id.siv_about:
        startActivity(AboutActivity.class);
        break;
      case R.id.exit_btn:
        // Logout needs confirmation: presenter.exitAccount runs only from the dialog callback, not
        // directly on the tap.
        DialogUtils.createLogoutDialog(this)
              .setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                @Override public void onClick(View v, MessageDialog dialog) {
                  presenter.exitAccount();
                }
              }).showDialog();
        break;
    }
  }

  /**
   * Each recognised action reloads just the one item another screen changed, rather than the whole
   * profile; actions not listed are ignored.
   */
  @Override protected void handleBroadcast(Context context, Intent intent) {
    switch (intent.getAction()) {
      case "com.sellavan.stock.ACTION_REFRESH_NICKNAME":
        presenter.refreshNickname();
        break;
      case "com.sellavan.stock.ACTION_REFRESH_PORTRAIT":
        presenter.refreshPortrait();
        break;
      case "com.sellavan.stock.ACTION_REFRESH_REAL_NAME_STATUS":
        presenter.refreshRealNameStatus();
        break;
      case "com.sellavan.stock.ACTION_REFRESH_PHONE_NUMBER":
        presenter.refreshPhoneNumber();
        break;
      case "com.sellavan.stock.ACTION_REFRESH_PAY_PASSWORD_STATUS":
        presenter.refreshPayPasswordStatus();
        break;
    }
  }
}
