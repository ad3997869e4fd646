/*
 * Holds the trade screen, where a radio group switches between StockFutureFragment tabs set up
 * with (0, 0), (0, 1) and (0, 2) in one container. The two market tabs are made in initViews,
 * added in loadData according to the agent's IsTradeGj and IsTradeGn flags, and hidden or shown on
 * each check change. The (0, 0) tab is made only when it is first checked. Returning to a tab
 * re-subscribes its quotes, and the visibility hint goes only to the checked tab so that only it
 * keeps redrawing.
 */
package com.sellavan.stock.view.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;

/**
 * 交易模块
 */
public class TradeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tags under which the tabs are added to the container.
     */
    public static final String STOCK_TAG = "stockFragment";
    public static final String NATIONAL_TAG = "nationalFragment";
    public static final String INTERNATIONAL_TAG = "internationalFragment";


    @Bind(R.id.rg_tab_fragment_trade)
    RadioGroup rgTabFragmentTrade;
    @Bind(R.id.rb_international_fragment_trade)
    RadioButton rbInternationalFragmentTrade;
    @Bind(R.id.rb_national_fragment_trade)
    RadioButton rbNationalFragmentTrade;
    @Bind(R.id.ll_trade_fragment)
    LinearLayout llTradeFragment;

    /**
     * Made only when its radio button is first checked.
     */
    private StockFutureFragment stockFragment;
    private StockFutureFragment nationalFragment;
    private StockFutureFragment internationalFragment;
    private FragmentManager fragmentManager;
    /**
     * Read once in initViews; when it is null, both market tabs are added and both can receive the
     * visibility hint.
     */
    private AgentInformationBean agentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade;
    }

    @Override
    protected void initViews(View view) {
        agentInfo = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
        internationalFragment = new StockFutureFragment();
        nationalFragment = new StockFutureFragment();

        // Both market fragments exist before loadData, which only decides which of them to add.
        internationalFragment.setTradeParams(0, 2); //国际
        nationalFragment.setTradeParams(0, 1); //国内
    }

    @Override
    protected void loadData() {
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // If exactly one flag equals 1, only that market's fragment is added, the other radio
        // button is hidden and the other fragment is disabled so it skips list setup. Both flags
        // at 1, or no agent info, add both fragments, and neither flag at 1 adds none.
        if (agentInfo != null) {
            if (agentInfo.IsTradeGj == 1 && agentInfo.IsTradeGn != 1) { //国际期货交易
                nationalFragment.tabEnabled = false; //禁用国内交易tab
                transaction.add(R.id.fl_container_fragment_trade, internationalFragment, TradeFragment.INTERNATIONAL_TAG);

                // The only remaining button loses its background and gets white text.
                rbNationalFragmentTrade.setVisibility(View.GONE);
                rbInternationalFragmentTrade.setBackgroundDrawable(null);
                rbInternationalFragmentTrade.setTextColor(getResources().getColor(R.color.white));
            } else if (agentInfo.IsTradeGj != 1 && agentInfo.IsTradeGn == 1) { //国内期货交易
                internationalFragment.tabEnabled = false; //禁用国际交易tab
                transaction.add(R.id.fl_container_fragment_trade, nationalFragment, TradeFragment.NATIONAL_TAG);

                rbInternationalFragmentTrade.setVisibility(View.GONE);
                rbNationalFragmentTrade.setBackgroundDrawable(null);
                rbNationalFragmentTrade.setTextColor(getResources().getColor(R.color.white));
            } else if (agentInfo.IsTradeGj == 1 && agentInfo.IsTradeGn == 1) {
                transaction.add(R.id.fl_container_fragment_trade, nationalFragment, TradeFragment.NATIONAL_TAG);
                transaction.add(R.id.fl_container_fragment_trade, internationalFragment, TradeFragment.INTERNATIONAL_TAG);
            }
        } else {
            transaction.add(R.id.fl_container_fragment_trade, nationalFragment, TradeFragment.NATIONAL_TAG);
            transaction.add(R.id.fl_container_fragment_trade, internationalFragment, TradeFragment.INTERNATIONAL_TAG);
        }

        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // at the cost of losing the change on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        rgTabFragmentTrade.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every existing tab is hidden first, and then the checked one is shown or created, so
        // only it is left visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (stockFragment != null) {
            transaction.hide(stockFragment);
        }
        if (nationalFragment != null) {
            transaction.hide(nationalFragment);
        }
        if (internationalFragment != null) {
            transaction.hide(internationalFragment);
        }
        switch (checkedId) {
            case R.id.rb_stock_fragment_trade:
                if (stockFragment == null) {
                    stockFragment = new StockFutureFragment();
                    stockFragment.setTradeParams(0, 0);
                    transaction.add(R.id.fl_container_fragment_trade, stockFragment, STOCK_TAG);
                } else {
                    transaction.show(stockFragment);
                    // The (0, 0) fragment is in expected mode, so this subscribeQuotes call does
                    // nothing.
                    stockFragment.subscribeQuotes();
                }
                break;
            case R.id.rb_international_fragment_trade: //国际交易tab
                // This branch runs only if initViews has not made the fragment.
                if (internationalFragment == null) {
                    internationalFragment = new StockFutureFragment();
                    internationalFragment.setTradeParams(0, 2); //国际
                    transaction.add(R.id.fl_container_fragment_trade, internationalFragment, INTERNATIONAL_TAG);
                } else {
                    transaction.show(internationalFragment);
                    internationalFragment.subscribeQuotes();
                }
                break;
            case R.id.rb_national_fragment_trade: //国内交易tab
                if (nationalFragment == null) {
                    nationalFragment = new StockFutureFragment();
                    nationalFragment.setTradeParams(0, 1); //国内
                    transaction.add(R.id.fl_container_fragment_trade, nationalFragment, NATIONAL_TAG);
                } else {
                    transaction.show(nationalFragment);
                    nationalFragment.subscribeQuotes();
                }
                break;
        }
        // Plain commit, unlike commitAllowingStateLoss in loadData, throws if it is called after
        // the state is saved.
        transaction.commit();
    }

    public void refreshCurrentTab(boolean needSubscribeQuotes) {
        // Re-subscribes the codes of the fragment behind the checked radio button.
        if (needSubscribeQuotes) {
            switch (rgTabFragmentTrade.getCheckedRadioButtonId()) {
                case R.id.rb_stock_fragment_trade:
                    stockFragment.subscribeQuotes();
                    break;
                case R.id.rb_international_fragment_trade:
                    internationalFragment.subscribeQuotes();
                    break;
                case R.id.rb_national_fragment_trade:
                    nationalFragment.subscribeQuotes();
                    break;
            }
        } else {
            try {
                // Otherwise passes an empty string to subscribeCode in place of any tab's code
                // list.
                StockApi.subscribeCode("");
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // nationalFragment is set in initViews, so nothing is forwarded before that. After that,
        // only the checked tab's fragment gets the hint, and a market tab gets it only if its
        // agent flag is 1 or agent info is missing, which in turn sets that fragment's scrollIdle.
        if (nationalFragment != null) {
            switch (rgTabFragmentTrade.getCheckedRadioButtonId()) {
                case R.id.rb_stock_fragment_trade:
                    if (stockFragment != null) {
                        stockFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case R.id.rb_international_fragment_trade:
                    if (agentInfo != null) {
                        if (internationalFragment != null && agentInfo.IsTradeGj == 1) {
                            internationalFragment.setUserVisibleHint(isVisibleToUser);
                        }
                    } else {
                        if (internationalFragment != null) {
                            internationalFragment.setUserVisibleHint(isVisibleToUser);
                        }
                    }
                    break;
                case R.id.rb_national_fragment_trade:
                    if (agentInfo != null) {
                        if (nationalFragment != null && agentInfo.IsTradeGn == 1) {
                            nationalFragment.setUserVisibleHint(isVisibleToUser);
                        }
                    } else {
                        if (nationalFragment != null) {
                            nationalFragment.setUserVisibleHint(isVisibleToUser);
                        }
                    }
                    break;
            }
        }
    }
}
