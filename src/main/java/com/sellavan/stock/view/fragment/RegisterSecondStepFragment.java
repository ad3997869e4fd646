/*
 * Finishes registration by sending a trimmed nickname and a vcode to RegisterSecondPresenter. For
 * one specific package name, the vcode field is hidden and a fixed value is submitted in its
 * place.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.PresenterFragment;
import com.sellavan.stock.presenter.RegisterSecondPresenter;
import com.sellavan.stock.view.contract.EmptyView;
import com.sellavan.stock.view.customview.CleanableEditText;

public class RegisterSecondStepFragment extends PresenterFragment<RegisterSecondPresenter> implements EmptyView {
    @Bind(R.id.et_setting_nick_name_fragment_register_second_step)
    CleanableEditText mEtNickname;
    @Bind(R.id.et_vcode_step_fragment_register_second)
    CleanableEditText mEtVcode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_second_step;
    }

    @Override
    protected void loadData() {
        // The visibility check and the value choice in onClick compare against the same package
        // string, so both must change together.
        String packageName = getActivity().getPackageName();
        //该包名下隐藏此输入框，提交时使用固定值
        mEtVcode.setVisibility(packageName.equals("com.sellavan.stock.xncp") ?
                View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.bt_register_fragment_register_second_step)
    public void onClick() {
        // Both values are trimmed, so input made only of spaces is sent as empty.
        String nickname = mEtNickname.getText().toString().trim();
        // Under that package the hidden field is never read, and the fixed value is always
        // submitted.
        String vcode = getActivity().getPackageName().equals("com.sellavan.stock.xncp") ?
                "91g" : mEtVcode.getText().toString().trim();
        presenter.submitRegister(nickname, vcode);
    }
}
