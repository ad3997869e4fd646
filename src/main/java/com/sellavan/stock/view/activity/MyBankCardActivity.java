/*
 * Shows the user's bank card and its verification state, and routes taps to adding, editing or
 * deleting the card. initData starts two independent requests. The real-name status may show a
 * blocking dialog and is saved to UserInfoStore. The card info fills the card row and sets
 * hasCard, cardDeletable and the card detail fields. onClick reads that state, so what a tap does
 * depends on which responses have already arrived. A refresh broadcast reloads only the card info.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.AuthenticationStatusBean;
import com.sellavan.stock.bean.BankCardInfoBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util.Logger;

public class MyBankCardActivity extends BaseActivity {
    @Bind(R.id.tvTitle_title_bar)
    TextView tv_title;
    @Bind(R.id.tvBankName)
    TextView tvBankName;
    @Bind(R.id.tvCardNo)
    TextView tvCardNo;
    @Bind(R.id.tv_cardStatus)
    TextView tvCardStatus;
    @Bind(R.id.rl_cardInfo)
    RelativeLayout rlCardInfo;
    @Bind(R.id.rl_add_bankcard_activity_myBankcard)
    RelativeLayout rlAddCard;
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    /**
     * Null until the status response arrives; while it is null or 2, the add-card row does
     * nothing.
     */
    private Integer checkStatus;
    private boolean hasCard = false;
    /**
     * Chooses the delete screen over the edit screen. It is true only for a card that cannot be
     * rebound and is either in progress (6) or verified (2 with IsCerted).
     */
    private boolean cardDeletable = false;
    private BankCardInfoBean bankCardInfo;
    private String cardNo;
    private String city;
    private String province;
    private String mobile;
    private String code;
    private String bankName;
    /**
     * Numeric card status parsed from the server's string. The shown branches treat 1, 2, 3 and 6
     * specially.
     */
    private byte cardStatus;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bankcard);
    }

    @Override
    protected void initData() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.my_bankcard));
        try {
            // The two requests are not ordered against each other; either callback may run first.
            ApiService.getRealNameStatus(new ResponseCallback<AuthenticationStatusBean>() {
                @Override
                public void onResponse(AuthenticationStatusBean response, int id) {
                    onSuccess(response, id);
                }

                public void onSuccess(AuthenticationStatusBean authenticationStatusBean, int code) {
                    showAuthStatus(authenticationStatusBean);
                }
            });
            ApiService.getBankCardInfo("", new ResponseCallback<BankCardInfoBean>() {
                @Override
                public void onResponse(BankCardInfoBean response, int id) {
                    onSuccess(response, id);
                }

                public void onSuccess(BankCardInfoBean bankCardInfoBean, int code) {
                    showBankCard(bankCardInfoBean);
                    // Stored after rendering so that onClick can pass the whole bean to the edit
                    // screen.
                    bankCardInfo = bankCardInfoBean;
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showBankCard(BankCardInfoBean bankCardInfoBean) {
        try {
            // With no card, only the add row is shown and hasCard is left unchanged.
            if (!bankCardInfoBean.HasCard) {
                rlAddCard.setVisibility(View.VISIBLE);
                rlCardInfo.setVisibility(View.GONE);
            } else {
                if (rlAddCard.getVisibility() == View.VISIBLE) {
                    rlAddCard.setVisibility(View.GONE);
                }
                BankCardInfoBean.CardInfo cardInfo = bankCardInfoBean.CardInfo;
                bankName = cardInfo.BankName;
                cardNo = cardInfo.CardNo;

                tvBankName.setText(bankName);
                // Keeps the last four characters: "1234567812345678" becomes "**** **** ****
                // 5678". A number shorter than four characters throws here, and the catch below
                // logs it.
                tvCardNo.setText("**** **** **** " + cardNo.substring(cardNo.length() - 4, cardNo.length()));
                rlCardInfo.setVisibility(View.VISIBLE);

                // The status string is trimmed, then parsed. A non-numeric value throws
                // NumberFormatException, which is caught below, so hasCard is not set by this
                // response.
                cardStatus = Byte.parseByte(cardInfo.CardStatus.trim());
                boolean canBind = bankCardInfoBean.CanBind;
                boolean isCerted = bankCardInfoBean.IsCerted;
                // If the card can be rebound, the status picks the label (2 re-verify, 1
                // unverified, 3 failed) and the row leads to the edit screen. Any other status
                // leaves the label as it was.
                if (canBind) {
                    if (cardStatus == 2) {
                        tvCardStatus.setText("重新认证");
                    } else if (cardStatus == 1) {
                        tvCardStatus.setText("未认证");
                    } else if (cardStatus == 3) {//认证失败 3
                        tvCardStatus.setText("认证失败");
                    }
                    cardDeletable = false;
                } else if ((isCerted && (cardStatus == 2)) || cardStatus == 6) {
                    province = cardInfo.CardProvince;
                    city = cardInfo.CardCity;
                    mobile = cardInfo.CardMobile;
                    code = cardInfo.CardCode;
                    cardDeletable = true;
                    if (cardStatus == 6) {
                        tvCardStatus.setText("认证中");
                    } else {
                        tvCardStatus.setText("认证成功");
                    }
                }
                // Set for any response that has a card, even when no status branch matched.
                hasCard = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showAuthStatus(AuthenticationStatusBean authenticationStatusBean) {
        try {
            // A null CheckStatus makes the unboxed comparison below throw; the catch logs it and
            // the store update is skipped.
            checkStatus = authenticationStatusBean.CheckStatus;
            // Status 2 is the under-review case named in the dialog text. Its OK button cancels
            // the dialog and finishes this screen.
            if (checkStatus == 2) {
                final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(this);
                TextView tvTradeReminderDialog = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
                tvTradeReminderDialog.setText("抱歉！您提交的实名认证信息正在审核中，暂不能添加银行卡。");
                TextView tvOkDialogEntrustSellVolume = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
                tvOkDialogEntrustSellVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        finish();
                    }
                });
            }
            // Saved for every status, including 2.
            UserInfoStore.getInstance(this).setVerifyStatus(checkStatus);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        // The action is compared ignoring case, and other actions are ignored. The reload goes
        // through the same rendering path as initData.
        if (intent.getAction().equalsIgnoreCase("com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT")) {
            try {
                ApiService.getBankCardInfo("", new ResponseCallback<BankCardInfoBean>() {
                    @Override
                    public void onResponse(BankCardInfoBean response, int id) {
                        onSuccess(response, id);
                    }

                    public void onSuccess(BankCardInfoBean bankCardInfoBean, int i) {
                        showBankCard(bankCardInfoBean);
                        bankCardInfo = bankCardInfoBean;
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.rl_cardInfo, R.id.rl_add_bankcard_activity_myBankcard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.rl_add_bankcard_activity_myBankcard:
                // Does nothing until the status is known, and nothing while it is 2.
                if (checkStatus != null && checkStatus != 2) {
                    startActivity(new Intent(this, AddBankCardActivity.class));
                }
                break;
            case R.id.rl_cardInfo:
                // Taps do nothing until a card response has set hasCard.
                if (hasCard) {
                    if (!cardDeletable) {
                        Intent intent = new Intent(this, AddBankCardActivity.class);
                        // A card that is not deletable reopens AddBankCardActivity with the whole
                        // bean under "cardInfo".
                        intent.putExtra("cardInfo", bankCardInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, DeleteBankCardActivity.class);
                        // cardStatus is a byte, so this extra is stored as a byte and must be read
                        // back as one.
                        intent.putExtra("cardStatus", cardStatus);
                        intent.putExtra("cardCode", code);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("cardNo", cardNo);
                        intent.putExtra("cardCity", city);
                        intent.putExtra("cardProvince", province);
                        intent.putExtra("phoneNo", mobile);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
