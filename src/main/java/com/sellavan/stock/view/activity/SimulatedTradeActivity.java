/*
 * Switches between trading tabs, each an instance of StockFutureFragment kept in one container.
 * initData reads the agent information and, by its IsTradeGj and IsTradeGn flags, adds the
 * international fragment (params 1, 2), the national one (1, 1) or both, and hides the tab of an
 * absent one. Checking a radio button then hides every existing fragment and shows the chosen one,
 * creating the stock fragment (1, 0) on first use. The three fragment fields are the state shared
 * by these two steps.
 */
package com.sellavan.stock.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.view.fragment.StockFutureFragment;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

/**
 * 模拟交易
 */
public class SimulatedTradeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Tags under which the fragments are added to the container.
	 */
	public static final String STOCK_FRAGMENT_TAG = "stockFragment";

	public static final String NATIONAL_FRAGMENT_TAG = "nationalFragment";

	public static final String INTERNATIONAL_FRAGMENT_TAG = "internationalFragment";

	/**
	 * Null until the stock tab is first checked.
	 */
	private StockFutureFragment stockFragment;

	private StockFutureFragment nationalFragment;

	private StockFutureFragment internationalFragment;

	private FragmentManager fragmentManager;


	@Bind(R.id.rg_tab_activity_simulated)
    RadioGroup rgTabActivitySimulated;
    @Bind(R.id.fl_container_activity_simulated)
    FrameLayout flContainerActivitySimulated;

	@Bind(R.id.rb_international_activity_simulated)
	RadioButton rbInternationalActivitySimulated;
	@Bind(R.id.rb_national_activity_simulated)
	RadioButton rbNationalActivitySimulated;
	@Bind(R.id.rb_stock_activity_simulated)
	RadioButton rbStockActivitySimulated;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_simulated_trade);
	}

	@Override
	protected void initStatusBar() {
		// The colour comes from a string resource; Color.parseColor throws
		// IllegalArgumentException if that string is not a valid colour.
		StatusBarUtils.setStatusBarColor(this, Color.parseColor(getResources().getString(R.string.simulateColor)), 255);
	}

	@Override
	protected void initData() {
		AgentInformationBean agentInformationBean = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
		this.internationalFragment = new StockFutureFragment();
		this.nationalFragment = new StockFutureFragment();

		this.internationalFragment.setTradeParams(1, 2);
		this.nationalFragment.setTradeParams(1, 1);

		this.fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		// With no agent information, both fragments are added, as when both flags are 1.
		if (agentInformationBean != null){
			// When only IsTradeGj is 1, only the international fragment is added and the national
			// tab is hidden and marked disabled. The international tab also loses its background
			// and shows white text. The next branch mirrors this for IsTradeGn.
			if (agentInformationBean.IsTradeGj == 1 && agentInformationBean.IsTradeGn != 1){
				this.nationalFragment.tabEnabled = false;
				fragmentTransaction.add(R.id.fl_container_activity_simulated, this.internationalFragment, INTERNATIONAL_FRAGMENT_TAG);
				this.rbNationalActivitySimulated.setVisibility(View.GONE);
				this.rbInternationalActivitySimulated.setBackgroundDrawable(null);
				this.rbInternationalActivitySimulated.setTextColor(getResources().getColor(android.R.color.white));
			}else if (agentInformationBean.IsTradeGj != 1 && agentInformationBean.IsTradeGn == 1){
				this.internationalFragment.tabEnabled = false;
				fragmentTransaction.add(R.id.fl_container_activity_simulated, this.nationalFragment, NATIONAL_FRAGMENT_TAG);
				this.rbInternationalActivitySimulated.setVisibility(View.GONE);
				this.rbNationalActivitySimulated.setBackgroundDrawable(null);
				this.rbNationalActivitySimulated.setTextColor(getResources().getColor(android.R.color.white));
			}else if (agentInformationBean.IsTradeGj == 1 && agentInformationBean.IsTradeGn == 1){
				fragmentTransaction.add(R.id.fl_container_activity_simulated, this.nationalFragment, NATIONAL_FRAGMENT_TAG);
				fragmentTransaction.add(R.id.fl_container_activity_simulated, this.internationalFragment, INTERNATIONAL_FRAGMENT_TAG);
			}
		}else {
			fragmentTransaction.add(R.id.fl_container_activity_simulated, this.nationalFragment, NATIONAL_FRAGMENT_TAG);
			fragmentTransaction.add(R.id.fl_container_activity_simulated, this.internationalFragment, INTERNATIONAL_FRAGMENT_TAG);
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved, but such
		// a transaction may be lost when the state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void initListeners() {
		this.rgTabActivitySimulated.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (this.stockFragment != null) {
			fragmentTransaction.hide(this.stockFragment);
		}
		if (this.nationalFragment != null) {
			fragmentTransaction.hide(this.nationalFragment);
		}
		if (this.internationalFragment != null) {
			fragmentTransaction.hide(this.internationalFragment);
		}

		switch (checkedId) {
			case R.id.rb_stock_activity_simulated:
				// The first selection of the stock tab creates and adds its fragment; later
				// selections only show it.
				if (this.stockFragment == null) {
					this.stockFragment = new StockFutureFragment();
					fragmentTransaction.add(R.id.fl_container_activity_simulated, this.stockFragment, STOCK_FRAGMENT_TAG);
				} else {
					fragmentTransaction.show(this.stockFragment);
				}
				this.stockFragment.setTradeParams(1, 0);
				break;
			case R.id.rb_international_activity_simulated:
				if (this.internationalFragment == null) {
					this.internationalFragment = new StockFutureFragment();
					fragmentTransaction.add(R.id.fl_container_activity_simulated, this.internationalFragment, INTERNATIONAL_FRAGMENT_TAG);
				} else {
					fragmentTransaction.show(this.internationalFragment);
				}
				this.internationalFragment.setTradeParams(1, 2);
				break;
			case R.id.rb_national_activity_simulated:
				if (this.nationalFragment == null) {
					this.nationalFragment = new StockFutureFragment();
					fragmentTransaction.add(R.id.fl_container_activity_simulated, this.nationalFragment, NATIONAL_FRAGMENT_TAG);
				} else {
					fragmentTransaction.show(this.nationalFragment);
				}
				this.nationalFragment.setTradeParams(1, 1);
				break;
		}
		fragmentTransaction.commit();
	}

	@OnClick(R.id.ivLeft_title_bar_activity_simulated)
    public void onClick() {
        finish();
    }


}
