/*
 * Runs the first registration step: it collects phone number, verify code and password, and hands
 * sending and registering to RegisterFirstPresenter. The presenter reports a sent code through
 * onVerifyCodeSent, which starts a 60-second countdown that locks the get-code view. The
 * service-agreement text opens a bundled HTML page in WebViewHelpActivity.
 */
package com.sellavan.stock.view.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.PresenterFragment;
import com.sellavan.stock.presenter.RegisterFirstPresenter;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.view.activity.WebViewHelpActivity;
import com.sellavan.stock.view.contract.ReloadView;
import com.sellavan.stock.view.customview.CleanableEditText;

public class RegisterFirstStepFragment extends PresenterFragment<RegisterFirstPresenter> implements ReloadView {
    @Bind(R.id.et_phone_number_fragment_register_first_step)
    CleanableEditText mEtPhoneNumber;
    @Bind(R.id.et_verify_code_fragment_register_first_step)
    CleanableEditText mEtVerifyCode;
    @Bind(R.id.et_password_fragment_register_first_step)
    CleanableEditText mEtPassword;
    @Bind(R.id.tv_get_verify_code_fragment_register_first_step)
    TextView mTvGetVerifyCode;
    @Bind(R.id.tv_service_agreement_fragment_register_first_step)
    TextView mTvServiceAgreement;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_first_step;
    }

    @Override
    protected void initViews(View rootView) {
        // The label joins the plain agree prefix with the app name inside title marks, coloured
        // through an HTML font tag rendered by Html.fromHtml.
        mTvServiceAgreement.setText(Html.fromHtml(getString(R.string.agree_service)
                + "<font color = '#0178FF'>《" + getActivity().getResources().getString(R.string.app_name) + "服务协议》</font>"));
        // The countdown is 60 s with 1 s ticks; a tick at 42000 ms shows "42s" with the view
        // disabled, and onFinish enables it again with the re-fetch label.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Both callbacks return early when unbind has already nulled the view.
                if (mTvGetVerifyCode == null) {
                    return;
                }
                mTvGetVerifyCode.setEnabled(false);
                mTvGetVerifyCode.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                if (mTvGetVerifyCode == null) {
                    return;
                }
                mTvGetVerifyCode.setEnabled(true);
                mTvGetVerifyCode.setText("重新获取");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if initViews never ran, so it is checked before cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onVerifyCodeSent() {
        // This relies on initViews having created the timer, and it runs only when the presenter
        // reports a successful send.
        countDownTimer.start();
    }

    @Override
    @OnClick({R.id.bt_next_step_fragment_register_first_step, R.id.tv_get_verify_code_fragment_register_first_step
            , R.id.tv_service_agreement_fragment_register_first_step})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_next_step_fragment_register_first_step:
                // The raw text is passed untrimmed; any checks on it are left to the presenter.
                String mobilePhone = mEtPhoneNumber.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                String password = mEtPassword.getText().toString();
                presenter.register(mobilePhone, verifyCode, password);
                break;
            case R.id.tv_get_verify_code_fragment_register_first_step:
                String phoneNumber = mEtPhoneNumber.getText().toString();
                presenter.sendVerifyCode(phoneNumber);
                break;
            case R.id.tv_service_agreement_fragment_register_first_step:
                // The page is a local asset; its URL and display title go to the web activity as
                // "url" and "title" extras.
                Intent intent = new Intent(getActivity(), WebViewHelpActivity.class);
                intent.putExtra("url", "file:///android_asset/service_agreement.html");
                intent.putExtra("title", "《" + getString(R.string.app_name) +
                        "服务协议》");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
