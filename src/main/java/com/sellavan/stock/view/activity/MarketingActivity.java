/*
 * Shows the user's referral earnings. loadData fetches a promotion summary through ApiService, and
 * its callback fills the commission, rate, invite count and invite code views. The callback also
 * renders a QR code for a register link built from the agent domain and the code. onClick routes
 * taps by view id to one of five actions: copy the code, open the invite list, withdraw
 * commission, close the screen, or show a rules dialog. canWithdrawMoney and inviteCode are set
 * only by that callback, so withdraw and copy act on the last loaded values. All messages go
 * through messageDialog, which is created in initViews and dismissed in onDestroy.
 */
package com.sellavan.stock.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.MarketingBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.qrcode.QrCodeUtil;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.customview.MessageDialog;

/**
 * 推广赚钱界面
 */

public class MarketingActivity extends BaseActivity {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.tvRight_title_bar)
    TextView mTvRightTitleBar;
    @Bind(R.id.tv_commission)
    TextView mTvCommission;
    @Bind(R.id.tv_commission_percent)
    TextView mTvCommissionPercent;
    @Bind(R.id.tv_invite_count)
    TextView mTvInviteCount;
    @Bind(R.id.tv_my_invite_code)
    TextView mTvMyInviteCode;
    @Bind(R.id.iv_marketing_qr_code)
    ImageView ivMarketingQrCode;

    /**
     * The withdrawable amount from the latest summary. It stays 0.0 until the first response
     * arrives, and while it does withdrawCommission refuses.
     */
    double canWithdrawMoney;
    /**
     * The invite code from the latest summary. It is null until a summary loads, and while it is
     * null the copy tap does nothing.
     */
    String inviteCode;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_marketing);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getResources().getString(R.string.marketing_to_make_money));
        mTvRightTitleBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_question_mark, 0);

        messageDialog = new MessageDialog(this);

    }

    /**
     * bindData passes the invite code here. The encoded text is the agent Domain followed by
     * "#/register/" and that code.
     */
    private void showQrCode(String telephone) {
        String url = AppPreferences.getInstance(this).getAgentInformation().Domain + "#/register/" + telephone;
        // Both sides use the same 150 dp value, converted to pixels for the device, so the bitmap
        // is square.
        int widthPixels = DensityUtil.dpToPx(this, 150.0F);
        int heightPixels = DensityUtil.dpToPx(this, 150.0F);
        Bitmap qrCode = QrCodeUtil.encode(url, widthPixels, heightPixels);
        ivMarketingQrCode.setImageBitmap(qrCode);
    }

    @Override
    protected void loadData() {
        loadInviteInfo();
    }

    /**
     * Exceptions thrown while starting the request are logged and swallowed. Results come back
     * later through the callback.
     */
    private void loadInviteInfo() {
        try {
            ApiService.getPromoteDetail(new ResponseCallback<MarketingBean>() {
                @Override
                public void onResponse(MarketingBean data, int id) {
                    bindData(data, id);
                }

                // Runs on each successful response. Both numbers go through String.valueOf and
                // then trimTrailingZeros. For example, a rate of 5.0 becomes "5.0" and is trimmed
                // before "%" is appended.
                public void bindData(MarketingBean responseBean, int id) {
                    canWithdrawMoney = responseBean.CanWithdrawMoney;
                    String money = StringUtils.trimTrailingZeros(String.valueOf(canWithdrawMoney));
                    mTvCommission.setText(money);
                    String commissionRate = StringUtils.trimTrailingZeros(String.valueOf(responseBean.CommissionRate));
                    mTvCommissionPercent.setText(commissionRate + "%");
                    mTvInviteCount.setText(responseBean.MyUser);
                    inviteCode = responseBean.InviteCode;
                    mTvMyInviteCode.setText(inviteCode);

                    // The QR code is rebuilt on every load, including the reload after a
                    // withdrawal.
                    showQrCode(inviteCode);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Checks the cached amount first, so a balance of zero or below shows a notice and no request
     * is sent. On success it shows a message, broadcasts the balance-refresh action and reloads
     * the summary so the screen shows the server's new figures.
     */
    private void withdrawCommission() throws Exception {
        if (canWithdrawMoney > 0) {
            ApiService.fetchReward(new ResponseCallback<String>() {
                @Override
                public void onResponse(String data, int id) {
                    onWithdrawSuccess(data, id);
                }

                public void onWithdrawSuccess(String data, int id) {
                    showToast("提取佣金成功");
                    sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
                    loadInviteInfo();
                }

                // On error, the superclass handling runs first and then the message appears in the
                // shared dialog.
                @Override
                public void showErrorMessage(String message) {
                    super.showErrorMessage(message);
                    showToast(message);
                }
            });
        } else {
            showToast("您没有可提取的佣金");
        }
    }

    /**
     * One handler serves all five clickable views, and the view id picks the action.
     */
    @OnClick({R.id.tv_copy_invite_code, R.id.tv_my_invite_activity_marketing, R.id.ll_take_out_commission,
            R.id.tvRight_title_bar, R.id.ivLeft_title_bar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_invite_code:
                if (!StringUtils.isEmptyOrNull(inviteCode)) {
                    StringUtils.copyToClipboard(this, inviteCode);
                    showToast("邀请码已复制到剪贴板");
                }
                break;
            case R.id.tv_my_invite_activity_marketing:
                startActivity(MyInviteListActivity.class);
                break;
            case R.id.ll_take_out_commission:
                // withdrawCommission declares Exception; it is logged here so a failed request
                // ends quietly.
                try {
                    withdrawCommission();
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;
            case R.id.ivLeft_title_bar:
                this.finish();
                break;
            case R.id.tvRight_title_bar:
                // The rules dialog is inflated anew on each tap with no parent. Its two texts come
                // from HTML string resources rendered through Html.fromHtml.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_commission_role, null);
                //提现规则
                TextView tvCommissionExplain = ViewUtils.findViewCached(dialogView, R.id.tv_commission_explain);
                //有效期
                TextView tvCommissionValidity = ViewUtils.findViewCached(dialogView, R.id.tv_commission_validity);
                tvCommissionExplain.setText(Html.fromHtml(this.getString(R.string.commission_explain)));
                tvCommissionValidity.setText(Html.fromHtml(this.getString(R.string.commission_validity)));
                DialogUtils.showViewDialog(this, dialogView);
                break;
        }
    }

    private MessageDialog messageDialog;

    /**
     * Despite its name, this method shows every message in the one MessageDialog instance, not a
     * toast.
     */
    private void showToast(String message) {
        messageDialog.setMessage(message).showDialog();
    }

    private String defaultUrl = "https://www.baidu.com";

    /**
     * The dialog is dismissed here so it does not stay attached to the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageDialog.dismiss();
    }
}
