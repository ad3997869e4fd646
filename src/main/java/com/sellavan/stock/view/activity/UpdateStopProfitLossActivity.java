/*
 * Lets the user edit the stop-profit and stop-loss of one held position under two mutually
 * exclusive schemes. Scheme one takes whole-number point counts for profit and loss. Scheme two
 * takes a float step (at least 5, moved in steps of 5) and a stop-loss price. showHold fills the
 * screen and calls updatePoints, which turns money amounts into default points and attaches
 * watchers that turn edited points back into reference prices and money. Quote updates come in
 * through onQuoteUpdated and are replayed on the main thread through uiHandler; submitStops
 * validates the active scheme and hands values to the presenter, and onStopsSaved keeps the
 * entered points in the "config" preferences for the next visit.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.BaseActivity;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.presenter.StopProfitPresenter;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.contract.HoldPositionView;
import com.sellavan.stock.view.fragment.HoldPositionFragment;

/**
 * Plays three roles: it is the TextWatcher for the scheme-two stop-loss price field, the
 * checked-change listener for both scheme radio buttons, and the HoldPositionView the presenter
 * reports to.
 */
public class UpdateStopProfitLossActivity extends BaseActivity<StopProfitPresenter> implements TextWatcher, CompoundButton.OnCheckedChangeListener, HoldPositionView {


