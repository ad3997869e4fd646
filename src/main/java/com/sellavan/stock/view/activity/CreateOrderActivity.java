/*
 * Runs an order-entry screen for buying a contract up or down, in real or simulated trading.
 * initData reads the buy direction, trade type and available balance from the intent. The
 * presenter then fills the screen through the PositionView callbacks: showProfitLoss for the first
 * fill, showFullPosition, showTradeFee and showVolumeStopLoss for recalculated figures, and
 * showQuote for live prices. Taps on lots, stop-loss and coupons go back to the presenter, and the
 * confirm button runs submitOrder, which checks any limit price before calling
 * presenter.submitBuyOrder. The confirm button is greyed and locked while an order is pending, and
 * it is released by a failed-result dialog, the recharge prompt or the delayed task in onResume.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.TradeLotsAdapter;
import com.sellavan.stock.base.mvp.BaseActivity;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.BestCouponBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.ProfitLossBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.presenter.BuyOrderPresenter;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.contract.PositionView;
import com.sellavan.stock.view.customview.BottomDialog;
import com.sellavan.stock.view.customview.MessageDialog;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

import java.util.List;

public class CreateOrderActivity extends BaseActivity<BuyOrderPresenter>
    implements View.OnFocusChangeListener, RadioButton.OnCheckedChangeListener, PositionView {

  /**
   * Only the value 1 is treated as buy-up. It chooses between ask and bid price, the title prefix,
   * the confirm text and the confirm button background.
   */
  private int buyType; //买入类型，1买涨，其余买跌
  private AgentInformationBean agentInformation;
  /**
   * The presenter receives this as tradeType + 1, so 0 is sent as 1 and 1 is sent as 2.
   */
  private int tradeType; //交易类型,0正常交易，1模拟交易

  @Bind(R.id.tvTitle_title_bar) TextView tvTitleTitleBar;
  @Bind(R.id.ivLeft_title_bar) ImageView ivLeftTitleBar;
  @Bind(R.id.tv_contract_name_activity_create_order) TextView tvContractNameActivityCreateOrder;
  @Bind(R.id.tv_money_type_activity_create_order) TextView tvMoneyTypeActivityCreateOrder;
  @Bind(R.id.tv_current_price_activity_create_order) TextView tvCurrentPriceActivityCreateOrder;
  @Bind(R.id.rb_current_price_activity_create_order)
  RadioButton rbCurrentPriceActivityCreateOrder;
  @Bind(R.id.rb_limit_price_activity_create_order) RadioButton rbLimitPriceActivityCreateOrder;
  @Bind(R.id.et_limited_price_activity_create_order)
  EditText etLimitedPriceActivityCreateOrder;
  @Bind(R.id.rl_current_price_activity_create_order) RelativeLayout mRlCurrentPrice;
  @Bind(R.id.rl_limit_price_activity_create_order) RelativeLayout mRlLimitPrice;

  @Bind(R.id.tv_close_time_activity_create_order) TextView tvCloseTimeActivityCreateOrder;
  @Bind(R.id.tv_limit_price_activity_create_order) TextView tvLimitPriceActivityCreateOrder;
  @Bind(R.id.tv_stop_profit_activity_create_order) TextView tvStopProfitActivityCreateOrder;

  @Bind(R.id.tv_select_volume) TextView mTvSelectVolume;
  @Bind(R.id.tv_select_stop_loss) TextView mTvSelectStopLoss;
  /**
   * These index into the presenter's volume and stop-loss lists and only decide which grid item is
   * pre-checked in showSelectPopup. Both start at 0.
   */
  int selectedVolumeIndex; //选择的手数
  int selectedStopLossIndex; //选择的止损
  @Bind(R.id.tv_risk_money_activity_create_order) TextView tvRiskMoneyActivityCreateOrder;
  @Bind(R.id.tv_trade_fee_activity_create_order) TextView tvTradeFeeActivityCreateOrder;
  @Bind(R.id.tv_select_coupon_activity_create_order) TextView tvSelectCouponActivityCreateOrder;
  @Bind(R.id.tv_expendable_money_activity_create_order)
  TextView tvExpendableMoneyActivityCreateOrder;
  @Bind(R.id.tv_total_money_activity_create_order) TextView tvTotalMoneyActivityCreateOrder;
  @Bind(R.id.tv_ensure_activity_create_order) TextView tvEnsureActivityCreateOrder;
  @Bind(R.id.rl_money_type_activity_create_order) RelativeLayout rlMoneyTypeActivityCreateOrder;
  @Bind(R.id.tv_recharge_activity_create_order) TextView tvRechargeActivityCreateOrder;
  @Bind(R.id.rl_title_bar) RelativeLayout mRlTitleBar;

  @Override protected void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_create_order);
  }

  @Override protected boolean hasTitleBar() {
    return true;
  }

  /**
   * PriceType 1 hides the limit-price row, PriceType 2 hides the market-price row, and any other
   * value or a null agent leaves both rows visible. getExtras is used without a null check, so
   * this screen must be started with a bundle.
   */
  @Override protected void initData() {
    agentInformation = AppPreferences.getInstance(this).getAgentInformation();
    if (agentInformation != null) {
      switch (agentInformation.PriceType) {
        case 1:
          mRlLimitPrice.setVisibility(View.GONE);
          break;
        case 2:
          mRlCurrentPrice.setVisibility(View.GONE);
          break;
      }
    }
    Bundle bundle = getIntent().getExtras();
    // getInt returns 0 for a missing key, so a missing buyType means buy-down and a missing
    // tradeType means real trading.
    buyType = bundle.getInt("buyType");
    tradeType = bundle.getInt("tradeType");

    String availableBalance = bundle.getString("availableBalance");
    // An empty or missing balance string closes the screen at once instead of showing a blank
    // balance.
    if (TextUtils.isEmpty(availableBalance)) {
      finish();
    } else {
      tvExpendableMoneyActivityCreateOrder.setText(availableBalance + "元");
    }
  }

  /**
   * 展示手数和止损
   */
  private void showVolumeAndStopLoss(ProfitLossBean profitLossBean) {
    // Shows the head of each list as the starting choice, with the stop-loss scaled by the lot
    // count. For example, "2" lots and "150" give 300.0 before trailing zeros are trimmed. An
    // empty list throws IndexOutOfBoundsException, and a non-numeric entry throws
    // NumberFormatException.
    if (profitLossBean != null) {
      int volume = Integer.parseInt(profitLossBean.Volume_list.get(0));
      String stopLoss = profitLossBean.Stop_loss_list.get(0);
      double stopLossDouble = Double.parseDouble(stopLoss);
      stopLossDouble *= volume;
      mTvSelectVolume.setText(volume + "手");
      mTvSelectStopLoss.setText(StringUtils.trimTrailingZeros(String.valueOf(stopLossDouble)));
    }
  }

  /**
   * 展示概况界面
   */
  private void showContractInfo(double tradeFee, ContractBean contractBean) {
    // The fee is shown here for one lot. showTradeFee and showFullPosition later overwrite it with
    // volume times fee. The confirm button is set grey and unclickable here until the delayed task
    // in onResume runs.
    tvTradeFeeActivityCreateOrder.setText(tradeFee + "元");
    ivLeftTitleBar.setVisibility(View.VISIBLE);
    tvTitleTitleBar.setText(buyType == 1 ? "买涨-" : "买跌-");
    tvTitleTitleBar.append(contractBean.InstrumentName);
    // In simulated trading, the status bar and title bar take the simulateColor string, parsed as
    // a colour. Limit pricing is blocked three ways: a null key listener makes the field
    // uneditable, the radio button is disabled, and its label is greyed.
    if (tradeType == 1) {
      tvTitleTitleBar.append("(模拟)");
      StatusBarUtils.setStatusBarColor(this,
          Color.parseColor(getResources().getString(R.string.simulateColor)));
      mRlTitleBar.setBackgroundColor(
          Color.parseColor(getResources().getString(R.string.simulateColor)));
      //限制点击
      etLimitedPriceActivityCreateOrder.setKeyListener(null);
      rbLimitPriceActivityCreateOrder.setEnabled(false);
      tvLimitPriceActivityCreateOrder.setTextColor(
          ContextCompat.getColor(this, R.color.text_color_999999));
    }
    // The recharge link only makes sense for real money, so it is hidden in simulated trading.
    tvRechargeActivityCreateOrder.setVisibility(tradeType == 0 ? View.VISIBLE : View.GONE);
    tvEnsureActivityCreateOrder.setBackgroundResource(R.drawable.shape_gray_bg);
    tvEnsureActivityCreateOrder.setText(buyType == 1 ? "确定买涨" : "确定买跌");
    tvEnsureActivityCreateOrder.setClickable(false);
    tvContractNameActivityCreateOrder.setText(
        contractBean.InstrumentName + "-" + contractBean.InstrumentId.toUpperCase());
    tvCloseTimeActivityCreateOrder.setText("持仓至" + contractBean.CloseTime + "自动平仓");

    // A buy-up order opens at the ask price and a buy-down order at the bid price. onMessage
    // repeats this same choice for each live quote.
    if (buyType == 1) {
      tvCurrentPriceActivityCreateOrder.setText("" + contractBean.askPrice);
    } else {
      tvCurrentPriceActivityCreateOrder.setText(contractBean.bidPrice + "");
    }

    // A MoneyType other than 1, 3, 5 or 12 leaves the rate row exactly as the layout defines it.
    switch (contractBean.MoneyType) { //交易币种：1 隐藏汇率，3 美元，5 欧元，12 港币

      case 1:
        rlMoneyTypeActivityCreateOrder.setVisibility(View.GONE);
        break;
      case 3:
        tvMoneyTypeActivityCreateOrder.setText("1美元=" + contractBean.MoneyRate + "元人民币");
        break;
      case 5:
        tvMoneyTypeActivityCreateOrder.setText("1欧元=" + contractBean.MoneyRate + "元人民币");
        break;
      case 12:
        tvMoneyTypeActivityCreateOrder.setText("1港币=" + contractBean.MoneyRate + "元人民币");
        break;
    }
  }

  /**
   * 展示优惠券
   */
  private void showCoupon(BestCouponBean bestCouponBean) {
    // The coupon name is shown only when CashStatus is 0 or 2. Any other status leaves the coupon
    // text unchanged, and a null coupon shows the selection prompt.
    if (bestCouponBean != null) {
      if (bestCouponBean.CashStatus == 0 || bestCouponBean.CashStatus == 2) {

        tvSelectCouponActivityCreateOrder.setText(bestCouponBean.CashName);
      }
      if (bestCouponBean.Volume > 0) {

      }
    } else {
      tvSelectCouponActivityCreateOrder.setText("请选择优惠券");
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is handed to the presenter without calling super, so the presenter must tell
    // apart the request codes it owns.
    presenter.onCouponResult(requestCode, resultCode, data);
  }

  @Override protected void initListeners() {
    // Row clicks reach onClick below, where they reuse the radio-button logic.
    mRlCurrentPrice.setOnClickListener(this);
    mRlLimitPrice.setOnClickListener(this);
    rbCurrentPriceActivityCreateOrder.setOnCheckedChangeListener(this);
    rbLimitPriceActivityCreateOrder.setOnCheckedChangeListener(this);
    // In real trading, focusing the limit field switches to limit mode through onFocusChange. In
    // simulated trading, tapping the field only shows a toast.
    if (tradeType == 0) {
      etLimitedPriceActivityCreateOrder.setOnFocusChangeListener(this);
    } else {
      etLimitedPriceActivityCreateOrder.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          CommonUtils.showToast("模拟操盘不支持限价买入哦", CreateOrderActivity.this);
        }
      });
    }
  }

  @Override public void showQuote(ContractBean contractBean) {
    // Posts the quote as message 0x006b to the handler, so the price text is changed in onMessage
    // on the handler's thread rather than on the caller's.
    handler.obtainMessage(0x006b, contractBean).sendToTarget();
  }

  @Override protected void onMessage(Message msg) {
    switch (msg.what) {
      case 0x006b://刷新报价
        // The update is skipped when the price view field is null.
        if (tvCurrentPriceActivityCreateOrder != null) {
          ContractBean contractBean = (ContractBean) msg.obj;
          if (buyType == 1) {
            tvCurrentPriceActivityCreateOrder.setText(contractBean.askPrice + "");
          } else {
            tvCurrentPriceActivityCreateOrder.setText(contractBean.bidPrice + "");
          }
        }
        break;
    }
  }

  /**
   * 展示一个完整的交易界面
   */
  @Override public void showFullPosition(double stopProfitAmount, double stopLossAmount, int volume,
      ContractBean contractBean, BestCouponBean bestCouponBean, ProfitLossBean profitLossBean,
      boolean hasCouponVolume, double tradeFee) {
    //显示止盈
    tvStopProfitActivityCreateOrder.setText(StringUtils.trimTrailingZeros(String.valueOf(stopProfitAmount)));
    //显示保证金
    double riskMoney = -contractBean.RiskRate * stopLossAmount;
    // The margin is the negated product of RiskRate and the stop-loss amount. For example,
    // RiskRate 1.5 and a stop-loss of -200 give 300.
    tvRiskMoneyActivityCreateOrder.setText(StringUtils.formatFourDecimals(riskMoney) + "元");
    //显示交易费
    if (!hasCouponVolume) {
      // Fee and total change only when tradeFee is not -1 and the margin is non-negative;
      // otherwise the previous texts stay. Here the coupon reduces only the fee and never takes it
      // below zero. For example, margin 300, 2 lots at a fee of 8 and a coupon of 20 give 300 +
      // max(16 - 20, 0) = 300. bestCouponBean is dereferenced, so it must not be null.
      if (tradeFee != -1 && riskMoney >= 0.0) {
        tvTradeFeeActivityCreateOrder.setText(volume * tradeFee + "元");
        tvTotalMoneyActivityCreateOrder.setText(CommonUtils.formatPrice(
            riskMoney + Math.max(volume * tradeFee - bestCouponBean.CashCoupon, 0.0)) + "元");//总金额
      }
    } else {
      // With coupon volume, fee and margin are read back by parsing the displayed texts after
      // removing "元", so the total uses the margin as it was formatted for display. The coupon is
      // taken from the whole sum and the total stops at "0元". For example, fee 16, margin 300 and
      // coupon 20 give 296.
      tvTradeFeeActivityCreateOrder.setText(volume * tradeFee + "元");
      double shownTradeFee = Double.parseDouble(
          tvTradeFeeActivityCreateOrder.getText().toString().replaceAll("元", ""));

      double shownRiskMoney = Double.parseDouble(
          tvRiskMoneyActivityCreateOrder.getText().toString().replaceAll("元", ""));
      if (shownTradeFee + shownRiskMoney - bestCouponBean.CashCoupon >= 0) {
        tvTotalMoneyActivityCreateOrder.setText(CommonUtils.formatPrice(
            shownTradeFee + shownRiskMoney - bestCouponBean.CashCoupon) + "元");
      } else {
        tvTotalMoneyActivityCreateOrder.setText("0元");
      }
    }
  }

  /**
   * 在优惠券栏展示文字
   */
  @Override public void showCouponText(String errorInfo) {
    tvSelectCouponActivityCreateOrder.setText(errorInfo);
  }

  @Override public void showVolumeStopLoss(String lotText, double stopLossAmount) {
    mTvSelectVolume.setText(lotText);
    // The presenter supplies the lot label already formatted, and only the stop-loss number is
    // trimmed here.
    mTvSelectStopLoss.setText(
        StringUtils.trimTrailingZeros(String.valueOf(stopLossAmount)));
  }

  @Override public void showTotalMoney(String warning) {
    tvTotalMoneyActivityCreateOrder.setText(warning);
  }

  @OnClick({ R.id.tv_recharge_activity_create_order, R.id.fl_select_volume,
      R.id.tv_stop_loss_signification_activity_create_order, R.id.fl_select_stop_loss,
      R.id.tv_stop_profit_signification_activity_create_order,
      R.id.tv_trade_fee_signification_activity_create_order,
      R.id.tv_risk_money_signification_activity_create_order,
      R.id.tv_my_coupon_signification_activity_create_order,
      R.id.tv_select_coupon_activity_create_order,
      R.id.ivLeft_title_bar }) @Override public void onClick(View v) {
    // Besides the ids bound by the annotation, this switch also handles the two price rows
    // registered in initListeners and the confirm button registered in onResume.
    switch (v.getId()) {
      case R.id.tv_recharge_activity_create_order: //充值只有在正式操盘的时候才会有
        goToRecharge();
        break;
      case R.id.fl_select_volume: //手数表里
        // The third argument is 0 for volume mode and 1 for stop-loss mode. The same value picks
        // which saved index is pre-checked.
        showSelectPopup(mTvSelectVolume, presenter.getVolumeList(), 0);
        break;
      case R.id.tv_stop_loss_signification_activity_create_order://止损
        DialogUtils.showSubstantiveSignificationDialog(this,
            getResources().getString(R.string.trigger_stop_loss),
            getResources().getString(R.string.trigger_stop_loss_content));
        break;
      case R.id.fl_select_stop_loss: //止损表里
        showSelectPopup(mTvSelectStopLoss, presenter.getStopLossList(), 1);
        break;
      case R.id.tv_stop_profit_signification_activity_create_order://止盈
        DialogUtils.showSubstantiveSignificationDialog(this,
            getResources().getString(R.string.trigger_stop_profit),
            getResources().getString(R.string.trigger_stop_profit_content));
        break;
      case R.id.rl_current_price_activity_create_order:
        // The row tap calls the check handler directly, so the whole row acts like its radio
        // button.
        onCheckedChanged(rbCurrentPriceActivityCreateOrder, true);
        break;
      case R.id.rl_limit_price_activity_create_order:
        if (tradeType == 0) {
          onCheckedChanged(rbLimitPriceActivityCreateOrder, true);
        } else {
          CommonUtils.showToast("模拟操盘不支持限价买入哦", this);
        }
        break;

      case R.id.tv_trade_fee_signification_activity_create_order:
        DialogUtils.showSubstantiveSignificationDialog(this,
            getResources().getString(R.string.trade_fee),
            getResources().getString(R.string.trade_fee_content));
        break;
      case R.id.tv_risk_money_signification_activity_create_order:
        DialogUtils.showSubstantiveSignificationDialog(this,
            getResources().getString(R.string.trade_risk_money),
            getResources().getString(R.string.trade_risk_money_content));
        break;
      case R.id.tv_my_coupon_signification_activity_create_order:
        DialogUtils.showSubstantiveSignificationDialog(this,
            getResources().getString(R.string.my_coupon),
            getResources().getString(R.string.my_coupon_content));
        break;
      case R.id.tv_select_coupon_activity_create_order://模拟操盘不支持优惠券
        if (tradeType == 0) {
          presenter.openCouponSelect();
        } else {
          CommonUtils.showToast("模拟操盘不支持使用优惠券(⊙o⊙)哦", this);
        }
        break;
      case R.id.tv_ensure_activity_create_order: //确定买跌或确定买涨，或者买入
        // The button is locked before the order is sent so that further taps do nothing until a
        // result arrives. showOrderResult's failure path and the promptRecharge buttons unlock it.
        tvEnsureActivityCreateOrder.setClickable(false);
        tvEnsureActivityCreateOrder.setEnabled(false);
        tvEnsureActivityCreateOrder.setBackgroundResource(R.drawable.shape_gray_bg);
        submitOrder();
        break;
      case R.id.ivLeft_title_bar:
        finish();
        break;
    }
  }

  /**
   * Holds the most recent bottom dialog; each call to showSelectPopup replaces it.
   */
  BottomDialog popupWindow;

  private void showSelectPopup(final TextView tvSelect, List<String> data,
      final int lotUnitMode) {
    // Builds the option grid inside a bottom dialog. Item taps go to OrderOptionClickListener,
    // which receives the target text view, the option list, the mode and the adapter.
    View lotsPopupWindow = View.inflate(this, R.layout.popup_select_volume_or_stoploss, null);
    GridView gvLots = (GridView) lotsPopupWindow.findViewById(R.id.gv_grid_view);
    final TradeLotsAdapter adapter = new TradeLotsAdapter(this, data);
    adapter.lotUnitMode = lotUnitMode;
    gvLots.setAdapter(adapter);
    gvLots.setItemChecked(lotUnitMode == 0 ? selectedVolumeIndex : selectedStopLossIndex, true);//0代表手数，1代表止损

    gvLots.setOnItemClickListener(
        new OrderOptionClickListener(this, data, gvLots, lotUnitMode, adapter, tvSelect));

    popupWindow = new BottomDialog(this, lotsPopupWindow);
  }

  /**
   * 提交买入
   */
  private void submitOrder() {
    // A customPrice of 0 means a market order. Limit text is rejected if it is empty or starts or
    // ends with "." (so "12." fails and "12.5" passes), and also if it parses to zero or less.
    // These rejections use showOrderResult with an empty status, so dismissing that dialog unlocks
    // the confirm button. Other parse failures, such as "1.2.3", are only logged.
    try {
      double customPrice = 0;//代表期望买入价格
      if (rbLimitPriceActivityCreateOrder.isChecked()) {//为自定义价格？
        String customPriceText = etLimitedPriceActivityCreateOrder.getText().toString();
        if (TextUtils.isEmpty(customPriceText)
            || customPriceText.startsWith(".")
            || customPriceText.endsWith(".")) {
          showOrderResult("", "自定义买入价格有误，请重新填写");
          return;
        } else {
          if (Double.parseDouble(customPriceText) > 0) {
            customPrice = Double.parseDouble(customPriceText);
          } else {
            showOrderResult("", "自定义买入价格不能为0，请重新填写");
            return;
          }
        }
      }
      //真实操作1，模拟操作2
      presenter.submitBuyOrder(tradeType + 1, buyType, customPrice);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   *
   * @param status 下单结果，"BUY_SUCCESS" 表示买入成功
   * @param message 提示内容
   */
  @Override public void showOrderResult(String status, String message) {
    // A status of "BUY_SUCCESS" opens the holdings screen with the trade type and broadcasts a
    // balance refresh. Any other status, including the empty one from validation, restores the
    // confirm button with the background for its direction. status must not be null.
    new MessageDialog(this).setMessage(message).setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
      @Override public void onClick(View v, MessageDialog dialog) {
        if (status.equals("BUY_SUCCESS")) {
          Bundle bundle = new Bundle();
          bundle.putInt("tradeType", tradeType);

          startActivity(HoldPositionActivity.class, bundle);
          sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
        } else {
          tvEnsureActivityCreateOrder.setEnabled(true);
          tvEnsureActivityCreateOrder.setClickable(true);
          tvEnsureActivityCreateOrder.setBackgroundResource(buyType == 1 ?
              R.drawable.selector_confirm_buy_up_text_bg : R.drawable.selector_confirm_buy_down_text_bg);
        }
      }
    }).showDialog();
  }

  /**
   * Keeps the two buttons mutually exclusive by hand. After a row tap the button is not checked
   * yet, so setChecked(true) fires this listener once more and the case runs again. That nested
   * run stops because the checked state no longer changes.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      switch (buttonView.getId()) {
        // Market mode clears the limit text, removes its focus and hides the keyboard.
        case R.id.rb_current_price_activity_create_order://市价
          rbLimitPriceActivityCreateOrder.setChecked(false);
          rbCurrentPriceActivityCreateOrder.setChecked(true);
          etLimitedPriceActivityCreateOrder.setText("");
          etLimitedPriceActivityCreateOrder.clearFocus();
          CommonUtils.hideKeyboard(this);
          break;
        // Limit mode focuses the field and toggles the soft keyboard. In real trading the focus
        // also reaches onFocusChange, which sets the same checked states.
        case R.id.rb_limit_price_activity_create_order://限价
        rbCurrentPriceActivityCreateOrder.setChecked(false);
        rbLimitPriceActivityCreateOrder.setChecked(true);
        etLimitedPriceActivityCreateOrder.requestFocus();//请求焦点
        etLimitedPriceActivityCreateOrder.requestFocusFromTouch();
        //打开软键盘
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        break;
      }
    }
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Focusing the limit field switches to limit mode. This listener is only attached in real
    // trading.
    if (hasFocus) {

      rbLimitPriceActivityCreateOrder.setChecked(true);
      rbCurrentPriceActivityCreateOrder.setChecked(false);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // One second after each resume, the confirm button's listener is attached and its clickable
    // state and direction background are restored. Its enabled flag is not changed here.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        tvEnsureActivityCreateOrder.setOnClickListener(CreateOrderActivity.this);
        tvEnsureActivityCreateOrder.setClickable(true);
        tvEnsureActivityCreateOrder.setBackgroundResource(buyType == 1 ?
            R.drawable.selector_confirm_buy_up_text_bg :
            R.drawable.selector_confirm_buy_down_text_bg);
      }
    }, 1000);
  }

  /**
   * 单独展示
   */
  @Override
  public void showProfitLoss(double tradeFee, ContractBean contractBean,
      BestCouponBean bestCouponBean, ProfitLossBean profitLossBean) {
    // Runs the first fill: contract details and title, then the best coupon, then the first lot
    // and stop-loss choices.
    showContractInfo(tradeFee, contractBean);
    showCoupon(bestCouponBean);
    showVolumeAndStopLoss(profitLossBean);
  }

  @Override public void showTradeFee(int volume, double tradeFee) {
    // The fee text is volume times the per-lot fee; for example, 3 × 8.0 shows "24.0元".
    tvTradeFeeActivityCreateOrder.setText(volume * tradeFee + "元");
  }

  @Override public void promptRecharge(String msg) {
    // Both buttons dismiss the dialog and unlock the confirm button; "去充值" also starts the
    // recharge flow.
    final Dialog dialog = DialogUtils.createCancelOrConfirmDialog(this);
    TextView tvReminder = (TextView) dialog.findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
    TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
    TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);

    tvReminder.setText(msg);
    tvCancel.setText("修改交易");
    tvOk.setText("去充值");

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        tvEnsureActivityCreateOrder.setEnabled(true);
        tvEnsureActivityCreateOrder.setClickable(true);
        tvEnsureActivityCreateOrder.setBackgroundResource(buyType == 1 ?
            R.drawable.selector_confirm_buy_up_text_bg :
            R.drawable.selector_confirm_buy_down_text_bg);
      }
    });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToRecharge();
                tvEnsureActivityCreateOrder.setEnabled(true);
                tvEnsureActivityCreateOrder.setClickable(true);
                tvEnsureActivityCreateOrder.setBackgroundResource(buyType == 1 ?
                        R.drawable.selector_confirm_buy_up_text_bg :
                        R.drawable.selector_confirm_buy_down_text_bg);

            }
        });
    }

  /**
   * 去充值，未绑定银行卡时先提示绑卡
   */
  private void goToRecharge() {
    try {
      // Asks the server for bound bank cards. A non-empty list opens the recharge screen, while a
      // null or empty list shows a dialog that leads to adding a card. Exceptions thrown while
      // starting the request are only logged.
      ApiService.queryFetchBankCards(new ResponseCallback<List<BankBean>>() {
        @Override public void onResponse(List<BankBean> response, int id) {
          if (response != null && response.size() > 0) {
            startActivity(UnicomRechargeActivity.class);
          } else {
            DialogUtils.showMessageDialogWithListener(CreateOrderActivity.this, "请先绑定银行卡",
                new MessageDialog.OnDialogClickListener() {
                  @Override public void onClick(View v, MessageDialog dialog) {
                    startActivity(AddBankCardActivity.class);
                  }
                });
          }
        }
      });
    } catch (Exception e) {
      Logger.logException(e);
    }
  }
}
