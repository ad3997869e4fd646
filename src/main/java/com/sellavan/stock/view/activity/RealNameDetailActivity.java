/*
 * Shows the user's verified real name and ID number with parts masked. initViews first reads both
 * values from UserInfoStore, where they are kept DES-encrypted. If both are present, it decrypts
 * and displays them. Otherwise it asks ApiService, which stores encrypted copies for the next
 * visit and displays the plain values. Every failure along either path is logged, and the text
 * views are left unfilled.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.RealNameAuthBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;

/**
 * 已实名认证详情页
 *
 */
public class RealNameDetailActivity extends BaseActivity{

    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;  //返回键
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;  //页面标题
    @Bind(R.id.tv_real_name)
    TextView mTvRealName;       //真实姓名
    @Bind(R.id.tv_id_number)
    TextView mTvIdNumber;       //身份证号

    /**
     * Assigned in initViews before requestRealName can run. The response callback writes through
     * it, so this order must hold.
     */
    private UserInfoStore userInfoStore;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_realname_detail);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getText(R.string.real_name_authorize_detail));
        userInfoStore = UserInfoStore.getInstance(this);
        String realName = userInfoStore.getRealName();
        String idNumber = userInfoStore.getIdNumber();
        try {
            // Both values must be cached. If only one is present, the request path runs and
            // overwrites both.
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNumber)) {
                realName = CryptoUtils.desDecrypt(realName);
                idNumber = CryptoUtils.desDecrypt(idNumber);
                showMaskedInfo(realName, idNumber);
            } else {
                requestRealName();
            }
        } catch (Exception e) {
            // Catches decryption failures and errors from starting the request. Only the log
            // records them; the screen keeps its layout text.
            Logger.logException(e);
        }
    }

    /**
     * 点击事件：返回
     */
    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }

    /**
     * 请求实名认证数据
     * @throws Exception
     */
    private void requestRealName() throws Exception{
        ApiService.getRealNameInfo(new ResponseCallback<RealNameAuthBean>() {
            @Override
            public void onResponse(RealNameAuthBean response, int id) {
                handleAuthResult(response, id);
            }

            // Re-encrypts the server values before storing them, so they match what initViews
            // expects to decrypt. The plain values are passed on for display, and a null response
            // lands in the catch below.
            public void handleAuthResult(RealNameAuthBean authResult, int id) {
                try {
                    String name = authResult.RealName;
                    String idNumber = authResult.IDCardNo;
                    userInfoStore.setRealName(CryptoUtils.desEncrypt(name));
                    userInfoStore.setIdNumber(CryptoUtils.desEncrypt(idNumber));
                    showMaskedInfo(name, idNumber);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * 显示实名并隐藏部分数据
     * @param name
     * @param idNumber
     */
    private void showMaskedInfo(String name, String idNumber) throws Exception{
        // Names of two or more characters are passed to maskRange with range 0 to length-1. A
        // one-character or empty name is shown unmasked, and a null name throws to the caller's
        // handler.
        if (name.length() > 2) {
            mTvRealName.setText(CryptoUtils.maskRange(name, 0, name.length() - 1, "*"));
        } else if (name.length() == 2) {
            mTvRealName.setText(CryptoUtils.maskRange(name, 0, name.length() - 1, "*"));
        } else {
            mTvRealName.setText(name);
        }

        // The ID number is masked over range 1 to length-1. A null ID throws here and is logged by
        // the caller.
        mTvIdNumber.setText(CryptoUtils.maskRange(idNumber, 1, idNumber.length() - 1, "*"));
    }
}
