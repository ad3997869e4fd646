/*
 * Shows the user's first bank card from a remote query, or an add-card panel when there is none or
 * the query fails. initData starts loadBankCard, whose callback switches between the two panels.
 * In the card panel it fills in the bank name, the masked and grouped card number, a fixed
 * card-type label and a logo chosen from the bank name. The back arrow closes the screen and the
 * add-card panel opens AddBankCardActivity; a refresh broadcast reruns the same query so the
 * panels follow later changes.
 */
package com.sellavan.stock.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CryptoUtils;

import java.util.List;

public class BankcardActivity extends BaseActivity {

    /**
     * These fields are assigned by BankcardActivity$$ViewBinder.bind, which also routes clicks on
     * the back arrow and the add-card frame to onClick.
     */
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.fl_add_bankcard)
    FrameLayout mFlAddBankcard;
    @Bind(R.id.iv_bank_logo)
    ImageView mIvBankLogo;
    @Bind(R.id.tv_bank_name)
    TextView mTvBankName;
    @Bind(R.id.tv_bankcard_type)
    TextView mTvBankcardType;
    @Bind(R.id.tv_bankcard_number)
    TextView mTvBankcardNumber;
    @Bind(R.id.fl_bankcard_info)
    RelativeLayout mFlBankcardInfo;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankcard);
    }

    @Override
    protected void initTitleBar() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.bank_card));
    }

    @Override
    protected void initData() {
        loadBankCard();
    }

    private void loadBankCard() {
        try {
            // Exceptions thrown while issuing the request are logged and swallowed, leaving both
            // panels as they were.
            ApiService.queryRechargeBankCards(new ResponseCallback<List<BankBean>>() {
                @Override
                public void onResponse(List<BankBean> response, int id) {
                    handleBankList(response, id);
                }

                public void handleBankList(List<BankBean> bankList, int id) {
                    if (bankList != null && bankList.size() > 0) {
                        mFlBankcardInfo.setVisibility(View.VISIBLE);
                        mFlAddBankcard.setVisibility(View.GONE);
                        // Only the first card in the list is shown; any others are ignored.
                        BankBean bean = bankList.get(0);
                        String bankName = bean.BankName;
                        mTvBankName.setText(bankName);
                        String cardNo = bean.CardNo;
                        // The masked range runs from index 0 up to the length minus 4, which
                        // leaves the last four characters outside it.
                        String bankCardNo = CryptoUtils.maskRange(cardNo, 0, cardNo.length() - 4, "*");
                        // The lookahead (?!$) stops a group that ends the string from gaining a
                        // trailing space: a 16-character value of twelve asterisks followed by
                        // 1234 becomes four groups joined by single spaces, ending in 1234 with
                        // nothing after it. Only digits and asterisks form groups, so any other
                        // character breaks the grouping.
                        if (!StringUtils.isEmptyOrNull(bankCardNo)) {
                            // insert a space after every group of four characters
                            bankCardNo = bankCardNo.replaceAll("[\\d\\*]{4}(?!$)", "$0 ");
                            mTvBankcardNumber.setText(bankCardNo);
                        }
                        // The type label is a fixed string and is not read from the bean.
                        mTvBankcardType.setText("储蓄卡");
                        if (!StringUtils.isEmptyOrNull(bankName)) {
                            String bankLogoImgName = getBankLogoName(bankName);
                            if (bankLogoImgName != null) {
                                // getIdentifier resolves the drawable by name at run time and
                                // returns 0 when no drawable has that name.
                                mIvBankLogo.setBackgroundResource(getResources().getIdentifier(bankLogoImgName, "drawable", getPackageName()));
                            }
                        }
                    } else {
                        // An empty or null list hides the card panel and shows the add-card panel,
                        // the same state the error path sets.
                        mFlBankcardInfo.setVisibility(View.GONE);
                        mFlAddBankcard.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void showErrorMessage(String error) {
                    // After the superclass handling, the error text is shown in a dialog and the
                    // add-card panel replaces the card panel.
                    super.showErrorMessage(error);
                    DialogUtils.showMessageDialog(BankcardActivity.this, error);
                    mFlBankcardInfo.setVisibility(View.GONE);
                    mFlAddBankcard.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.fl_add_bankcard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_add_bankcard:
                startActivity(AddBankCardActivity.class);
                break;
            case R.id.ivLeft_title_bar:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        // Any other action that reaches this handler is ignored.
        if ("com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT".equals(intent.getAction())) {
            loadBankCard();
        }
    }

    /**
     * Maps an exact bank name to a drawable resource name. A name with no matching case, including
     * one with different spelling or spacing, returns null, and the caller then leaves the logo
     * unchanged.
     */
    private String getBankLogoName(String bankName) {
        String bankLogoImgName = null;
        switch (bankName) {
            case "平安银行":
                bankLogoImgName = "banklogo_1013";
                break;
            case "农业银行":
                bankLogoImgName = "banklogo_1000";
                break;
            case "邮政储蓄":
                bankLogoImgName = "banklogo_1014";
                break;
            case "交通银行":
                bankLogoImgName = "banklogo_1001";
                break;
            case "中国银行":
                bankLogoImgName = "banklogo_1002";
                break;
            case "建设银行":
                bankLogoImgName = "banklogo_1003";
                break;
            case "工商银行":
                bankLogoImgName = "banklogo_1011";
                break;
            case "招商银行":
                bankLogoImgName = "banklogo_1006";
                break;
            case "民生银行":
                bankLogoImgName = "banklogo_1007";
                break;
            case "宁波银行":
                bankLogoImgName = "banklogo_1012";
                break;
            case "中信银行":
                bankLogoImgName = "banklogo_1008";
                break;
            case "兴业银行":
                bankLogoImgName = "banklogo_1005";
                break;
            case "广发银行":
                bankLogoImgName = "banklogo_1009";
                break;
            case "华夏银行":
                bankLogoImgName = "banklogo_1010";
                break;
            case "光大银行":
                bankLogoImgName = "banklogo_1004";
                break;
            case "浦发银行":
                bankLogoImgName = "banklogo_1015";
                break;
            default:
                break;
        }
        return bankLogoImgName;
    }
}
