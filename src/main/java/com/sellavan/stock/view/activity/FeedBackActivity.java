/*
 * Collects feedback text and an optional contact number, and submits them with the app version and
 * device details. initViews pre-fills the contact number and shows a hotline taken from stored
 * agent data. initListeners keeps a live character counter, and onClick routes the submit, back
 * and hotline taps. Submissions are limited by the static counter CryptoUtils.feedbackQuota, which
 * every instance of this screen shares and which drops by one per successful response.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;

/**
 * 描述：反馈信息界面
 */
public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.et_content_activity_feedback)
    EditText etContentActivityFeedback;
    @Bind(R.id.tv_text_length_activity_feedback)
    TextView tvTextLengthActivityFeedback;
    @Bind(R.id.et_contact_info_activity_feedback)
    EditText etContactInfoActivityFeedback;
    @Bind(R.id.tv_contact_server_client_activity_feedback)
    TextView tvContactServerClientActivityFeedback;


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }


    @Override
    protected void initViews() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        tvTitleTitleBar.setText(getString(R.string.feedback));
        tvTextLengthActivityFeedback.setText("0/500");
        //设置电话号码
        String phoneNumber = CommonUtils.getPhoneNumber(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // When +86 appears, the first three characters are dropped, e.g. +8613800000000
            // becomes 13800000000.
            if (phoneNumber.indexOf("+86") != -1) {
                phoneNumber = phoneNumber.substring(3);
            }
            etContactInfoActivityFeedback.setText(phoneNumber);
            Editable spanText = etContactInfoActivityFeedback.getText();
            // Places the cursor after the pre-filled number so typing appends to it.
            Selection.setSelection(spanText, spanText.length());//光标到文字的末尾
        }

        AgentInformationBean agentInformationBean = AppPreferences.getInstance(this).getAgentInformation();
        // Missing agent data gives an empty phone, which leaves the hotline view's visibility as
        // the layout set it.
        String phone = agentInformationBean == null ? "" : agentInformationBean.Mobile;
        if (!StringUtils.isEmptyOrNull(phone)) {
            tvContactServerClientActivityFeedback.setVisibility(View.VISIBLE);
            tvContactServerClientActivityFeedback.setText("客服热线：" + phone);
        }
    }

    @Override
    public void initListeners() {

        etContentActivityFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, not just the change, e.g. 12 characters show as 12/500.
                tvTextLengthActivityFeedback.setText(etContentActivityFeedback.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitFeedback() {
        // Checked before any validation; once the counter reaches 0, every later tap only shows
        // the too-frequent message.
        if (CryptoUtils.feedbackQuota > 0) {
            final String content = etContentActivityFeedback.getText().toString().trim();//获得输入的反馈内容
            String contactPhone = etContactInfoActivityFeedback.getText().toString();

            if (TextUtils.isEmpty(content)) {
                DialogUtils.showMessageDialog(this, "请将您的反馈内容填写完整");
            } else {
                // The contact number is optional, but if given it must be exactly 11 characters.
                if (!TextUtils.isEmpty(contactPhone) && contactPhone.length() != 11)
                    DialogUtils.showMessageDialog(this, "联系电话填写不规范，请重新填写");
                else {
                    final String version = AppInfo.getVersionName(this);
                    // Joins the device model and the screen size with a full-width semicolon into
                    // one string.
                    final String model = AppInfo.getDeviceModel() + "；" + DensityUtil.getScreenSize(this);
                    final String userId = "3";
                    try {
                        ApiService.addFeedback(content, contactPhone, version, model, userId, new ResponseCallback<String>() {
                            @Override
                            public void onResponse(String response, int id) {
                                // The quota drops only here in the success callback, so validation
                                // failures leave it unchanged.
                                CryptoUtils.feedbackQuota--;
                                // Clearing the content stops the same text from being resubmitted,
                                // and through the watcher it resets the counter to 0/500.
                                etContentActivityFeedback.setText("");
                                DialogUtils.showMessageDialog(FeedBackActivity.this, "提交成功，谢谢您的宝贵意见，我们会争取做得更好");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            DialogUtils.showMessageDialog(FeedBackActivity.this, "您的提交次数太频繁，请退出软件后再试，谢谢");
        }

    }


    @OnClick({R.id.ivLeft_title_bar, R.id.tv_submit_activity_feedback, R.id.tv_contact_server_client_activity_feedback})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_submit_activity_feedback:
                submitFeedback();
                break;
            case R.id.tv_contact_server_client_activity_feedback:
                DialogUtils.showCallDialog(this);
                break;
        }
    }

}
