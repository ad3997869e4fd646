/*
 * Hosts the phone number change as fragments shown in one container. initViews shows
 * OldPhoneNumberFragment first without a back-stack entry. replaceFragment slides another fragment
 * in and records each swap on the back stack. The back arrow calls onBackPressed, which pops one
 * swap at a time and finishes the activity once none remain.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.OldPhoneNumberFragment;

public class ModifyPhoneNumberActivity extends BaseActivity {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;

    private FragmentManager fragmentManager;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone_number);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.modify_phone_number));
        // replaceFragment relies on this field, so it must not be called before initViews runs.
        fragmentManager = getSupportFragmentManager();
        // Not added to the back stack, so backing out of this first fragment closes the activity.
        fragmentManager.beginTransaction().replace(R.id.fl_container_activity_modify_phone, new OldPhoneNumberFragment()).commit();
    }

    public void replaceFragment(Fragment fragment) {
        // The four animations are enter, exit, pop-enter and pop-exit, so popping back plays the
        // left-to-right pair.
        fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.anim_translate_right_to_left_enter,R.anim.anim_translate_right_to_left_exit,R.anim.anim_translate_left_to_right_enter,R.anim.anim_translate_left_to_right_exit).replace(R.id.fl_container_activity_modify_phone, fragment).commit();
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        onBackPressed();
    }
}
