/*
 * Runs the form for adding or re-binding a bank card: it fills in the holder's masked name and ID
 * number, loads the province and city lists from bundled JSON on a worker thread, and fetches the
 * bank list and real-name status from the server. The user picks a bank, province and city from
 * dialogs, and `submitBankCard` checks every field. It then calls either `bindHfCard` or
 * `bindBankCard`, depending on whether a "cardInfo" extra came with the intent. `cardHolderName`
 * and `idNumber` hold the unmasked values, and submit sends them whenever the name and ID fields
 * are locked.
 */
package com.sellavan.stock.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.AuthenticationStatusBean;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.BankCardInfoBean;
import com.sellavan.stock.bean.BankCityBean;
import com.sellavan.stock.bean.BankProvinceBean;
import com.sellavan.stock.bean.HfBindBankCardBean;
import com.sellavan.stock.bean.RealNameAuthBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.view.customview.BottomDialog;
import com.sellavan.stock.view.customview.CleanableEditText;
import com.sellavan.stock.widget.ScrollPickerView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity {

    /**
     * Bottom sheet for the bank picker; a new one is built on each click, and its confirm button
     * dismisses whichever one this field holds at that moment.
     */
    private BottomDialog bankPickerDialog;

    /**
     * Province list parsed from hfProvince.json on the worker thread; it is read only after
     * `citiesLoaded` turns true.
     */
    private List<BankProvinceBean> bankProvinces;
    /**
     * Cities grouped by province id. Every province gets a key, so a province with no matching
     * city maps to an empty list rather than null.
     */
    private Map<String, List<BankCityBean>> cityMap;
    /**
     * Bank names from the server; while it is empty, tapping the bank field does nothing.
     */
    private List<String> bankNames = new ArrayList<>();
    /**
     * Unmasked holder name; the field shows a masked copy, and submit sends this value when the
     * field is disabled.
     */
    private String cardHolderName = "";
    /**
     * Unmasked 18-character ID number, used the same way as `cardHolderName`.
     */
    private String idNumber = "";
    /**
     * Set only by a province pick; the city picker uses it as the key into `cityMap`.
     */
    private String selectedProvinceId;
    /**
     * Set on the worker thread once `bankProvinces` and `cityMap` are both built; it gates the
     * province picker.
     */
    private boolean citiesLoaded = false;
    private UserInfoStore userPrefs;

    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tv_title;
    @Bind(R.id.tv_bank_name_activity_add_bankcard)
    TextView tv_bank_name;
    @Bind(R.id.et_open_subbranch)
    CleanableEditText etOpenSubbranch;
    @Bind(R.id.tv_province)
    TextView tv_province;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.et_card_holder_activity_add_bankcard)
    EditText et_card_holder;
    @Bind(R.id.et_bankcard_number_activity_add_bankcard)
    EditText et_bankcard_number;
    @Bind(R.id.et_id_number_activity_add_bankcard)
    EditText et_id_number;
    @Bind(R.id.et_phone_number_activity_add_bankcard)
    EditText et_phone_number;
    @Bind(R.id.tv_submit_activity_add_bankcard)
    TextView tv_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife resolves the @Bind fields against the current content view, so this needs
        // `setContentView` from `initLayout` to have run first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bankcard);
    }


    @Override
    public void initViews() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        userPrefs = UserInfoStore.getInstance(this);
        tv_title.setText(getString(R.string.add_bankcard));
        // The city field stays disabled, and so receives no clicks, until a province is chosen and
        // `selectedProvinceId` points at a city list.
        tv_city.setEnabled(false);
        try {
            // Stored values are encrypted with `desEncrypt` in `fillRealName`, so a non-empty
            // value here means an earlier real-name lookup already cached them.
            String encryptIdNumber = userPrefs.getIdNumber();
            // Name and ID number stay locked unless the verification status allows editing
            et_card_holder.setEnabled(false);
            et_id_number.setEnabled(false);
            if (!TextUtils.isEmpty(encryptIdNumber)) {
                idNumber = CryptoUtils.desDecrypt(encryptIdNumber);
                // Masks the range 1 to length-1, so for an 18-character ID the call receives 1 and
                // 17.
                et_id_number.setText(CryptoUtils.maskRange(idNumber, 1, idNumber.length() - 1, "*"));

                String encryptName = userPrefs.getRealName();
                if (!TextUtils.isEmpty(encryptName)) {
                    cardHolderName = CryptoUtils.desDecrypt(encryptName);
                    // Names longer than 2 are masked from 1 to length-1, and two-character names
                    // from 1 to 2. For example, a 3-character name passes 1 and 2, and a
                    // 2-character name also passes 1 and 2. Single characters are shown as they
                    // are.
                    if (cardHolderName.length() > 2) {
                        et_card_holder.setText(CryptoUtils.maskRange(cardHolderName, 1, cardHolderName.length() - 1, "*"));
                    } else if (cardHolderName.length() == 2) {
                        et_card_holder.setText(CryptoUtils.maskRange(cardHolderName, 1, cardHolderName.length(), "*"));
                    } else {
                        et_card_holder.setText(cardHolderName);
                    }
                }
            }else{
                // With no cached ID, the server status decides whether the fields unlock or get
                // filled. `initData` sends the same request as well, so `handleAuthStatus` can run
                // twice.
                ApiService.getRealNameStatus(new ResponseCallback<AuthenticationStatusBean>() {
                    @Override
                    public void onResponse(AuthenticationStatusBean result, int id) {
                        handleAuthStatus(result);
                    }
                });
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
        // Submit compares this exact placeholder text to detect that no bank has been chosen.
        tv_bank_name.setText("请选择银行");
        tv_bank_name.setTextColor(getResources().getColor(R.color.light_black));

        // Reading and grouping the asset JSON runs off the main thread. Failures are logged,
        // `citiesLoaded` stays false, and the province picker never opens.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    loadBankData();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }).start();

    }

    /**
     * Reads the provinces and cities from the assets and groups the cities by province id.
     *
     * @throws IOException
     */
    private void loadBankData() throws IOException {
        InputStream provinceStream = getAssets().open("hfProvince.json");
        String provinceJson = CommonUtils.readStreamToString(provinceStream).trim();
        Type provinceListType = new TypeToken<ArrayList<BankProvinceBean>>() {
        }.getType();
        bankProvinces = CommonUtils.parseList(new JsonReader(new StringReader(provinceJson)), provinceListType);
        InputStream cityStream = getAssets().open("hfCity.json");
        String cityJson = CommonUtils.readStreamToString(cityStream).trim();
        Type cityListType = new TypeToken<ArrayList<BankCityBean>>() {
        }.getType();
        List<BankCityBean> allCities = CommonUtils.parseList(new JsonReader(new StringReader(cityJson)), cityListType);
        cityMap = new HashMap<String, List<BankCityBean>>();
        // Nested scan over provinces × cities. Cities whose `province_id` matches no province are
        // dropped, and a null province id would throw on `equals`.
        for (BankProvinceBean province : bankProvinces) {
            List<BankCityBean> provinceCities = new ArrayList<BankCityBean>();
            String provinceId = province.getId();
            for (BankCityBean city : allCities) {
                if (provinceId.equals(city.getProvince_id())) {
                    provinceCities.add(city);
                }
            }
            cityMap.put(province.getId(), provinceCities);
        }
        // Set last, so the UI never sees a half-built map.
        citiesLoaded = true;

    }

    @SuppressWarnings("unused")
    @Override
    public void initData() {
        try {
            // The "cardInfo" extra also selects the `bindHfCard` path in `submitBankCard`.
            BankCardInfoBean bankCardInfoBean = (BankCardInfoBean) this.getIntent().getSerializableExtra("cardInfo");
            if (bankCardInfoBean != null) showBankCardInfo(bankCardInfoBean);
            // The result only refills `bankNames`; the bank picker reads it when it is opened.
            ApiService.queryBankList(2, new ResponseCallback<List<BankBean>>() {
                @Override
                public void onResponse(List<BankBean> result, int id) {
                    updateBankNames(result);
                }
            });
            ApiService.getRealNameStatus(new ResponseCallback<AuthenticationStatusBean>() {
                @Override
                public void onResponse(AuthenticationStatusBean result, int id) {
                    handleAuthStatus(result);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showBankCardInfo(BankCardInfoBean bean) {
        try {
            BankCardInfoBean.CardInfo info = bean.CardInfo;
            // Nothing is prefilled when `HasCard` is false.
            if (bean.HasCard) {
                // A `CardStatus` that is not numeric, or falls outside the byte range, throws
                // here; the catch below logs it and the form stays empty.
                byte cardStatus = Byte.parseByte(info.CardStatus.trim());
                // Binding is blocked, with submit disabled, only when `CanBind` is false and the
                // status is 6 or 2. Other statuses with `CanBind` false fall through and leave the
                // form unchanged.
                if (!bean.CanBind && (cardStatus == 6 || cardStatus == 2)) {
                    showTipDialog("当前不能添加或修改银行卡");
                    tv_submit.setEnabled(false);
                } else if (bean.CanBind) {
                    String bankName = info.BankName;
                    String cardNo = info.CardNo;
                    String cardProvince = info.CardProvince;
                    String cardCity = info.CardCity;
                    String cardMobile = info.CardMobile;
                    // Status 2 with `CanBind` true is a re-verification: the bank, card number and
                    // phone are prefilled but locked, while province and city stay editable.
                    if (cardStatus == 2) {
                        showTipDialog("抱歉！因支付方式更换,需要重新认证您的银行卡。");
                        tv_bank_name.setEnabled(false);
                        et_bankcard_number.setEnabled(false);
                        et_phone_number.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(bankName)) {
                        tv_bank_name.setText(bankName);
                    }
                    if (!TextUtils.isEmpty(cardNo)) {
                        et_bankcard_number.setText(cardNo);
                        et_bankcard_number.setSelection(cardNo.length());
                    }
                    if (!TextUtils.isEmpty(cardMobile)) {
                        et_phone_number.setText(cardMobile);
                    }
                    if (!TextUtils.isEmpty(cardProvince)) {
                        tv_province.setText(cardProvince);
                    }
                    if (!TextUtils.isEmpty(cardCity)) {
                        tv_city.setText(cardCity);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.tv_bank_name_activity_add_bankcard, R.id.tv_province, R.id.tv_city, R.id.tv_submit_activity_add_bankcard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_name_activity_add_bankcard:
                // An empty list means `queryBankList` has not answered yet or returned nothing.
                if (bankNames.size() > 0) {
                    showBankPicker();
                }
                break;
            case R.id.tv_province:
                // Blocks the picker until the worker thread has finished `loadBankData`.
                if (citiesLoaded) {
                    showProvincePicker();
                }
                break;
            case R.id.tv_city:
                // Needs no guard of its own, since `tv_city` is only enabled after a province pick
                // has set `selectedProvinceId`.
                showCityPicker();
                break;
            case R.id.tv_submit_activity_add_bankcard:
                submitBankCard();
                break;
            case R.id.ivLeft_title_bar:
                this.finish();
                break;
        }
    }


    private void submitBankCard() {
        String bankName = tv_bank_name.getText().toString();
        String bankcardNumber = et_bankcard_number.getText().toString();
        String cityName = tv_city.getText().toString();
        String provinceName = tv_province.getText().toString();
        String openSubbranch = etOpenSubbranch.getText().toString();
        String cardHolderUser;
        String idNumberUser;
        // Enabled fields mean the status was not 3 and the user typed the values. Disabled fields
        // show masked text, so the unmasked copies are sent instead.
        if (et_card_holder.isEnabled()) {
            cardHolderUser = et_card_holder.getText().toString().trim();
        } else {
            cardHolderUser = cardHolderName;
        }
        if (et_id_number.isEnabled()) {
            idNumberUser = et_id_number.getText().toString();
        } else {
            idNumberUser = idNumber;
        }
        // One combined test decides whether to submit. A 14-digit card number fails `length() <=
        // 14`, and a 17-character ID fails `!= 18`.
        if (bankName.equals("请选择银行") || TextUtils.isEmpty(openSubbranch) || TextUtils.isEmpty(cardHolderUser) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(provinceName) ||
                CommonUtils.containsIllegalChars(this, cardHolderUser, "持卡人姓名") || TextUtils.isEmpty(idNumberUser) || idNumberUser.length() != 18 || (TextUtils.isEmpty(bankcardNumber) || bankcardNumber.length() <= 14)
              ) {
            // Reports only the first failure in this order, which differs from the test above. If
            // only the illegal-character check fails, no branch matches, and any message comes
            // from `containsIllegalChars`, which receives the activity and the field label.
            if(bankName.equals("请选择银行")){
                CommonUtils.showToast("请选择所属银行", this);
            }else if(TextUtils.isEmpty(openSubbranch)){
                CommonUtils.showToast("所属支行不能为空", this);
            }else if(TextUtils.isEmpty(provinceName)){
                CommonUtils.showToast("请填写开户所在省", this);
            }else if(TextUtils.isEmpty(cityName)){
                CommonUtils.showToast("请填写开户所在市", this);
            }else if(TextUtils.isEmpty(cardHolderUser)){
                CommonUtils.showToast("持卡人不能为空", this);
            }else if(TextUtils.isEmpty(bankcardNumber)){
                CommonUtils.showToast("银行卡不能为空", this);
            }else if(bankcardNumber.length() < 15){
                CommonUtils.showToast("银行卡长度不能小于15位", this);
            }else if(TextUtils.isEmpty(idNumberUser)){
                CommonUtils.showToast("身份证号码不能为空", this);
            }else if(idNumberUser.length() != 18){
                CommonUtils.showToast("身份证号码填写不规范", this);
            }

            return;
        } else {
            try {
                // Cards opened with existing card info go through `bindHfCard`, and its result
                // leads on to a web page instead of finishing here.
                if (getIntent().hasExtra("cardInfo")) {   //汇付绑卡
                    // `bankName` is passed in two argument positions, with 3 as a fixed argument;
                    // the phone number comes straight from its field and is not validated above.
                    ApiService.bindHfCard(bankName, bankcardNumber, et_phone_number.getText().toString(), bankName, idNumberUser, cardHolderUser, 3, new ResponseCallback<HfBindBankCardBean>() {
                        @Override
                        public void onResponse(HfBindBankCardBean result, int id) {
                            startBindWeb(result);
                        }
                    });
                    return;
                }
                // The plain bind sends province, city and branch, which the `bindHfCard` call does
                // not take.
                ApiService.bindBankCard(bankName, provinceName, cityName, openSubbranch, bankcardNumber, cardHolderUser, idNumberUser, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String result, int id) {
                        Intent intent = new Intent(AddBankCardActivity.this, HfResultActivity.class);
                        // The intent serves two purposes: its action names a broadcast sent with
                        // no extras, then the same intent, given extras, opens the result screen.
                        // This screen then finishes.
                        intent.setAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
                        AddBankCardActivity.this.sendBroadcast(new Intent(intent.getAction()));
                        intent.putExtra("flag", HfResultActivity.FLAG_RECHARGE);
                        intent.putExtra("title", "绑定银行卡");
                        intent.putExtra("content", "银行卡信息提交成功!");
                        AddBankCardActivity.this.startActivity(intent);
                        AddBankCardActivity.this.finish();
                    }

                    @Override
                    public void showErrorMessage(String message) {
                        super.showErrorMessage(message);
                        CommonUtils.showToast(message, AddBankCardActivity.this);
                    }

                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void startBindWeb(HfBindBankCardBean bean) {
        try {
            String orderId = bean.OrderId;
            // The stored auth token is encrypted, so it is decrypted before being put into the
            // URL.
            String token = CryptoUtils.desDecrypt(userPrefs.getAuthToken());

            // Query string carries the server's order id, the session token and a fixed
            // "ver=android" marker.
            String url = ApiConstants.huifuBindCardUrl + "?orderId=" + orderId + "&token=" + token + "&ver=android";

            Intent intent = new Intent(AddBankCardActivity.this, HfWebActivity.class);
            // The logged URL includes only the order id, not the token.
            Log.i("hrcf", ApiConstants.huifuBindCardUrl + "?orderId=" + orderId);
            intent.putExtra("url", url);
            intent.putExtra("title", getString(R.string.bind_bankcard));
            AddBankCardActivity.this.startActivity(intent);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private Dialog showDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable, so tapping outside closes it without a selection; it is returned so item
        // clicks can dismiss it.
        Dialog dialog = builder.setView(view).setCancelable(true).show();
        return dialog;
    }

    private void showProvincePicker() {
        ListView view = createListView(new CommonAdapter<BankProvinceBean>(this, android.R.layout.simple_list_item_1, bankProvinces) {

            @Override
            protected void convert(ViewHolder holder, BankProvinceBean item, int position) {
                holder.setText(android.R.id.text1, item.getName());
                holder.setTextColor(android.R.id.text1, ContextCompat.getColor(AddBankCardActivity.this, R.color.text_color_dark));
            }
        });
        final Dialog dialog = showDialog(view);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankProvinceBean item = (BankProvinceBean) parent.getItemAtPosition(position);
                selectedProvinceId = item.getId();
                tv_province.setText(item.getName());
                // The first city of the new province becomes the default. `get(0)` requires that
                // province to have at least one city in hfCity.json.
                tv_city.setText(cityMap.get(selectedProvinceId).get(0).getName());
                // The first point at which the city field accepts clicks.
                tv_city.setEnabled(true);
                dialog.dismiss();
            }
        });
    }

    private void showCityPicker() {
        // The list for the current province; a second province pick swaps in a different list the
        // next time this opens.
        ListView view = createListView(new CommonAdapter<BankCityBean>(this, android.R.layout.simple_list_item_1, cityMap.get(selectedProvinceId)) {

            @Override
            protected void convert(ViewHolder holder, BankCityBean item, int position) {
                holder.setText(android.R.id.text1, item.getName());
                holder.setTextColor(android.R.id.text1, ContextCompat.getColor(AddBankCardActivity.this, R.color.text_color_dark));
            }
        });
        final Dialog dialog = showDialog(view);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankCityBean item = (BankCityBean) parent.getItemAtPosition(position);
                tv_city.setText(item.getName());
                dialog.dismiss();
            }
        });
    }

    private void handleAuthStatus(AuthenticationStatusBean authStatus) {
        try {
            // Unboxing for `== 3` throws on a null status; the catch logs it and the name and ID
            // fields stay locked.
            Integer checkStatus = authStatus.CheckStatus;
            userPrefs.setVerifyStatus(checkStatus);
            // Status 3 fetches the verified identity to fill and lock the fields. Any other status
            // unlocks them for manual entry.
            if (checkStatus == 3) {
                ApiService.getRealNameInfo(new ResponseCallback<RealNameAuthBean>() {
                    @Override
                    public void onResponse(RealNameAuthBean result, int id) {
                        fillRealName(result);
                    }
                });
            } else {
                et_card_holder.setEnabled(true);
                et_id_number.setEnabled(true);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void fillRealName(RealNameAuthBean authBean) {
        try {
            cardHolderName = authBean.RealName;
            if (cardHolderName.length() > 2) {
                et_card_holder.setText(CryptoUtils.maskRange(cardHolderName, 1, cardHolderName.length() - 1, "*"));
            } else if (cardHolderName.length() == 2) {
                et_card_holder.setText(CryptoUtils.maskRange(cardHolderName, 1, cardHolderName.length(), "*"));
            } else {
                et_card_holder.setText(cardHolderName);
            }
            // Caching the encrypted name and ID means the next opening takes the stored branch in
            // `initViews` and skips this request.
            userPrefs.setRealName(CryptoUtils.desEncrypt(cardHolderName));

            idNumber = authBean.IDCardNo;
            userPrefs.setIdNumber(CryptoUtils.desEncrypt(idNumber));
            // Same 1 to length-1 mask as in `initViews`; the unmasked value stays in `idNumber`
            // for submit.
            et_id_number.setText(CryptoUtils.maskRange(idNumber, 1, idNumber.length() - 1, "*"));

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void updateBankNames(List<BankBean> bankList) {
        try {
            // Cleared first, so a null or empty response leaves no stale names and keeps the bank
            // picker closed.
            bankNames.clear();
            if (bankList != null && bankList.size() > 0) {
                for (BankBean bank : bankList) {
                    bankNames.add(bank.BankName);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showTipDialog(final String tipText) {

            // Reuses a dialog layout from `DialogUtils`, looking up its message and OK views by
            // id; OK only dismisses it.
            final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(this);
            TextView tipTV = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
            TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
            tipTV.setText(tipText);

            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
    }

    private void showBankPicker() {

        // Built fresh on every open, so the picker always reflects the current `bankNames`.
        View inflate = View.inflate(AddBankCardActivity.this, R.layout.popup_select_bank, null);
        final ScrollPickerView picker = (ScrollPickerView) inflate.findViewById(R.id.scroll_picker_view);
        TextView tvPositive = (TextView) inflate.findViewById(R.id.tv_positive);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedItem = picker.getSelectedItem();
                // An empty selection leaves the bank field as it is, but the sheet still closes.
                if (!StringUtils.isEmptyOrNull(selectedItem)) {
                    tv_bank_name.setText(selectedItem);
                    tv_bank_name.setTextColor(ContextCompat.getColor(AddBankCardActivity.this, R.color.text_color_normal));
                }
                bankPickerDialog.dismiss();
            }
        });
        picker.setData(bankNames);
        // The listener above reads `bankPickerDialog` at click time, so it dismisses the dialog
        // assigned here.
        bankPickerDialog = new BottomDialog(AddBankCardActivity.this, inflate);
    }

    private ListView createListView(ListAdapter adapter) {
        ListView view = new ListView(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        view.setDivider(new ColorDrawable(getResources().getColor(R.color.colorSoftGray)));
        // Divider height is given in pixels.
        view.setDividerHeight(2);
        view.setAdapter(adapter);
        return view;
    }
}
