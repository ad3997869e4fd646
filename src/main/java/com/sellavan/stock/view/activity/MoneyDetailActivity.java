/*
 * Shows funding details as swipeable pages, one MoneyDetailFragment per entry in the
 * money_detail_titles array, under a tab indicator that follows the pager. The page that opens
 * first comes from the "position" extra and defaults to 0.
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
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.adapter.MoneyDetailPagerAdapter;
import com.sellavan.stock.view.fragment.MoneyDetailFragment;
import com.sellavan.stock.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.tab_page_indicator)
    TabPageIndicator mTabPageIndicator;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Filled in initData with one fragment per title, in title order, and then handed to the
     * adapter.
     */
    List<Fragment> fragments;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_money_detail);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.funding_details));
        String[] moneyDetailTitles = getResources().getStringArray(R.array.money_detail_titles);
        for (int i = 0; i < moneyDetailTitles.length; i++) {
            // The loop index becomes the fragment's argument, so fragment i pairs with title i;
            // adding a title to the array adds a page.
            fragments.add(MoneyDetailFragment.newInstance(i));
        }
        MoneyDetailPagerAdapter moneyDetailPagerAdapter = new MoneyDetailPagerAdapter(getSupportFragmentManager(), fragments, moneyDetailTitles);
        mViewPager.setAdapter(moneyDetailPagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        // Runs after the adapter and indicator are attached. ViewPager clamps an out-of-range
        // position, so with three titles a position of 5 opens the last page.
        mViewPager.setCurrentItem(position);
        mTabPageIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }
}
