/*
 * Shows the coupon list as three swipeable tabs. After the layout is set, initViews builds one
 * MyCouponFragment per tab title, passes the fragments and titles to a pager adapter, and links
 * the tab indicator to the pager. The back button finishes the activity.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.MoneyDetailPagerAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.MyCouponFragment;
import com.sellavan.stock.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
	@Bind(R.id.ivLeft_title_bar)
	ImageView mIvLeftTitleBar;
	@Bind(R.id.tab_page_indicator)
	TabPageIndicator mTabPageIndicator;
	@Bind(R.id.view_pager)
	ViewPager mViewPager;
	@Bind(R.id.tvTitle_title_bar)
	TextView mTvTitleTitleBar;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_money_detail);
	}

	List<Fragment> fragments;

	@Override
	protected void initViews() {
		// fragments is rebuilt on each initViews call, so the list holds just the three tabs'
		// fragments.
		fragments = new ArrayList<>();

		// 设置返回按钮
		mIvLeftTitleBar.setVisibility(View.VISIBLE);
		// 设置标题
		mTvTitleTitleBar.setText(getString(R.string.my_coupon));

		// Titles and fragments line up by index: tab i shows MyCouponFragment.newInstance(i), so
		// 0, 1 and 2 go with unused, used and expired.
		String[] titles = new String[] { "未使用", "已使用", "已过期" };
		for (int i = 0; i < titles.length; i++) {
			fragments.add(MyCouponFragment.newInstance(i));
		}
		MoneyDetailPagerAdapter moneyDetailPagerAdapter = new MoneyDetailPagerAdapter(getSupportFragmentManager(), fragments, titles);
		mViewPager.setAdapter(moneyDetailPagerAdapter);
		mTabPageIndicator.setViewPager(mViewPager);
		mTabPageIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
	}

	@OnClick(R.id.ivLeft_title_bar)
	public void onClick() {
		finish();
	}
}
