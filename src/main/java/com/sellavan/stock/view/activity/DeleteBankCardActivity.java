/*
 * Shows a bank card's details and deletes the card after SMS confirmation. initViews fills the
 * screen from intent extras. Tapping delete runs sendSmsCode, whose response goes to onSmsSent,
 * which opens the code dialog and stores smsId and smsData. Confirming the dialog runs unbindCard,
 * which sends those values with the typed code and phoneNo, then either opens HfResultActivity or,
 * for a 105002 response, shows an alert that closes the screen. The dialog and the countdown are
 * built once and reused across resends.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.HfVCodeBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CryptoUtils;

public class DeleteBankCardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ivLeft_title_bar)
    ImageView img_left_arrow;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitle;
    @Bind(R.id.tv_bankNameAndCardNo_hf_deletel)
    TextView tvBankNameAndCardNo;
    @Bind(R.id.tv_province_hf_delete)
    TextView tvProvince;
    @Bind(R.id.tv_city_hf_delete)
    TextView tvCity;
    @Bind(R.id.tv_update_phone_hf_delete)
    TextView tvUpdate;
    @Bind(R.id.et_phoneNumber_hf_delete)
    EditText etPhoneNumber;
    @Bind(R.id.tv_delete_bankcard_hf_delete)
    TextView tvDelete;
    /**
     * Starts as the intent's phone number and is replaced by the typed number once the field is
     * editable; it is sent both when requesting the code and in the unbind request.
     */
    private String phoneNo;
    private String cardCode;
    /**
     * Overwritten by each code response, so unbindCard always sends the pair from the latest send.
     */
    private String smsId;
    private String smsData;
    /**
     * Created lazily by showVcodeDialog, which also assigns the four view fields below, so those
     * fields are null until the first code response arrives.
     */
    private Dialog vcodeDialog;
    private Button cancelButton;
    private Button confirmButton;
    private Button getVcodeButton;
    private EditText vcodeInput;
    // 60-second resend countdown, ticking once per second
    private final CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 59000 ms becomes 59s.
            getVcodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            getVcodeButton.setText(R.string.get_afresh);
            getVcodeButton.setEnabled(true);
        }
    };

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delete_bankcard);
    }

    @Override
    public void initViews() {
        tvTitle.setText(getString(R.string.my_bankcard));
        Intent intent = getIntent();
        String cardNo = intent.getStringExtra("cardNo");
        tvBankNameAndCardNo.setText(intent.getStringExtra("bankName")
                + "(尾号 " + cardNo.substring(cardNo.length() - 4) + ")");
        tvProvince.setText(intent.getStringExtra("cardProvince"));
        tvCity.setText(intent.getStringExtra("cardCity"));
        phoneNo = intent.getStringExtra("phoneNo");
        etPhoneNumber.setText(CryptoUtils.maskRange(phoneNo, 3, 7, "*"));
        cardCode = intent.getStringExtra("cardCode");
        // Defaults to 2 when the extra is absent; status 6 relabels the delete button and disables
        // it, so no deletion can start.
        byte cardStatus = intent.getByteExtra("cardStatus", (byte) 2);
        if (cardStatus == 6) {
            tvDelete.setText("认证中");
            tvDelete.setEnabled(false);
        }
    }

    private void sendSmsCode() {
        try {
            // The field becomes editable only after the change-phone tap; until then the intent
            // phone number is sent without any check.
            if (etPhoneNumber.isEnabled()) {
                phoneNo = etPhoneNumber.getText().toString().trim();
                // Rejects empty input or any length other than 11 characters, e.g. a ten-digit
                // entry, and sends nothing.
                if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
                    ToastUtils.showToast(this, "手机号码输入不正");
                    return;
                }
            }
            // The response goes to onSmsSent, which opens the code dialog or keeps it open, and
            // records the new SMS identifiers.
            ApiService.sendHfMobileVCode(phoneNo, 105,
                    new ResponseCallback<HfVCodeBean>() {
                        @Override
                        public void onResponse(HfVCodeBean response, int id) {
                            onSmsSent(response);
                        }
                    });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.tv_update_phone_hf_delete, R.id.tv_delete_bankcard_hf_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_update_phone_hf_delete:
                // Clearing and enabling the field makes the next sendSmsCode validate and use the
                // typed number instead of the intent value.
                etPhoneNumber.setText("");
                etPhoneNumber.setEnabled(true);
                break;
            case R.id.tv_delete_bankcard_hf_delete:
                sendSmsCode();
                break;
        }
    }

    private void unbindCard() {
        String vcode = vcodeInput.getText().toString();
        try {
            // smsId and smsData come from the most recent code response, so this call only follows
            // at least one successful send.
            ApiService.deleteHfBankCard(cardCode, vcode, smsId, smsData, phoneNo,
                    new ResponseCallback<String>() {
                        @Override
                        public void showErrorMessage(String errMsg) {
                            showAlertDialog(errMsg, false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A 105002 anywhere in the raw text routes to handleUnbindResult,
                            // which parses the JSON to check the code. Any other response is
                            // handled as success.
                            if (response.contains("105002")) {
                                handleUnbindResult(Message.obtain(null, 0, response));
                                return;
                            }
                            vcodeDialog.cancel();
                            Intent intent = new Intent(DeleteBankCardActivity.this, HfResultActivity.class);
                            intent.putExtra("flag", HfResultActivity.FLAG_DONE);
                            intent.putExtra("title", getString(R.string.delete_bank_card));
                            intent.putExtra("content", "解绑成功");
                            DeleteBankCardActivity.this.startActivity(intent);
                            // Finishing after starting the result screen means back navigation
                            // skips this screen.
                            finish();
                        }
                    });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The button always cancels the dialog and closes the screen only when isFinish is true.
     * unbindCard's error path passes false, so the user stays on the screen and can retry.
     */
    private void showAlertDialog(String message, final boolean isFinish) {
        View view = View.inflate(this, R.layout.dialog_alert_single_bt, null);
        ((TextView) view.findViewById(R.id.tv_message_dialog_alert_single_bt)).setText(message);
        final Dialog dialog = DialogUtils.createCustomDialog(this, view, !isFinish, Gravity.CENTER);
        view.findViewById(R.id.bt_dialog_alert_single_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (isFinish)
                    finish();
            }
        });
    }

    private void onSmsSent(HfVCodeBean bean) {
        try {
            // Opens the dialog before storing the identifiers. On a resend the dialog is already
            // showing, so only smsData and smsId change.
            showVcodeDialog();
            smsData = bean.SmsData;
            smsId = bean.SmsId;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void handleUnbindResult(final Message msg) {
        try {
            String response = msg.obj.toString();
            // Reads ResultData.InterfaceCode. A non-JSON body or a missing ResultData throws and
            // is only logged, which leaves the dialog open.
            String interfaceCode = JSONObject.parseObject(response).getJSONObject("ResultData").getString("InterfaceCode");
            if (!TextUtils.isEmpty(interfaceCode)
                    && interfaceCode.equals("105002")) {
                // Posting to the main looper keeps the dialog work on the UI thread, whichever
                // thread delivered the response.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (vcodeDialog.isShowing())
                            vcodeDialog.cancel();
                        showAlertDialog("解绑请求已受理，如解绑成将删除此卡，如未成功请确认信息无误后重试。", true);
                    }
                });
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showVcodeDialog() {
        // The first call inflates and wires the dialog and starts the countdown. Later calls
        // reopen a cancelled dialog, and do nothing while it is showing.
        if (vcodeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_hf_vcode, null);
            ((TextView) view.findViewById(R.id.tvTitle_dialog_hf_vcod)).setText("解绑确认");
            ((TextView) view.findViewById(R.id.tvContent_dialog_hf_vcod))
                    .setText(Html.fromHtml("本次操作需要短信确认,验证码已发送至您手机<font color = '#ff3957'>"
                            + CryptoUtils.maskRange(phoneNo, 3, 7, "*") + "</font>"));
            vcodeInput = (EditText) view.findViewById(R.id.et_vcode_dialgo_hf);
            getVcodeButton = (Button) view.findViewById(R.id.bt_get_vcode_dialog_hf);
            cancelButton = (Button) view.findViewById(R.id.bt_cancel_dialog_hf_vcode);
            confirmButton = (Button) view.findViewById(R.id.bt_confirm_dialog_hf_vcode);
            getVcodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the countdown before asking for a new code, so the button stays
                    // disabled while the request is in flight.
                    startCountDown();
                    sendSmsCode();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vcodeDialog.cancel();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindCard();
                }
            });
            vcodeDialog = DialogUtils.createCustomDialog(this, view, false, Gravity.CENTER);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the code input field bring up the soft keyboard
            // inside the dialog window.
            vcodeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            startCountDown();
        } else if (!vcodeDialog.isShowing()) {
            vcodeDialog.show();
            startCountDown();
        }
    }

    private void startCountDown() {
        // The button stays disabled until onFinish. Cancelling first stops any running countdown
        // before a fresh one starts.
        getVcodeButton.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the dialog's button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
