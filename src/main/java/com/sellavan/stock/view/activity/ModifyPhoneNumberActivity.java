package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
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

    private ae fragmentManager;

    @Override
    protected void setupContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone_number);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.modify_phone_number));
        fragmentManager = k();
        fragmentManager.a().b(R.id.fl_container_activity_modify_phone, new OldPhoneNumberFragment()).h();
    }

    public void replaceFragment(Fragment fragment) {
        fragmentManager.a().a((String) null).a(R.anim.anim_translate_right_to_left_enter,R.anim.anim_translate_right_to_left_exit,R.anim.anim_translate_left_to_right_enter,R.anim.anim_translate_left_to_right_exit).b(R.id.fl_container_activity_modify_phone, fragment).h();
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        onBackPressed();
    }
}
