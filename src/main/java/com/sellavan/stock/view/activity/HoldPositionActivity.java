/*
 * Shows two pages, holdings and settlements, in a ViewPager, with a two-button radio group and two
 * indicator images kept in step with the pager. initData reads "tradeType" from the intent to
 * choose the title text and, for 1, the title and status bar color, and passes the same value to
 * both fragments. A tab tap moves the pager and a page swipe checks the matching button, so each
 * listener drives the other. initData and initListeners use the bound view fields, so the layout
 * from initLayout must be set and bound before they run.
 */
package com.sellavan.stock.view.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.FragmentListAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.HoldPositionFragment;
import com.sellavan.stock.view.fragment.SettlementFragment;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class HoldPositionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * 0 selects the real-trade title and any other value the simulated one; only 1 also changes
     * the colors.
     */
    private int tradeType;
    private SettlementFragment settlementFragment;

    @Bind(R.id.view_location)
    View mViewTitleBar;
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.iv_rotate_bar)
    ImageView ivRotateBar;
    @Bind(R.id.tvRight_title_bar)
    TextView tvRightTitleBar;
    @Bind(R.id.rb_hold_position_activity_hold_position)
    RadioButton rbHoldPositionActivityHoldPosition;
    @Bind(R.id.rb_settlement_activity_hold_position)
    public RadioButton rbSettlementActivityHoldPosition;
    @Bind(R.id.rg_tab_activity_hold_position)
    RadioGroup rgTabActivityHoldPosition;
    @Bind(R.id.img_hold_position_indicator)
    ImageView imgHoldPositionIndicator;
    @Bind(R.id.img_settlement_indicator)
    ImageView imgSettlementIndicator;
    @Bind(R.id.fl_container_activity_hold_position)
    FrameLayout flContainerActivityHoldPosition;
    @Bind(R.id.ll_hold_position)
    LinearLayout llHoldPosition;
    @Bind(R.id.view_pager_activity_hold_position)
    ViewPager viewPagerActivityHoldPosition;
    private FragmentManager fragmentManager;
    /**
     * Null until showPopupWindow builds it, and set back to null by the touch handler after a
     * dismiss.
     */
    private PopupWindow popupWindow;
    public HoldPositionFragment holdPositionFragment;
    /**
     * List order is page order: index 0 is holdings and index 1 is settlement. onCheckedChanged
     * and onPageSelected rely on these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hold_position);
    }

    @Override
    protected void initData() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        ivRotateBar.setVisibility(View.GONE);
        // A missing extra gives 0, the real-trade mode.
        tradeType = getIntent().getIntExtra("tradeType", 0);
        // For example, tradeType 2 shows the simulated title but keeps the default colors, since
        // only 1 passes the check below.
        tvTitleTitleBar.setText(tradeType == 0 ? "实盘持仓" : "模拟持仓");
        tvTitleTitleBar.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (tradeType == 1) {
            // The status bar and the title bar view are painted from the same color resource so
            // the two match.
            StatusBarUtils.setStatusBarColor(this,Color.parseColor(getResources().getString(R.string.simulateColor)), 255);
            mViewTitleBar.setBackgroundColor(Color.parseColor(getResources().getString(R.string.simulateColor)));
        }
        fragmentManager = getSupportFragmentManager();
        holdPositionFragment = new HoldPositionFragment();
        settlementFragment = new SettlementFragment();
        fragments.add(holdPositionFragment);
        fragments.add(settlementFragment);
        // Both fragments receive tradeType before the adapter attaches them, each through its own
        // setter.
        holdPositionFragment.setPosition(tradeType);
        settlementFragment.setPageIndex(tradeType);
        FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
        viewPagerActivityHoldPosition.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs never
        // rebuilds either page.
        viewPagerActivityHoldPosition.setOffscreenPageLimit(2);
        // Page 0 is shown first, so its indicator is turned on to match.
        imgHoldPositionIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        rgTabActivityHoldPosition.setOnCheckedChangeListener(this);
        // Both listeners are this activity. The loop between them ends because moving to the
        // current page, or checking a button that is already checked, fires no further callback.
        viewPagerActivityHoldPosition.setOnPageChangeListener(this);
        // This replaces the debouncing listener set at bind time with the activity itself. The
        // icon was hidden in initData, and onClick takes no action for its id.
        ivRotateBar.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_hold_position_activity_hold_position:
                // The second argument makes the pager scroll smoothly instead of jumping to the
                // page.
                viewPagerActivityHoldPosition.setCurrentItem(0, true);
                imgHoldPositionIndicator.setVisibility(View.VISIBLE);
                imgSettlementIndicator.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_settlement_activity_hold_position:
                viewPagerActivityHoldPosition.setCurrentItem(1, true);
                imgHoldPositionIndicator.setVisibility(View.INVISIBLE);
                imgSettlementIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.iv_rotate_bar})
    @Override
    public void onClick(View v) {
        // Only the back icon has an effect here. Every other id, including the rotate icon and the
        // popup's two text views, falls to the default case.
        int id = v.getId();
        switch (id) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 启动旋转动画
     */
    private void startRotateAnimation() {
        ObjectAnimator objectAnimator = null;
        // The exact rotation decides the direction: 90 animates to 270 and 270 animates back to
        // 90, so each call reverses the previous turn over 200 ms.
        if (ivRotateBar.getRotation() == 90.0f) {
            objectAnimator = ObjectAnimator.ofFloat(ivRotateBar, "rotation", 90.0f, 270.0f);
        } else if (ivRotateBar.getRotation() == 270.0f) {
            objectAnimator = ObjectAnimator.ofFloat(ivRotateBar, "rotation", 270.0f, 90.0f);
        }
        objectAnimator.setDuration(200);
        objectAnimator.start();

    }

    /**
     * Dismisses the popup if one exists, and otherwise builds a new one.
     */
    private void togglePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopupWindow();
        }
    }

    private void showPopupWindow() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_popupwindow_change_real_trade_with_simulated_trade, null, true);
        // Full width and height. The last argument makes the popup focusable so it takes input
        // away from the activity.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.pop_window_anim_style);

        TextView tv_pop_real_trade = (TextView) inflate.findViewById(R.id.tv_pop_real_trade);
        TextView tv_pop_simulated_trade = (TextView) inflate.findViewById(R.id.tv_pop_simulated_trade);

        // Both choices go to this activity's onClick.
        tv_pop_real_trade.setOnClickListener(this);
        tv_pop_simulated_trade.setOnClickListener(this);

        // A touch anywhere dismisses the popup and clears the field, so the next toggle builds a
        // fresh one. Returning false leaves the touch unconsumed.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Each dismissal runs the rotate animation, turning the arrow back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startRotateAnimation();
            }
        });
    }

    /**
     * Left empty; the pager only needs page selection from this listener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors onCheckedChanged so a swipe updates the checked button and the indicators the same
     * way a tap does.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rbHoldPositionActivityHoldPosition.setChecked(true);
                imgHoldPositionIndicator.setVisibility(View.VISIBLE);
                imgSettlementIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rbSettlementActivityHoldPosition.setChecked(true);
                imgHoldPositionIndicator.setVisibility(View.INVISIBLE);
                imgSettlementIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; scroll state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
