/*
 * Shows the detail screen for one futures contract and acts as the TradeView for
 * ContractDetailPresenter. The screen holds a quote panel, the trade-availability state, a
 * hold-position badge, the balance and a K-line chart fragment. setupContract creates the chart
 * fragment and fills the header, so it must run before any method that touches klineFragment.
 * After that, onQuoteUpdated feeds each quote to the chart and posts message 105, and onMessage
 * then redraws the panel from the presenter's current contract and positions. Resume and a
 * restored network both resubscribe through the presenter, and clicks are passed to the presenter
 * or toggle a landscape full-screen mode that shows only the chart.
 */
package com.sellavan.stock.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.BaseActivity;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.presenter.ContractDetailPresenter;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.view.contract.TradeView;
import com.sellavan.stock.view.fragment.KLineFragment;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

import java.util.List;

public class ContractDetailActivity extends BaseActivity<ContractDetailPresenter> implements TradeView {

    /**
     * level1 to level5 are the panel groups that enterFullScreen hides together and exitFullScreen
     * restores, leaving the K-line container as the only visible content.
     */
    @Bind(R.id.level1)
    RelativeLayout level1;
    @Bind(R.id.level2)
    LinearLayout level2;
    @Bind(R.id.level3)
    RelativeLayout level3;
    @Bind(R.id.level4)
    RelativeLayout level4;
    @Bind(R.id.level5)
    LinearLayout level5;
    @Bind(R.id.tv_hold_position_num)
    TextView mTvHoldPositionNum;
    @Bind(R.id.tv_hold_position)
    View mTvHoldPosition;
    @Bind(R.id.tv_recharge)
    TextView mTvRecharge;
    @Bind(R.id.ll_ask_bid)
    LinearLayout llAskBid;
    @Bind(R.id.rl_ask_bid_unavailable)
    LinearLayout rlUnavailable;
    @Bind(R.id.tv_ask_bid_unavailable)
    TextView tvUnavailable;
    @Bind(R.id.tv_ask_bid_next_time)
    TextView tvNextTime;
    @Bind(R.id.tv_last_prcie)
    TextView mTvLastPrice;
    @Bind(R.id.tv_increase)
    TextView mTvIncrease;
    @Bind(R.id.tv_increase_percent)
    TextView mTvIncreasePercent;
    @Bind(R.id.tv_highest)
    TextView mTvHighest;
    @Bind(R.id.tv_lowest)
    TextView mTvLowest;
    @Bind(R.id.tv_today_open)
    TextView mTvTodayOpen;
    @Bind(R.id.tv_yesterday_close)
    TextView mTvYesterdayClose;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_day_increase_percent)
    TextView mTvTotalTrade;
    @Bind(R.id.tv_bid_price)
    TextView mTvBidPrice;
    @Bind(R.id.tv_bid_volume)
    TextView mTvBidVolume;
    @Bind(R.id.tv_ask_price)
    TextView mTvAskPrice;
    @Bind(R.id.tv_ask_volume)
    TextView mTvAskVolume;
    @Bind(R.id.tv_buy_increase)
    TextView mTvBuyIncrease;
    @Bind(R.id.tv_buy_decrease)
    TextView mTvBuyDecrease;
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.iv_rotate_bar)
    ImageView mIvRotateBar;
    @Bind(R.id.rl_kline_fragment_container)
    RelativeLayout mRlKlineFragmentContainer;
    /**
     * Filled once in initData from string resources and placed inside HTML font tags, so they must
     * hold color strings that Html.fromHtml accepts; they are null until initData runs.
     */
    String greenColor;
    String redColor;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.tv_total_profit_loss)
    TextView tvTotalProfitLoss;
    @Bind(R.id.tv_contract_name)
    TextView mTvContractName;
    @Bind(R.id.tv_contract_code)
    TextView mTvContractCode;
    @Bind(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;

    /**
     * Placeholder shown instead of any price or volume that arrives as zero.
     */
    private String emptyValue = "- -";
    @Bind(R.id.tvRight_title_bar)
    TextView mTvRightTitleBar;

    /**
     * Null until setupContract creates it, and showYesterdayClose, onQuoteUpdated,
     * handleBroadcast, onConfigurationChanged and both full-screen helpers dereference it without
     * a check.
     */
    public KLineFragment klineFragment;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contract_detail);
    }

    @Override
    protected void initData() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        // The right title-bar text opens the rule details through onClick.
        mTvRightTitleBar.setText("攻略");

        greenColor = getResources().getString(R.string.color_green);
        redColor = getResources().getString(R.string.color_red);


    }

    @Override
    public void showContract(ContractBean contract) {
        // A TradeStatus of 1 is the only value that shows the ask/bid panel; any other value shows
        // the unavailable block with the next trade time.
        if (contract.TradeStatus != 1) {
            rlUnavailable.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(contract.NextTradeTime)) {
                // strip the "not for trade" prefix, keep only the time part
                String notForTrade = getResources().getString(R.string.not_for_trade);
                // substring needs NextTradeTime to be at least as long as the not_for_trade
                // resource string, otherwise it throws StringIndexOutOfBoundsException.
                tvNextTime.setText(contract.NextTradeTime.substring(notForTrade.length()));
            }
            llAskBid.setVisibility(View.GONE);
        } else {
            rlUnavailable.setVisibility(View.GONE);
            llAskBid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showQuote(ContractBean contract) {
        // A quote whose last, ask and highest prices are all zero is treated as having no data
        // yet, so the panel keeps its previous text instead of filling with placeholders.
        if (contract.lastPrice == 0 && contract.askPrice == 0 && contract.highestPrice == 0) {
            return;
        }
        String lastPrice = StringUtils.formatDecimalPlaces(contract.lastPrice, contract.PriceDigit);//最新价
        String increase = StringUtils.formatDecimalPlaces(contract.md_zhang_die, contract.PriceDigit);//涨跌
        String increasePercent = StringUtils.formatDecimalPlaces(contract.md_zhang_die_fu, 2);//涨跌幅
        String highest = StringUtils.formatDecimalPlaces(contract.highestPrice, contract.PriceDigit);//最高
        String lowest = StringUtils.formatDecimalPlaces(contract.lowestPrice, contract.PriceDigit);//最低
        String todayOpen = StringUtils.formatDecimalPlaces(contract.openPrice, contract.PriceDigit);//今开
        String yesterdayClose = StringUtils.formatDecimalPlaces(contract.yesterdayClose, contract.PriceDigit);//昨收
        String askPrice = StringUtils.formatDecimalPlaces(contract.askPrice, contract.PriceDigit);//卖价
        String bidPrice = StringUtils.formatDecimalPlaces(contract.bidPrice, contract.PriceDigit);//买价
        try {
            // Change, last price and change percent share one color: red when md_zhang_die is
            // positive, green when it is zero or negative, so an unchanged contract shows green.
            if (contract.md_zhang_die > 0) {
                //红色
                mTvIncrease.setText(Html.fromHtml("<font color='" + redColor + "'>" + increase + "</font>"));
                mTvLastPrice.setText(Html.fromHtml("<font color='" + redColor + "'>" + lastPrice + "</font>"));
                mTvIncreasePercent.setText(Html.fromHtml("<font color='" + redColor + "'>" + increasePercent + "%</font>"));
            } else {
                //绿色
                mTvLastPrice.setText(Html.fromHtml("<font color='" + greenColor + "'>" + lastPrice + "</font>"));
                mTvIncrease.setText(Html.fromHtml("<font color='" + greenColor + "'>" + increase + "</font>"));
                mTvIncreasePercent.setText(Html.fromHtml("<font color='" + greenColor + "'>" + StringUtils.formatTwoDecimals(contract.md_zhang_die_fu) + "%</font>"));
            }


            // Highest, lowest and open are each colored against yesterdayClose. For example, with
            // yesterdayClose 3500, a high of 3520 is red and a low of 3480 is green. A zero value
            // still picks a color from the comparison but prints the placeholder.
            if (contract.highestPrice >= contract.yesterdayClose) {
                mTvHighest.setText(Html.fromHtml("最高 <font color='" + redColor + "'>" + (contract.highestPrice == 0 ? emptyValue : highest) + "</font>"));
            } else {
                mTvHighest.setText(Html.fromHtml("最高 <font color='" + greenColor + "'>" + (contract.highestPrice == 0 ? emptyValue : highest) + "</font>"));
            }

            if (contract.lowestPrice >= contract.yesterdayClose) {
                mTvLowest.setText(Html.fromHtml("最低 <font color='" + redColor + "'>" + (contract.lowestPrice == 0 ? emptyValue : lowest) + "</font>"));
            } else {
                mTvLowest.setText(Html.fromHtml("最低 <font color='" + greenColor + "'>" + (contract.lowestPrice == 0 ? emptyValue : lowest) + "</font>"));
            }

            if (contract.openPrice >= contract.yesterdayClose) {
                mTvTodayOpen.setText(Html.fromHtml("今开 <font color='" + redColor + "'>" + (contract.openPrice == 0 ? emptyValue : todayOpen) + "</font>"));
            } else {
                mTvTodayOpen.setText(Html.fromHtml("今开 <font color='" + greenColor + "'>" + (contract.openPrice == 0 ? emptyValue : todayOpen) + "</font>"));
            }

            mTvYesterdayClose.setText("昨收 " + (contract.yesterdayClose == 0 ? emptyValue : yesterdayClose));

            // formatWan condenses large hold and volume counts; a zero count shows the
            // placeholder.
            mTvTotalVolume.setText("持仓 " + (contract.totalHold == 0 ? emptyValue : StringUtils.formatWan(contract.totalHold)));
            mTvTotalTrade.setText("成交 " + (contract.totalVolume == 0 ? emptyValue : StringUtils.formatWan(contract.totalVolume)));
            // Bid and ask prices are both drawn in red, with a grey label in front.
            mTvBidPrice.setText(Html.fromHtml("<font color='#999999'>买价 </font><font color='" + redColor + "'>" + (contract.bidPrice == 0 ? emptyValue : bidPrice) + "</font>"));
            // A zero bidVolume becomes the placeholder string, giving "- -手"; otherwise the number
            // is concatenated directly.
            mTvBidVolume.setText((contract.bidVolume == 0 ? emptyValue : contract.bidVolume) + "手");

            mTvAskPrice.setText(Html.fromHtml("<font color='#999999'>卖价 </font><font color='" + redColor + "'>" + (contract.askPrice == 0 ? emptyValue : askPrice) + "</font>"));
            mTvAskVolume.setText((contract.askVolume == 0 ? emptyValue : contract.askVolume) + "手");
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void showHoldPositions(List<HoldPositionBean> holdPosition) {
        try {
            // A null or empty list hides the badge; otherwise the badge shows the list size as
            // text.
            if (holdPosition != null && holdPosition.size() > 0) {
                mTvHoldPositionNum.setText("" + holdPosition.size());
                mTvHoldPositionNum.setVisibility(View.VISIBLE);
            } else {
                mTvHoldPositionNum.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initListeners() {
        // The same click handler serves all registered views, and onClick dispatches on the view
        // id.
        mIvLeftTitleBar.setOnClickListener(this);
        mIvRotateBar.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvBuyDecrease.setOnClickListener(this);
        mTvBuyIncrease.setOnClickListener(this);
        mTvHoldPosition.setOnClickListener(this);
        mTvRightTitleBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // The button's current label (set in setupContract or handleBroadcast) is what the
                // presenter receives, so the label text selects between recharging and logging in.
                String content = mTvRecharge.getText().toString();
                presenter.handleAction(content);
                break;
            case R.id.tv_hold_position:
                presenter.openHoldPosition();
                break;
            case R.id.tv_buy_increase:
                presenter.onBuyClick();
                break;
            case R.id.tv_buy_decrease:
                presenter.onSellClick();
                break;
            case R.id.ivLeft_title_bar:
                finish();
                break;
            // Toggles by current orientation: portrait enters full screen, landscape leaves it.
            case R.id.iv_full_screen:
                boolean isPortrait = DensityUtil.isPortrait(ContractDetailActivity.this);
                if (isPortrait) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
                break;
            case R.id.tvRight_title_bar:
                presenter.openRuleDetails();
                break;
        }
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // quote update: refresh the detail panel and hold position count
            case 105:
                showQuote(presenter.getContract());
                showHoldPositions(presenter.getHoldPositions());
                break;
        }
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are matched case-insensitively. After login, trade type 0 shows the recharge
        // label and trade type 1 hides the button but keeps its space.
        if (action.equalsIgnoreCase("com.sellavan.stock.ACTION_LOGIN_SUCCESS")) {

            if (presenter.getTradeType() == 0) {
                mTvRecharge.setText("充值");
            } else if (presenter.getTradeType() == 1) {
                mTvRecharge.setVisibility(View.INVISIBLE);
            }
        }

        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkUtil.isNetworkConnected(this)) {
                onNetworkRestored();
                presenter.subscribeContract();
                // Reload chart data only once the fragment has created its view; before that the
                // fragment has nothing to draw into.
                if (klineFragment.getView() != null) {
                    klineFragment.loadData();
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, refreshing the balance and re-subscribing to
        // quotes.
        presenter.loadFinancialDetails();
        presenter.subscribeContract();
    }

    @Override
    public void showAvailableBalance(String balance) {
        mTvBalance.setText("余额：" + balance + "元");
    }


    @Override
    protected void onPause() {
        super.onPause();
        presenter.registerEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the activity is torn down, so later presenter callbacks no
        // longer reach this view.
        presenter.detach();
    }

    @Override
    public void showYesterdayClose(double yesterdayClose) {
        // The chart helper may not exist yet, in which case the reference price is dropped rather
        // than stored.
        if (klineFragment.chartHelper != null) {
            klineFragment.chartHelper.setYesterdayPrice(yesterdayClose);
        }
    }

    @Override
    public void onQuoteUpdated(ContractBean contract) {
        // Updates the chart with the quote's time and OHLC values, then hands the fragment its own
        // clone before the panel refresh is deferred to onMessage through the handler.
        klineFragment.updateChartValues(contract.updateTime, contract.openPrice, contract.closePrice,
                contract.highestPrice, contract.lowestPrice, contract.lastPrice);
        klineFragment.setContractBean(contract.clone());
        handler.sendEmptyMessage(105);
    }

    @Override
    public void setupContract(ContractBean contract) {
        FragmentManager manager = getSupportFragmentManager();
        // Each call creates and adds a new fragment to the container and replaces the reference
        // held in klineFragment.
        klineFragment = new KLineFragment();
        klineFragment.setInstrumentId(contract.InstrumentId);
        klineFragment.setDisplayCount(contract.InstrumentType);
        manager.beginTransaction().add(R.id.rl_kline_fragment_container, klineFragment).commit();


        // InstrumentType 0 selects the national-futures title and any other value selects the
        // international one; setDisplayCount above receives the same field.
        mTvTitleTitleBar.setText(contract.InstrumentType == 0 ? R.string.national_futures : R.string.international_futures);
        // Trade type 1 is the simulated mode: the title gets a suffix, and both the status bar and
        // title bar are tinted with simulateColor.
        if (presenter.getTradeType() == 1) {
            mTvTitleTitleBar.append("(模拟)");
            StatusBarUtils.setStatusBarColor(this, Color.parseColor(getResources().getString(R.string.simulateColor)));
            mRlTitleBar.setBackgroundColor(Color.parseColor(getResources().getString(R.string.simulateColor)));
        }

        mTvContractName.setText(contract.InstrumentName);
        // toUpperCase requires InstrumentId to be non-null; the same id was already passed to the
        // fragment.
        mTvContractCode.setText(contract.InstrumentId.toUpperCase());
        // Fills availability and quote from the initial contract before any streamed quote
        // arrives; showQuote may return early if that contract has no prices yet.
        showContract(contract);
        showQuote(contract);

        // The recharge button's label is chosen by login state and trade type, and that label text
        // is later passed to handleAction.
        if (presenter.isLoggedIn()) {
            if (presenter.getTradeType() == 0) {
                mTvRecharge.setText("充值");
            } else if (presenter.getTradeType() == 1) {
                mTvRecharge.setVisibility(View.INVISIBLE);
            }
        } else {
            mTvRecharge.setText("登录");
        }
    }

    @Override
    public void showRiskDetail(ContractBean contract) {

        // Same availability logic as showContract, but a null contract falls back to showing the
        // ask/bid panel.
        if (contract != null) {
            if (contract.TradeStatus != 1) {
                rlUnavailable.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contract.NextTradeTime)) {
                    String notForTrade = getResources().getString(R.string.not_for_trade);
                    tvNextTime.setText(contract.NextTradeTime.substring(notForTrade.length()));
                }
                llAskBid.setVisibility(View.GONE);
            } else {
                rlUnavailable.setVisibility(View.GONE);
                llAskBid.setVisibility(View.VISIBLE);
            }
        } else {
            rlUnavailable.setVisibility(View.GONE);
            llAskBid.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the minute chart after a rotation so it redraws for the new size; this
        // requires klineFragment to exist.
        klineFragment.klv_kline_minute.refreshView();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first leaves full screen instead of closing the screen.
        boolean isPortrait = DensityUtil.isPortrait(this);
        if (isPortrait) {
            finish();
        } else {
            exitFullScreen();
        }
    }

    private void exitFullScreen() {
        // Undoes each step of enterFullScreen: it clears the fullscreen flag, forces portrait,
        // restores every hidden group and the title bar, and swaps the chart's toggle icon back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        level1.setVisibility(View.VISIBLE);
        level2.setVisibility(View.VISIBLE);
        level3.setVisibility(View.VISIBLE);
        level4.setVisibility(View.VISIBLE);
        level5.setVisibility(View.VISIBLE);
        mRlTitleBar.setVisibility(View.VISIBLE);
        klineFragment.iv_full_screen.setImageResource(R.drawable.img_full_screen_bg);
        klineFragment.mRgSelectKlineType.setVisibility(View.VISIBLE);

    }

    private void enterFullScreen() {
        // Sets the fullscreen window flag and forces landscape, then hides every panel and the
        // title bar so only the chart container remains. It also switches the chart's toggle icon
        // and hides its K-line type selector.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        level1.setVisibility(View.GONE);
        level2.setVisibility(View.GONE);
        level3.setVisibility(View.GONE);
        level4.setVisibility(View.GONE);
        level5.setVisibility(View.GONE);
        mRlTitleBar.setVisibility(View.GONE);
        klineFragment.iv_full_screen.setImageResource(R.drawable.img_full_screen_back);
        klineFragment.mRgSelectKlineType.setVisibility(View.GONE);

    }


}
