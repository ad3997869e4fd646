/*
 * Recharge screen: it sets up the title bar and amount field, then routes each button click from
 * the binder's listeners through onClick. Two buttons read the amount in yuan, convert it to
 * integer cents, reject anything under 1000 cents, and call a payment API. That API's callback
 * opens either a web page or a QR-code screen. The other buttons open other recharge screens or
 * the record list without reading the amount. The @Bind fields are filled by the binder from the
 * layout set in initLayout, and initViews uses them.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.AliPayRechargeBean;
import com.sellavan.stock.bean.KltUserRechargeBean;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.customview.DecimalInputFilter;

import java.math.BigDecimal;

public class UnicomRechargeActivity extends BaseActivity {

    /**
     * These four fields are filled by the binder and set to null again by its unbind.
     */
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.et_recharge_amount)
    EditText etRechargeAmount;
    @Bind(R.id.tvRight_title_bar)
    TextView tvRightTitleBar;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unicom_recharge);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        tvTitleTitleBar.setText("充值");
        tvRightTitleBar.setText("充值记录");
        // setFilters replaces any filters already on the field with this single
        // DecimalInputFilter.
        etRechargeAmount.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    /**
     * Dispatches on the clicked view's id. The six ids here match the six views the binder gives
     * listeners to.
     */
    @Override
    @OnClick({R.id.ivLeft_title_bar,R.id.tvRight_title_bar, R.id.tv_ensure_recharge, R.id.tv_other_recharge, R.id.tv_ali_pay_recharge, R.id.tv_hf_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tvRight_title_bar:
                startActivity(RechargeRecordActivity.class);
                break;
            case R.id.tv_ensure_recharge:
                // A non-numeric entry such as "abc" makes Double.valueOf throw
                // NumberFormatException. It is caught below and only logged, and no toast is
                // shown.
                try {
                    String amountText = etRechargeAmount.getText().toString();
                    if (TextUtils.isEmpty(amountText)) {
                        ToastUtils.showToast(this, "充值金额不能为空");
                    } else {
                        // Example: "12.34" becomes the double 12.34. BigDecimal.valueOf goes
                        // through Double.toString and gives 12.34, and multiplying by 100 gives
                        // 1234.00. intValue then yields 1234 cents; any fractional cents are
                        // dropped, so "12.345" also gives 1234.
                        BigDecimal yuan = BigDecimal.valueOf(Double.valueOf(amountText));
                        // Built from the double 100.0, this value is exactly 100, so the product
                        // is not distorted.
                        BigDecimal centsPerYuan = new BigDecimal(Double.valueOf(100));
                        int recharge = yuan.multiply(centsPerYuan).intValue();
                        // 1000 cents is 10 yuan, so "9.99" gives 999 and stops here. return leaves
                        // onClick entirely, skipping the break.
                        if (recharge < 1000){
                            ToastUtils.showToast(this, "充值金额不能少于10元");
                            return;
                        }
                        // The amount is passed in cents.
                        ApiService.kltRecharge(recharge, new ResponseCallback<KltUserRechargeBean>() {
                            @Override
                            public void onResponse(KltUserRechargeBean response, int id) {
                                handleKltRecharge(response, id);
                            }

                            // Opens WebViewHelpActivity with a title, the URL from the response,
                            // and flag true. The same URL is logged under tag "hrcf".
                            public void handleKltRecharge(KltUserRechargeBean kltUserRechargeBean, int id) {
                                Log.i("hrcf", kltUserRechargeBean.url);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "手机支付");
                                bundle.putString("url", kltUserRechargeBean.url);
                                bundle.putBoolean("flag", true);
                                UnicomRechargeActivity.this.startActivity(WebViewHelpActivity.class, bundle);
                            }

                            @Override
                            public void showErrorMessage(String msg) {
                                super.showErrorMessage(msg);
                            }
                        });
                    }
                }catch (Exception e){
                    Logger.logException(e);
                }
                break;
            case  R.id.tv_ali_pay_recharge:
              // Repeats the parsing and 1000-cent minimum of the branch above. Change both
              // together to keep the two rules in step.
              try {
                  String amountText = etRechargeAmount.getText().toString();
                  if (TextUtils.isEmpty(amountText)) {
                      ToastUtils.showToast(this, "充值金额不能为空");
                  } else {
                      BigDecimal yuan = BigDecimal.valueOf(Double.valueOf(amountText));
                      BigDecimal centsPerYuan = new BigDecimal(Double.valueOf(100));
                      int recharge = yuan.multiply(centsPerYuan).intValue();
                      if (recharge < 1000){
                          ToastUtils.showToast(this, "充值金额不能少于10元");
                          return;
                      }
                      // Sends the amount in cents to wxQrRecharge and expects a response carrying
                      // code_img_url.
                      ApiService.wxQrRecharge(recharge, new ResponseCallback<AliPayRechargeBean>() {
                          @Override
                          public void onResponse(AliPayRechargeBean response, int id) {
                              handleAliPayRecharge(response, id);
                          }

                          // Only code_img_url is passed to AliPayRechargeActivity.
                          public void handleAliPayRecharge(AliPayRechargeBean rechargeBean,int id) {
                              Bundle bundle = new Bundle();
                              bundle.putString("code_img_url", rechargeBean.code_img_url);
                              UnicomRechargeActivity.this.startActivity(AliPayRechargeActivity.class,bundle);
                          }

                          @Override
                          public void showErrorMessage(String msg) {
                              // Shows the server's message as a toast through CommonUtils.
                              CommonUtils.showToast(msg,UnicomRechargeActivity.this);
                          }
                      });
                  }

              }catch (Exception e){
                  Logger.logException(e);
              }
                break;
            // These two buttons ignore the amount field and just open another screen.
            case R.id.tv_other_recharge:
                startActivity(WXRechargeActivity.class);
                break;
            case R.id.tv_hf_recharge:
                startActivity(RechargeActivity.class);
                break;
        }
    }

}