    @Bind(R.id.et_float_point_activity_update_stop_profit_loss)
    EditText etFloatPointActivityUpdateStopProfitLoss;
    @Bind(R.id.tv_subtract_float_activity_update_stop_profit_loss)
    TextView tvSubtractFloatActivityUpdateStopProfitLoss;
    @Bind(R.id.tv_plus_float_activity_update_stop_profit_loss)
    TextView tvPlusFloatActivityUpdateStopProfitLoss;
    @Bind(R.id.tv_loss_money_activity_update_stop_profit_loss)
    TextView tvLossMoneyActivityUpdateStopProfitLoss;
    @Bind(R.id.rb_scheme_one_activity_update_stop_profit_loss)
    RadioButton rbSchemeOneActivityUpdateStopProfitLoss;
    @Bind(R.id.tv_minimum_price)
    TextView tvMinimumPrice;
    @Bind(R.id.et_stop_profit_point_activity_update_stop_profit_loss)
    EditText etStopProfitPointActivityUpdateStopProfitLoss;
    @Bind(R.id.et_loss_point_activity_update_stop_profit_loss)
    EditText etLossPointActivityUpdateStopProfitLoss;
    @Bind(R.id.et_loss_profit_point_activity_update_stop_profit_loss)
    EditText etLossProfitPointActivityUpdateStopProfitLoss;
    @Bind(R.id.rb_scheme_two_activity_update_stop_profit_loss)
    RadioButton rbSchemeTwoActivityUpdateStopProfitLoss;
    @Bind(R.id.confirm_update_stop_loss_profit_activity_update_stop_profit_loss)
    TextView confirmUpdateStopLossProfitActivityUpdateStopProfitLoss;
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.tv_buy_volume_update)
    TextView tvBuyVolumeUpdate;
    @Bind(R.id.tv_profit_update)
    TextView tvProfitUpdate;
    @Bind(R.id.tv_float_stop_loss_price)
    TextView tvFloatStopLossPrice;
    @Bind(R.id.tv_contract_name_last_price_update)
    TextView tvContractNameLastPriceUpdate;
    @Bind(R.id.tv_last_price_last_price_update)
    TextView tvLastPriceUpdate;
    @Bind(R.id.stop_profit_price)
    TextView stopProfitPrice;
    @Bind(R.id.loss_profit_price)
    TextView lossProfitPrice;
    @Bind(R.id.ll_scheme_one)
    LinearLayout llSchemeOne;
    @Bind(R.id.ll_scheme_two)
    LinearLayout llSchemeTwo;
    @Bind(R.id.stop_profit_reference_price)
    TextView stopProfitReferencePrice;
    @Bind(R.id.loss_profit_reference_price)
    TextView lossProfitReferencePrice;


    /**
     * Set through setLimitUpPrice; while it stays at 0 or below, submitStops skips the limit-up
     * check on stop-profit points.
     */
    private double limitUpPrice;
    /**
     * Its first-select flag is read once in initViews and set to true in onStopsSaved, so a
     * successful save switches later visits to stored points.
     */
    private AppPreferences settingsHelper;
    /**
     * Fixed for the life of the activity; when true, updatePoints prefills the point fields from
     * the "stopProfitPoint"/"lossProfitPoint" keys instead of the values computed from the
     * position.
     */
    private boolean useStoredPoints;
    /**
     * Private "config" store shared by updatePoints, submitStops and onStopsSaved; keys are the
     * order code (boolean), order code + time (default loss points), time + order code (loss
     * amount) and "stopProfitPoint"/"lossProfitPoint" + time.
     */
    private SharedPreferences preferences;
    /**
     * Set by the loss-point watcher on any change, including clearing the field, after which
     * refreshProfit uses lossProfitValue rather than the default lossPoints.
     */
    private boolean lossProfitEdited = false;
    private boolean stopProfitEdited;
    /**
     * Fallback upper bound for scheme-one loss points in submitStops when no value is stored under
     * order code + time.
     */
    private String defaultLossPoints;
    /**
     * Last integer point count parsed by the stop-profit watcher, reset to 0 when the field is
     * emptied; refreshProfit reads it once stopProfitEdited is true.
     */
    private double stopProfitValue;
    private double lossProfitValue;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_stop_profit_loss);
    }

    /**
     * Only ever passed on to the first-select setting in onStopsSaved.
     */
    private boolean successSaved = false;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * The preference flag is read here only once, so a save made during this visit affects
     * updatePoints only after the activity is opened again.
     */
    @Override
    protected void initViews() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        settingsHelper = AppPreferences.getInstance(this);
        useStoredPoints = settingsHelper.getFirstSelect();
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        tvTitleTitleBar.setText("设置止盈止损");
    }

    /**
     * Checks the scheme-one radio and greys scheme two's children through the background helper,
     * then greys the float minus/plus buttons and frames the float field, matching what
     * onCheckedChanged does for scheme one.
     */
    private void selectSchemeOne() {
        rbSchemeOneActivityUpdateStopProfitLoss.setChecked(true);
        setChildrenColorAndEnabled(llSchemeTwo, getResources().getColor(R.color.colorLightGray), false);
        tvSubtractFloatActivityUpdateStopProfitLoss.setTextColor(getResources().getColor(android.R.color.white));
        tvPlusFloatActivityUpdateStopProfitLoss.setTextColor(getResources().getColor(android.R.color.white));
        tvSubtractFloatActivityUpdateStopProfitLoss.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        tvPlusFloatActivityUpdateStopProfitLoss.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        etFloatPointActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.shape_rectangle_gray_stroke);
    }

    /**
     * Only checks the radio and greys scheme one; the rest of scheme two's styling comes from
     * onCheckedChanged if the listener is already attached.
     */
    private void selectSchemeTwo() {
        rbSchemeTwoActivityUpdateStopProfitLoss.setChecked(true);
        setChildrenColorAndEnabled(llSchemeOne, getResources().getColor(R.color.colorLightGray), false);

    }


    /**
     * The money value of one point is remaining lots (opVolume - sellVolume) * MoneyRate * Amount
     * * Cell, and money divided by it gives points, rounded. Example: stopProfit 300, 2 lots left,
     * MoneyRate 1, Amount 10, Cell 1 gives 20 per point, so 15 points. With no lots left the
     * divisor is 0, and Math.round yields Long.MAX_VALUE for a positive infinite quotient and 0
     * for NaN.
     */
    private void updatePoints(final HoldPositionBean bean, final double lossAmount, final ContractBean contract) {
        final double cell = contract.Cell;
        final double amount = contract.Amount;
        final double moneyRate = contract.MoneyRate;

        stopProfitPoints = String.valueOf(Math.round(bean.stopProfit / (((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell))));
        lossPoints = String.valueOf(Math.round(lossAmount / ((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell)));

        String ordercode = bean.orderCode;
        // The order-code flag defaults to true and is set to false in submitStops, so the default
        // loss points and loss amount are recorded only until the first submit for that order;
        // they later cap the loss points in submitStops.
        if (preferences.getBoolean(ordercode, true)) {
            defaultLossPoints = lossPoints;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(bean.orderCode + bean.time, defaultLossPoints);
            editor.putString(bean.time + bean.orderCode, String.valueOf(lossAmount));
            editor.commit();
        }

        // 使用上次设置成功后保存的点数
        if (useStoredPoints) {
            // Stored point texts are keyed by position time alone and fall back to the freshly
            // computed points when nothing was saved yet.
            String key = "stopProfitPoint" + bean.time;
            String stopProfitHistorical = preferences.getString(key, stopProfitPoints);
            etStopProfitPointActivityUpdateStopProfitLoss.setText(stopProfitHistorical);

            // A buy (isBuy 1) profits upward, so its stop-profit price is opPrice plus points *
            // Cell, and a sell subtracts it. Example: opPrice 3500, 15 points, Cell 1 gives 3515
            // for a buy and 3485 for a sell.
            if (bean.isBuy == 1) {
                stopProfitReferencePrice.setText(StringUtils.formatWithPattern(Double.parseDouble(stopProfitPoints) * cell + bean.opPrice, presenter.getPricePattern()));
            } else {
                stopProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice - Double.parseDouble(stopProfitPoints) * cell, presenter.getPricePattern()));
            }

            String key2 = "lossProfitPoint" + bean.time;
            String lossProfitHistorical = preferences.getString(key2, lossPoints);
            etLossProfitPointActivityUpdateStopProfitLoss.setText(lossProfitHistorical);
            if (bean.isBuy == 1) {
                // Stop-loss moves the other way: below opPrice for a buy, above it for a sell.
                lossProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice - Double.parseDouble(lossPoints) * cell, presenter.getPricePattern()));
            } else {
                lossProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice + Double.parseDouble(lossPoints) * cell, presenter.getPricePattern()));
            }

        } else {
            // 使用持仓数据计算的默认点数
            etStopProfitPointActivityUpdateStopProfitLoss.setText(stopProfitPoints);
            etLossProfitPointActivityUpdateStopProfitLoss.setText(lossPoints);
            // Here the reference prices use the unrounded point quotient, so they can differ from
            // the rounded field text: 310 over 20 per point shows 16 points (Math.round of 15.5)
            // but a buy price of 3515.5 at opPrice 3500 and Cell 1.
            double stopProfit, lossProfit;
            if (bean.isBuy == 1) {
                stopProfit = bean.opPrice + bean.stopProfit / ((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell) * cell;
                lossProfit = bean.opPrice - lossAmount / ((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell) * cell;
            } else {
                stopProfit = bean.opPrice - bean.stopProfit / ((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell) * cell;
                lossProfit = bean.opPrice + lossAmount / ((bean.opVolume - bean.sellVolume) * moneyRate * amount * cell) * cell;
            }
            stopProfitReferencePrice.setText(StringUtils.formatWithPattern(stopProfit, presenter.getPricePattern()));
            lossProfitReferencePrice.setText(StringUtils.formatWithPattern(lossProfit, presenter.getPricePattern()));
        }
        // Shows DefaultLossPrice as the lowest stop-loss price for a buy and the highest for a
        // sell, the same bounds scheme two enforces in submitStops.
        if (bean.isBuy == 1) {
            tvMinimumPrice.setText("最低为" + bean.DefaultLossPrice + " , ");
        } else {
            tvMinimumPrice.setText("最高为" + bean.DefaultLossPrice + " , ");
        }


        // These watchers are added after the fields were prefilled above, so the prefill does not
        // mark them as edited or recompute the money labels.
        etStopProfitPointActivityUpdateStopProfitLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Set before any check, so clearing the field also counts as an edit and leaves
                // refreshProfit using the reset value 0.
                stopProfitEdited = true;
                String pointsText = s.toString();
                if (!TextUtils.isEmpty(pointsText)) {
                    // Text with a decimal point is ignored and the previous value and labels stay,
                    // because points must be whole numbers; submitStops rejects such text.
                    if (!pointsText.contains(".")) {
                        stopProfitValue = Double.parseDouble(pointsText);
                        if (bean.isBuy == 1) {
                            stopProfitReferencePrice.setText(StringUtils.formatWithPattern(stopProfitValue * cell + bean.opPrice, presenter.getPricePattern()));
                        } else {
                            stopProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice - stopProfitValue * cell, presenter.getPricePattern()));
                        }
                        // Inverse of the conversion in updatePoints: 15 points * Cell 1 * Amount
                        // 10 * 2 lots * MoneyRate 1 gives 300. This label text is what scheme one
                        // submits.
                        stopProfitPrice.setText(CommonUtils.formatAmount(stopProfitValue * cell * amount * (bean.opVolume - bean.sellVolume) * moneyRate));
                    }

                } else {
                    // An empty field shows the raw open price unformatted and zero money.
                    stopProfitReferencePrice.setText(bean.opPrice + "");
                    stopProfitPrice.setText("0");
                    stopProfitValue = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etLossProfitPointActivityUpdateStopProfitLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the stop-profit watcher, with the reference price on the loss side of
                // opPrice; its money label is the loss amount scheme one submits.
                lossProfitEdited = true;
                String pointsText = s.toString();
                if (!TextUtils.isEmpty(pointsText)) {
                    if (!pointsText.contains(".")) {
                        lossProfitValue = Double.parseDouble(pointsText);
                        if (bean.isBuy == 1) {
                            lossProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice - lossProfitValue * cell, presenter.getPricePattern()));
                        } else {
                            lossProfitReferencePrice.setText(StringUtils.formatWithPattern(bean.opPrice + lossProfitValue * cell, presenter.getPricePattern()));
                        }
                        lossProfitPrice.setText(CommonUtils.formatAmount(lossProfitValue * cell * amount * (bean.opVolume - bean.sellVolume) * moneyRate));
                    }
                } else {
                    lossProfitReferencePrice.setText(bean.opPrice + "");
                    lossProfitPrice.setText("0");
                    lossProfitValue = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * The float-point watcher only rewrites the explanation label; the scheme-two stop-loss price
     * field uses this activity's own onTextChanged.
     */
    @Override
    protected void initListeners() {
        rbSchemeOneActivityUpdateStopProfitLoss.setOnCheckedChangeListener(this);
        rbSchemeTwoActivityUpdateStopProfitLoss.setOnCheckedChangeListener(this);
        etFloatPointActivityUpdateStopProfitLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String floatPointText = s.toString();
                if (floatPointText != null) {
                    // Runs for every edit, including an empty field, and also when the minus/plus
                    // buttons set the text.
                    tvLossMoneyActivityUpdateStopProfitLoss.setText("每盈利" + floatPointText + "点数止损价将提高" + floatPointText + "点数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etLossPointActivityUpdateStopProfitLoss.addTextChangedListener(this);
    }

    /**
     * The two layout rows make the whole row a click target for their radio; each setChecked call
     * goes through onCheckedChanged, which restyles both schemes.
     */
    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.ll_scheme_one_activity_update_stop_profit_loss, R.id.ll_scheme_two_activity_update_stop_profit_loss, R.id.tv_subtract_float_activity_update_stop_profit_loss, R.id.tv_plus_float_activity_update_stop_profit_loss, R.id
            .confirm_update_stop_loss_profit_activity_update_stop_profit_loss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.ll_scheme_one_activity_update_stop_profit_loss:
                if (!rbSchemeOneActivityUpdateStopProfitLoss.isChecked()) {
                    rbSchemeOneActivityUpdateStopProfitLoss.setChecked(true);
                    rbSchemeTwoActivityUpdateStopProfitLoss.setChecked(false);
                }
                break;
            case R.id.ll_scheme_two_activity_update_stop_profit_loss:
                if (!rbSchemeTwoActivityUpdateStopProfitLoss.isChecked()) {
                    rbSchemeTwoActivityUpdateStopProfitLoss.setChecked(true);
                    rbSchemeOneActivityUpdateStopProfitLoss.setChecked(false);
                }
                break;
            // Steps the float points down by 5 only while the value is at least 5 and disables
            // minus once the result drops below 5. Example: 12 becomes 7 with minus still enabled;
            // 7 becomes 2 and minus is disabled. An empty field is set to 5.
            case R.id.tv_subtract_float_activity_update_stop_profit_loss:
                String subtractString = etFloatPointActivityUpdateStopProfitLoss.getText().toString();
                if (!TextUtils.isEmpty(subtractString)) {
                    // The field text is parsed as an int, so it must hold a whole number.
                    int floatPoint = Integer.parseInt(subtractString);
                    if (floatPoint >= 5) {
                        floatPoint = floatPoint - 5;
                        if (floatPoint < 5) {
                            tvSubtractFloatActivityUpdateStopProfitLoss.setEnabled(false);
                        }
                        etFloatPointActivityUpdateStopProfitLoss.setText(floatPoint + "");
                        tvLossMoneyActivityUpdateStopProfitLoss.setText("每盈利" + floatPoint + "点数止损价将提高" + floatPoint + "点数");
                        Editable editable = etFloatPointActivityUpdateStopProfitLoss.getText();
                        // Moves the cursor to the end of the new text so further typing appends.
                        Selection.setSelection(editable, editable.length());
                    } else {
                        tvSubtractFloatActivityUpdateStopProfitLoss.setEnabled(false);
                    }
                } else {
                    etFloatPointActivityUpdateStopProfitLoss.setText("5");
                    Editable editable = etFloatPointActivityUpdateStopProfitLoss.getText();
                    Selection.setSelection(editable, editable.length());
                }

                break;
            // Adds 5 with no upper bound and re-enables minus, undoing any disable from the lower
            // bound; an empty field is set to 5.
            case R.id.tv_plus_float_activity_update_stop_profit_loss:
                String addString = etFloatPointActivityUpdateStopProfitLoss.getText().toString();
                if (!TextUtils.isEmpty(addString)) {
                    int floatPoint = Integer.parseInt(addString);
                    floatPoint = floatPoint + 5;
                    etFloatPointActivityUpdateStopProfitLoss.setText(floatPoint + "");
                    Editable editable = etFloatPointActivityUpdateStopProfitLoss.getText();
                    Selection.setSelection(editable, editable.length());
                    tvSubtractFloatActivityUpdateStopProfitLoss.setEnabled(true);
                    tvLossMoneyActivityUpdateStopProfitLoss.setText("每盈利" + floatPoint + "点数止损价将提高" + floatPoint + "点数");
                } else {
                    etFloatPointActivityUpdateStopProfitLoss.setText("5");
                    Editable editable = etFloatPointActivityUpdateStopProfitLoss.getText();
                    Selection.setSelection(editable, editable.length());
                }
                break;
            // Validation does not run here; submitStops performs it.
            case R.id.confirm_update_stop_loss_profit_activity_update_stop_profit_loss:
                presenter.confirmStopProfitLoss();
                break;
        }
    }

    /**
     * Disables the confirm button first; every rejection goes through showError, whose OK button
     * enables it again, and after a save the dialog's reset button does. The order-code flag is
     * cleared before validation, so even a rejected submit stops updatePoints from recording new
     * default loss points.
     */
    @Override
    public void submitStops(HoldPositionBean hold, ContractBean contractBean) {
        confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setClickable(false);
        confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.shape_corners_gray_bg);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(hold.orderCode, false);
        editor.commit();

        if (rbSchemeOneActivityUpdateStopProfitLoss.isChecked()) {
            String stopProfitMoney = stopProfitPrice.getText().toString();
            String lossProfitMoney = lossProfitPrice.getText().toString();
            String stopProfitPoint = etStopProfitPointActivityUpdateStopProfitLoss.getText().toString();
            String lossPointString = etLossProfitPointActivityUpdateStopProfitLoss.getText().toString();

            // Both point counts must be integers, so a decimal point in either field rejects the
            // pair.
            if (stopProfitPoint.contains(".") || lossPointString.contains(".")) {
                showError("止盈或止损点输入不规范");
            } else {
                if (limitUpPrice > 0) {
                    // Scales limitUpPrice by 1.06, subtracts opPrice and divides by Cell, then
                    // drops the fraction by splitting the decimal string. Example: limitUpPrice
                    // 100, opPrice 100, Cell 0.5 gives 12.0, so "12", and 13 stop-profit points
                    // are rejected.
                    double limitUpPoint = (limitUpPrice * 1.06 - hold.opPrice) / contractBean.Cell;
                    String limitUpPoints = Double.toString(limitUpPoint).split("[.]")[0];
                    if (stopProfitPoint.length() != 0) {
                        if (Double.parseDouble(stopProfitPoint) > Double.parseDouble(limitUpPoints)) {
                            showError("止盈点数不能大于涨停点数" + limitUpPoints);
                            return;
                        }
                    }
                }
                // Checks run in this order: loss not empty, loss not negative, profit not empty,
                // profit above 0, loss not above the stored default; only then does the presenter
                // get the money label texts rather than the point counts.
                if (lossPointString.length() != 0) {
                    if (Double.parseDouble(lossPointString) < 0) {
                        showError("止损点数不能小于0");
                    } else if (stopProfitPoint.length() == 0 || lossPointString.length() == 0) {
                        showError("止盈或止损点数不能为空");
                    } else {
                        if (Double.parseDouble(stopProfitPoint) <= 0) {
                            showError("止盈点数必须要大于0");
                        } else {
                            String points = hold.orderCode + hold.time;
                            // The cap is the default loss points recorded by updatePoints before
                            // the first submit; with a default of 20, entering 25 is rejected.
                            String defaultPoint = preferences.getString(points, defaultLossPoints);
                            if (Double.parseDouble(lossPointString) > Double.parseDouble(defaultPoint)) {
                                showError("止损点数不能大于" + defaultPoint);
                            } else {
                                presenter.updateStopProfitLoss(stopProfitMoney, lossProfitMoney);
                            }
                        }
                    }
                } else {
                    showError("止盈或止损点数不能为空");
                }

            }
        } else if (rbSchemeTwoActivityUpdateStopProfitLoss.isChecked()) {
            // Scheme two needs a float step of at least 5 and a stop-loss price that is neither
            // blank nor starts or ends with a decimal point.
            String floatPointString = etFloatPointActivityUpdateStopProfitLoss.getText().toString();
            String lossProfitString = etLossPointActivityUpdateStopProfitLoss.getText().toString();

            if (!TextUtils.isEmpty(floatPointString) && !TextUtils.isEmpty(lossProfitString)) {
                if (lossProfitString.startsWith(".") || lossProfitString.endsWith(".")) {
                    showError("止损价格填写不规范");
                } else {
                    int floatPoint = Integer.parseInt(floatPointString);
                    if (floatPoint < 5) {
                        showError("浮动点数最低不能小于5");
                    } else {
                        double lossProfit = Double.parseDouble(lossProfitString);
                        // A buy's stop-loss must lie below the bid and at or above
                        // DefaultLossPrice; a sell's must lie above the ask and at or below it.
                        // Example: buy with bid 3500 and default 3400 accepts 3450 and rejects
                        // 3500 and 3390.
                        if (hold.isBuy == 1) {
                            if (lossProfit >= hold.bidPrice) {
                                showError("止损价格必须小于对手价");
                                return;
                            } else if (lossProfit < hold.DefaultLossPrice) {
                                showError("止损价格必须大于最小值" + CommonUtils.formatPrice(hold.DefaultLossPrice));
                                return;
                            }
                        } else {
                            if (lossProfit <= hold.askPrice) {
                                showError("止损价格必须大于对手价");
                                return;
                            } else if (lossProfit > hold.DefaultLossPrice) {
                                showError("止损价格必须小于最大值" + CommonUtils.formatPrice(hold.DefaultLossPrice));
                                return;
                            }
                        }
                        presenter.updateFloatStopLoss(floatPoint, lossProfit);
                    }
                }
            } else {
                // Reached only when one of the two fields is empty, so one of these two messages
                // is always shown.
                if (TextUtils.isEmpty(floatPointString)) {
                    showError("浮动点数填写不规范");
                } else if (TextUtils.isEmpty(lossProfitString) || lossProfitString.startsWith(".") || lossProfitString.endsWith(".")) {
                    showError("止损价格填写不规范");
                }
            }
        }
    }

    /**
     * Stored only; submitStops reads it at confirm time, so a call that comes after confirm has no
     * effect on that submit.
     */
    @Override
    public void setLimitUpPrice(double limitUpPrice) {
        this.limitUpPrice = limitUpPrice;
    }

    /**
     * Turns the first-select setting on and stores the current point texts under keys built from
     * the position time, which updatePoints reads on the next visit. The confirm button stays
     * disabled until the user picks reset in the dialog; OK finishes the activity instead.
     */
    @Override
    public void onStopsSaved(HoldPositionBean hold) {

        successSaved = true;
        settingsHelper.setFirstSelect(successSaved);
        SharedPreferences.Editor editor = preferences.edit();
        String stopProfit = etStopProfitPointActivityUpdateStopProfitLoss.getText().toString();
        editor.putString("stopProfitPoint" + hold.time, stopProfit);
        String lossProfit = etLossProfitPointActivityUpdateStopProfitLoss.getText().toString();
        editor.putString("lossProfitPoint" + hold.time, lossProfit);
        editor.commit();

        final Dialog dialog = DialogUtils.createCancelOrConfirmDialog(this);
        TextView confirmTips = (TextView) dialog.findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
        TextView cancelTips = (TextView) dialog.findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
        TextView okTips = (TextView) dialog.findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);
        confirmTips.setText("止盈止损设置成功");
        cancelTips.setText("重新设置");
        cancelTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setClickable(true);
                confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.selector_red_press_to_light_red_bg);
            }
        });
        okTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                new HoldPositionFragment().handler.sendEmptyMessage(108);
            }
        });
    }

    /**
     * Every validation failure ends here; dismissing the dialog re-enables the confirm button that
     * submitStops disabled.
     */
    @Override
    public void showError(String msg) {
        final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(this);
        TextView errorTips = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
        errorTips.setText(msg);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setClickable(true);
                confirmUpdateStopLossProfitActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.selector_red_press_to_light_red_bg);
            }
        });
    }

    /**
     * Each radio unchecks the other, which re-enters this method with isChecked false and changes
     * nothing. The checked scheme gets normal text color and is enabled, the other is greyed and
     * disabled. Scheme two gives the float minus/plus buttons selector backgrounds, scheme one
     * flat grey.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_scheme_one_activity_update_stop_profit_loss:
                if (isChecked) {
                    rbSchemeTwoActivityUpdateStopProfitLoss.setChecked(false);
                    setChildrenColorAndEnabled(llSchemeTwo, getResources().getColor(R.color.colorLightGray), false);
                    setChildrenColorAndEnabled(llSchemeOne, getResources().getColor(R.color.text_color_normal), true);
                    tvSubtractFloatActivityUpdateStopProfitLoss.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                    tvPlusFloatActivityUpdateStopProfitLoss.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                    etFloatPointActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.shape_rectangle_gray_stroke);
                }
                break;
            case R.id.rb_scheme_two_activity_update_stop_profit_loss:
                if (isChecked) {
                    rbSchemeOneActivityUpdateStopProfitLoss.setChecked(false);
                    setChildrenColorAndEnabled(llSchemeOne, getResources().getColor(R.color.colorLightGray), false);
                    setChildrenColorAndEnabled(llSchemeTwo, getResources().getColor(R.color.text_color_normal), true);
                    tvSubtractFloatActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.selector_subtract_bg);
                    tvPlusFloatActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.selector_subtract_bg);
                    etFloatPointActivityUpdateStopProfitLoss.setBackgroundResource(R.drawable.shape_rectangle_gray_stroke);
                }
                break;
        }
    }


    /**
     * Created as a field, so it is bound to the main thread's looper; it carries the view changes
     * from setChildrenColorAndEnabled's background threads and the quote refresh from
     * onQuoteUpdated back to that thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    View view = (View) msg.obj;
                    Bundle bundle = msg.peekData();
                    // The "color" and "flag" keys must match those written in
                    // setChildrenColorAndEnabled.
                    int color = bundle.getInt("color");
                    boolean enabled = bundle.getBoolean("flag");
                    ((TextView) view).setTextColor(color);
                    view.setEnabled(enabled);
                    // After each view update the float minus/plus text is set back to white, so
                    // greying a scheme never changes their text color.
                    tvSubtractFloatActivityUpdateStopProfitLoss.setTextColor(getResources().getColor(android.R.color.white));
                    tvPlusFloatActivityUpdateStopProfitLoss.setTextColor(getResources().getColor(android.R.color.white));
                    break;
                // Posted by onQuoteUpdated; reads the presenter's current position, last prices
                // and contract at handling time, not at posting time.
                case 107:
                    refreshProfit(presenter.getHoldPosition(), presenter.getLastBuyPrice(), presenter.getLastSellPrice(), presenter.getContract());
                    break;
            }
        }
    };

    /**
     * Walks the layout on a new thread and posts one what-0 message per TextView child to
     * uiHandler, which applies the color and enabled state on the main thread. Nested groups are
     * handled by recursion, each starting its own thread, and are cast to LinearLayout, so the
     * layouts passed here may only nest LinearLayouts.
     */
    private void setChildrenColorAndEnabled(final LinearLayout linearLayout, final int color, final boolean enabled) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (linearLayout != null) {
                    int childCount = linearLayout.getChildCount();// 获取该线性布局里面的子控件的个数
                    for (int i = 0; i < childCount; i++) {
                        View view = linearLayout.getChildAt(i);
                        //判断该子控件是什么类型，如果是TextView或EditText类型，就设置颜色
                        if (view instanceof TextView || view instanceof EditText) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = view;
                            Bundle bundle = new Bundle();
                            bundle.putInt("color", color);
                            bundle.putBoolean("flag", enabled);
                            msg.setData(bundle);
                            uiHandler.sendMessage(msg);
                        }
                        //判断该子控件是什么类型，如果是ViewGroup类型，就递归调用本方法
                        else if (view instanceof ViewGroup) {
                            setChildrenColorAndEnabled((LinearLayout) view, color, enabled);
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Default point counts computed in updatePoints; they stay null until then, and refreshProfit
     * skips the default reference price while they are null.
     */
    private String stopProfitPoints;
    private String lossPoints;

    /**
     * 根据最新价,更新收益,并更新止盈止损参照价
     */
    private void refreshProfit(final HoldPositionBean hold, final double lastBuyPrice, final double lastSellPrice, final ContractBean contractBean) {
        double income;
        double cell = contractBean.Cell;
        double amount = contractBean.Amount;
        double moneyRate = contractBean.MoneyRate;
        double lastPrice = 0;
        if (hold.isBuy == 1) {
            income = amount * (lastBuyPrice - hold.opPrice) * (hold.opVolume - hold.sellVolume) * moneyRate;
            lastPrice = lastBuyPrice;
            tvLastPriceUpdate.setFocusable(true);
            tvLastPriceUpdate.setText(lastPrice + "");
        } else {
            income = amount * (hold.opPrice - lastSellPrice) * (hold.opVolume - hold.sellVolume) * moneyRate;
            lastPrice = lastSellPrice;
            tvLastPriceUpdate.setText(lastPrice + "");
        }

        tvProfitUpdate.setText(CommonUtils.formatPrice(income));
        if (income >= 0) {
            tvProfitUpdate.setTextColor(getResources().getColor(R.color.text_color_red));
        } else {
            tvProfitUpdate.setTextColor(getResources().getColor(R.color.colorGreen));
        }

        // 点数被修改过时按输入的点数计算参照价,否则按默认点数计算
        if (stopProfitEdited) {
            if (hold.isBuy == 1) {
                stopProfitReferencePrice.setText(StringUtils.formatWithPattern(stopProfitValue * cell + hold.opPrice, presenter.getPricePattern()));
            } else {
                stopProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice - stopProfitValue * cell, presenter.getPricePattern()));
            }
        } else {
            if (stopProfitPoints != null) {
                if (hold.isBuy == 1) {
                    stopProfitReferencePrice.setText(StringUtils.formatWithPattern(Double.parseDouble(stopProfitPoints) * cell + hold.opPrice, presenter.getPricePattern()));
                } else {
                    stopProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice - Double.parseDouble(stopProfitPoints) * cell, presenter.getPricePattern()));
                }
            }
        }

        if (lossProfitEdited) {
            if (hold.isBuy == 1) {
                lossProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice - lossProfitValue * cell, presenter.getPricePattern()));
            } else {
                lossProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice + lossProfitValue * cell, presenter.getPricePattern()));
            }
        } else {
            if (lossPoints != null) {
                if (hold.isBuy == 1) {
                    lossProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice - Double.parseDouble(lossPoints) * cell, presenter.getPricePattern()));
                } else {
                    lossProfitReferencePrice.setText(StringUtils.formatWithPattern(hold.opPrice + Double.parseDouble(lossPoints) * cell, presenter.getPricePattern()));
                }
            }
        }
    }

    /**
     * Posts message 107 rather than calling refreshProfit directly, so the views are touched only
     * on the main thread whatever thread delivers the quote.
     */
    @Override
    public void onQuoteUpdated() {
        uiHandler.sendEmptyMessage(107);
    }

    /**
     * Fills every label for the position, picks the scheme from LossType (0 is scheme one, any
     * other value scheme two) and finally calls updatePoints with the positive stop-loss amount.
     */
    @Override
    public void showHold(HoldPositionBean hold, ContractBean contractBean) {

        int defaultFloatpoint = hold.FloatUnit;

        double lossProfit = hold.stopLoss;
        // 默认浮动点
        if (defaultFloatpoint < 5) {
            defaultFloatpoint = 5;
            tvSubtractFloatActivityUpdateStopProfitLoss.setEnabled(false);
        }
        tvLossMoneyActivityUpdateStopProfitLoss.setText("每盈利" + defaultFloatpoint + "点数止损价将提高" + defaultFloatpoint + "点数");

        // 浮动点
        etFloatPointActivityUpdateStopProfitLoss.setText(defaultFloatpoint + "");


        double amount = contractBean.Amount;
        double moneyRate = contractBean.MoneyRate;
        // The stop-loss amount is made positive so updatePoints gets a positive number of loss
        // points.
        if (lossProfit < 0) {
            lossProfit = -lossProfit;
        }
        double stopProfitPrices = hold.stopProfit;
        if (hold.isBuy == 1) {
            tvContractNameLastPriceUpdate.setText(hold.commodity);
            tvLastPriceUpdate.setText(hold.bidPrice + "");
            tvBuyVolumeUpdate.setText("买涨" + (hold.opVolume - hold.sellVolume) + "手");
            tvBuyVolumeUpdate.setTextColor(getResources().getColor(R.color.text_color_red));
            etLossPointActivityUpdateStopProfitLoss.setHint("" + hold.DefaultLossPrice);//最低止损价格
        } else {
            tvContractNameLastPriceUpdate.setText(hold.commodity);
            tvLastPriceUpdate.setText(hold.askPrice + "");
            tvBuyVolumeUpdate.setText("买跌" + (hold.opVolume - hold.sellVolume) + "手");
            tvBuyVolumeUpdate.setTextColor(getResources().getColor(R.color.colorGreen));
            etLossPointActivityUpdateStopProfitLoss.setHint(hold.DefaultLossPrice + "");//最高止损价格
        }
        if (hold.income >= 0) {
            tvProfitUpdate.setText(CommonUtils.formatPrice(hold.income));
            tvProfitUpdate.setTextColor(getResources().getColor(R.color.text_color_red));
        } else {
            tvProfitUpdate.setText(CommonUtils.formatPrice(hold.income));
            tvProfitUpdate.setTextColor(getResources().getColor(R.color.colorGreen));
        }

        if (hold.LossType == 0) {
            selectSchemeOne();
        } else {
            selectSchemeTwo();
        }

        // The stop-loss money uses the stored stop-loss price when it is above 0, else
        // DefaultLossPrice. Example: buy, opPrice 3500, stopLossPrice 3480, Amount 10, 2 lots,
        // MoneyRate 1 gives 400. The formatted value is parsed back, so formatPrice must return
        // plain numeric text.
        if (hold.stopLossPrice > 0) {
            double lossPrice;
            if (hold.isBuy == 1) {
                lossPrice = (hold.opPrice - hold.stopLossPrice) * amount * (hold.opVolume - hold.sellVolume) * moneyRate;
            } else {
                lossPrice = (hold.stopLossPrice - hold.opPrice) * amount * (hold.opVolume - hold.sellVolume) * moneyRate;
            }
            tvFloatStopLossPrice.setText("止损" + Math.abs(Double.parseDouble(CommonUtils.formatPrice(lossPrice))) + "元");

            // Setting this text fires this activity's onTextChanged once initListeners has run, so
            // the presenter may recompute the amount and showStopLossAmount may overwrite the
            // label set just above.
            etLossPointActivityUpdateStopProfitLoss.setText(hold.FloatLossPrice + "");
        } else {
            double sLossPrice;
            if (hold.isBuy == 1) {
                sLossPrice = (hold.opPrice - hold.DefaultLossPrice) * amount * (hold.opVolume - hold.sellVolume) * moneyRate;
            } else {
                sLossPrice = (hold.DefaultLossPrice - hold.opPrice) * amount * (hold.opVolume - hold.sellVolume) * moneyRate;
            }
            tvFloatStopLossPrice.setText("止损" + Math.abs(Double.parseDouble(CommonUtils.formatPrice(sLossPrice))) + "元");

            etLossPointActivityUpdateStopProfitLoss.setText(hold.FloatLossPrice + "");
        }


        // Set before updatePoints, so scheme one submits these amounts if the point fields are
        // never edited.
        stopProfitPrice.setText(CommonUtils.formatAmount(stopProfitPrices));
        lossProfitPrice.setText(CommonUtils.formatAmount(lossProfit));
        updatePoints(hold, lossProfit, contractBean);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Watches the scheme-two stop-loss price field; blank text or text starting or ending with a
     * decimal point is skipped, so partial entries such as "3500." do not reach the presenter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String textPrice = s.toString();
        if (!TextUtils.isEmpty(textPrice) && !textPrice.startsWith(".") && !textPrice.endsWith(".")) {
            double currentPrice = Double.parseDouble(textPrice);
            presenter.calculateStopLossAmount(currentPrice);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Unlike showHold, the amount is shown as the presenter gives it, without Math.abs.
     */
    @Override
    public void showStopLossAmount(double amount) {
        tvFloatStopLossPrice.setText("止损" + CommonUtils.formatPrice(amount) + "元");
    }

}
