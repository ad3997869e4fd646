/*
 * Lets the user change their nickname. The field is pre-filled from UserInfoStore and limited by
 * an input filter that counts Chinese characters as two units, up to 16 units. It is also watched
 * so submit is enabled only while it holds text. On submit, the trimmed name must pass
 * StringUtils.isAlnumUnderscoreChinese and SensitiveWordFilter before ApiService.uploadHeadAndName
 * is called. The nickname in the server's response is then saved locally and a refresh-nickname
 * broadcast is sent.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.LoginBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.SensitiveWordFilter;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.view.customview.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNicknameActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.et_input_nickname)
    EditText mEtNickname;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    private UserInfoStore userPrefs;
    private MessageDialog messageDialog;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_nickname);
    }

    @Override
    protected void initViews() {
        messageDialog = new MessageDialog(this);
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getText(R.string.modify_nickname));
        userPrefs = UserInfoStore.getInstance(this);
        String nickName = userPrefs.getNickName();
        if (!StringUtils.isEmptyOrNull(nickName)) {
            mEtNickname.setText(nickName);
            // Places the cursor after the pre-filled name so typing appends to it.
            mEtNickname.setSelection(nickName.length());
        }
    }

    @Override
    protected void initListeners() {
        // setFilters replaces any filters the layout set on this field, so NicknameLengthFilter
        // becomes its only filter.
        mEtNickname.setFilters(new InputFilter[]{new NicknameLengthFilter()});
        mEtNickname.addTextChangedListener(this);
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_submit:
                submitNickname();
                break;
        }
    }

    private void submitNickname() {
        // Validation and upload both use the trimmed text, so surrounding whitespace is neither
        // checked nor sent.
        String nickname = mEtNickname.getText().toString().trim();
        // Both the character rule and the sensitive word check must pass. Either failure shows the
        // same generic warning.
        if (StringUtils.isAlnumUnderscoreChinese(nickname) && !new SensitiveWordFilter(this).containsSensitiveWord(nickname, 1)) {
            requestNicknameChange(nickname);
        } else {
            showErrorDialog(getString(R.string.warn_prompt));
        }
    }

    private void requestNicknameChange(final String nickname) {
        try {
            // Only the nickname is sent; the two other arguments are passed as empty strings.
            ApiService.uploadHeadAndName(nickname, "", "", new ProgressCallback<LoginBean>(this) {
                @Override
                public void onResponse(LoginBean response, int statusCode) {
                    onNicknameSaved(response, statusCode);
                }

                public void onNicknameSaved(LoginBean response, int statusCode) {
                    // Stores the name from the server's response rather than the typed one.
                    userPrefs.setNickName(response.NickName);
                    ModifyNicknameActivity.this.sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_NICKNAME");
                    DialogUtils.showSuccessDialog(ModifyNicknameActivity.this, "修改成功");
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showErrorDialog(String message) {
        messageDialog.setMessage(message).showDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tracks only whether the field is non-empty; the content itself is checked in
        // submitNickname.
        if (s.length() > 0) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageDialog.dismiss();
    }

    /**
     * Caps the field at 16 units, where each character in the Chinese range counts two and any
     * other character counts one. For example, with 7 Chinese characters kept (14 units), one more
     * Chinese character reaches 16 and is accepted. After that, any further character is rejected.
     */
    private class NicknameLengthFilter implements InputFilter {
        private final int maxLength = 16;
        String chinesePattern = "[\\u4e00-\\u9fa5]";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Existing text with the span being replaced cut out, so replacing a selection only
            // counts what stays.
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
            int dsize = kept.length() + countChineseChars(kept);
            int ssize = source.toString().length() + countChineseChars(source.toString());
            // An insert that is exactly one space is always dropped. Longer inserts containing
            // spaces are only measured.
            if (" ".equals(source.toString())) {
                source = "";
            } else if (dsize + ssize > maxLength) {
                source = "";
            }
            return source;
        }

        private int countChineseChars(String text) {
            Matcher m = Pattern.compile(chinesePattern).matcher(text);
            int count = 0;
            while (m.find()) {
                // The pattern has no groups, so groupCount() is 0 and this loop adds exactly one
                // per match.
                for (int i = 0; i <= m.groupCount(); i++) {
                    count++;
                }
            }
            return count;
        }
    }
}
