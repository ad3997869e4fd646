/*
 * Backs a list of open positions and pending orders. The constructor stamps each bean with its
 * contract's price precision and takes the handler of the owning activity's fragment. getView
 * fills a recycled row from one bean, then bindListeners wires the row's edit icon and status
 * button. Releasing the status button sends statuses below 4 or equal to 6 to a cancel-order
 * confirmation (showCancelDialog), and statuses 8 and 11 to a close-position flow
 * (showSellDialog). Both flows call StockApi and show a result dialog on response. The context
 * must be a HoldPositionActivity, because the constructor and the success callbacks cast it.
 */
package com.sellavan.stock.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.activity.HoldPositionActivity;
import com.sellavan.stock.view.activity.UpdateStopProfitLossActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class HoldPositionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; the constructor writes priceDigit into these same beans.
	 */
	private List<HoldPositionBean> positions;//持仓
	/**
	 * Forwarded to every StockApi call and to UpdateStopProfitLossActivity; a value of 1 also
	 * makes showSellDialog skip the volume picker.
	 */
	private int tradeType;//交易类型
	/**
	 * The fragment's handler, captured once in the constructor; touches on the status button post
	 * messages 110 and 111 to it.
	 */
	private Handler handler;
	/**
	 * Parses bean.updateTime; timeFormat then reprints it so only the HH:mm:ss part is shown.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Read only in the cancel-success dialog: when true, OK switches the activity to its
	 * settlement radio button after 500 ms.
	 */
	private boolean returnToSettlement;//撤单成功后切换到结算页
	/**
	 * Colour values read as strings so they can be inlined into the HTML font tags in getView.
	 */
	private String whiteColor, grayColor;

	public void setReturnToSettlement(boolean returnToSettlement) {
		this.returnToSettlement = returnToSettlement;
	}

	public HoldPositionAdapter(Context context, List<HoldPositionBean> positions, int tradeType) {
		super();
		this.context = context;
		this.tradeType = tradeType;
		this.positions = positions;
		// Copies PriceDigit from the matching contract so formatDecimalPlaces rounds prices to
		// that contract's precision; a bean whose contCode finds no contract keeps its existing
		// priceDigit.
		for (HoldPositionBean bean : positions) {
			ContractBean contractBean = HoldPositionManager.getInstance().findContract(bean.contCode);
			if (contractBean != null) {
				bean.priceDigit = contractBean.PriceDigit;
			}
		}
		// Casts the context, so any context other than HoldPositionActivity throws
		// ClassCastException here, and its holdPositionFragment must already be set.
		handler = ((HoldPositionActivity) context).holdPositionFragment.handler;
		whiteColor = context.getString(R.string.color_white);
		grayColor = context.getString(R.string.color_gray);
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	/**
	 * Rows read positions by index directly, so getItem and getItemId carry no data.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldPositionViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// in its tag, so each view below must be set on every path or it keeps the previous bean's
		// values.
		if (convertView == null) {
			holder = new HoldPositionViewHolder();
			convertView = View.inflate(context, R.layout.item_hold_position_list, null);
			holder.stopProfitLossIcon = ViewUtils.findViewCached(convertView, R.id.img_update_stop_profit_loss_item_hold_position);//止盈止损修改图标
			holder.tradeStatusView = ViewUtils.findViewCached(convertView, R.id.tv_trade_status_item_hold_position_list);//订单状态
			holder.contractNameView = ViewUtils.findViewCached(convertView, R.id.tv_contract_name_item_hold_position);//合约名称
			holder.contractNumberView = ViewUtils.findViewCached(convertView, R.id.tv_contract_number_item_hold_position);//合约号
			holder.volumeView = ViewUtils.findViewCached(convertView, R.id.tv_volume_item_hold_position_list);//手数
			holder.profitLossView = ViewUtils.findViewCached(convertView, R.id.tv_profit_loss_item_hold_position_list);//盈亏
			holder.stopProfitView = ViewUtils.findViewCached(convertView, R.id.tv_stop_profit_item_hold_position_list);//止盈
			holder.stopLossView = ViewUtils.findViewCached(convertView, R.id.tv_stop_loss_item_hold_position_list);//止损
			holder.buyPriceView = ViewUtils.findViewCached(convertView, R.id.tv_buy_price_item_hold_position_list);//买入价
			holder.competePriceView = ViewUtils.findViewCached(convertView, R.id.tv_compete_price_item_hold_position_list);//对手价
			holder.createTimeView = ViewUtils.findViewCached(convertView, R.id.tv_create_contract_time_item_hold_position_list);//报单时间
			holder.floatPointView = ViewUtils.findViewCached(convertView, R.id.tv_float_point_item_hold_position_list);//浮动点数
			holder.floatStopLossPriceView = ViewUtils.findViewCached(convertView, R.id.tv_float_stop_loss_price_item_hold_position_list);//浮动止损市价
			holder.updateTimeView = ViewUtils.findViewCached(convertView, R.id.tv_update_time_item_hold_position_list);//对手价时间
			holder.alreadyCloseNumView = ViewUtils.findViewCached(convertView, R.id.tv_already_close_position_num);
			holder.alreadyCloseProfitLossView = ViewUtils.findViewCached(convertView, R.id.tv_already_close_position_profit_loss);
			convertView.setTag(holder);
		} else {
			holder = ((HoldPositionViewHolder) convertView.getTag());
		}
		HoldPositionBean bean = positions.get(position);
		// Commodity name in white, followed by the upper-cased contract code in gray parentheses;
		// contCode must be non-null.
		holder.contractNameView.setText(Html.fromHtml("<font color='" + whiteColor + "'>" + bean.commodity + "</font>" + "<font color='" + grayColor + "'>&nbsp(&nbsp</font>" + "<font color='" + grayColor + "'>" + bean.contCode.toUpperCase() + "</font><font color='" + grayColor + "'>&nbsp)&nbsp</font>"));
		holder.contractNumberView.setText("单号: " + bean.id);
		//买卖
		if (bean.isBuy == 1) {
			if (bean.tradeStatus < 4) {
				holder.volumeView.setText("买涨" + bean.volume + "手");
				if (bean.opVolume == 0) {
					holder.buyPriceView.setText("限买价 " + bean.price);
				} else {
					holder.buyPriceView.setText("买入价 " + bean.price);
				}
				// This check runs last and sets the final price text: a zero price shows dashes,
				// and any other price is shown unformatted.
				if (bean.price == 0) {
					holder.buyPriceView.setText("买入价 --");
				} else {
					holder.buyPriceView.setText("买入价 " + bean.price);
				}
			} else {
				holder.volumeView.setText("买涨" + bean.opVolume + "手");
				holder.buyPriceView.setText("买入价 " + StringUtils.formatDecimalPlaces(bean.opPrice, bean.priceDigit));
			}
			// The buy side is priced against the bid, shown without rounding.
			holder.competePriceView.setText("对手价 " + bean.bidPrice);
			holder.volumeView.setTextColor(context.getResources().getColor(R.color.text_color_red));
		} else {
			if (bean.tradeStatus < 4) {
				holder.volumeView.setText("买跌" + bean.volume + "手");
				holder.buyPriceView.setText("买入价 " + bean.price);
				if (bean.price == 0) {
					holder.buyPriceView.setText("买入价 --");
				} else {
					holder.buyPriceView.setText("买入价 " + bean.price);
				}
			} else {
				holder.volumeView.setText("买跌" + bean.opVolume + "手");
				holder.buyPriceView.setText("买入价 " + StringUtils.formatDecimalPlaces(bean.opPrice, bean.priceDigit));
			}
			// The sell side is priced against the ask, rounded to priceDigit.
			holder.competePriceView.setText("对手价 " + StringUtils.formatDecimalPlaces(bean.askPrice, bean.priceDigit));
			holder.volumeView.setTextColor(context.getResources().getColor(R.color.colorGreen));
		}
		// Zero or positive income is red. A positive value gets a leading plus, e.g. 12.5 shows as
		// "+" followed by formatAmount(12.5). Zero shows the waiting label while nothing has
		// filled (opVolume 0), and "0" otherwise.
		if (bean.calculateFloatingIncome >= 0) {
			if (bean.calculateFloatingIncome > 0) {
				holder.profitLossView.setText("+" + CommonUtils.formatAmount(bean.calculateFloatingIncome));
			} else if (bean.opVolume == 0) {
				holder.profitLossView.setText("等待买入");
			} else {
				holder.profitLossView.setText("0");
			}
			holder.profitLossView.setTextColor(context.getResources().getColor(R.color.text_color_red));
		} else {
			// Negative income is green; the second setText replaces the first, so formatAmount's
			// text is what appears.
			holder.profitLossView.setText(StringUtils.formatDecimalPlaces(bean.calculateFloatingIncome, bean.priceDigit));
			holder.profitLossView.setText(CommonUtils.formatAmount(bean.calculateFloatingIncome));
			holder.profitLossView.setTextColor(context.getResources().getColor(R.color.colorGreen));
		}
		//止盈止损/浮动止损
		if (bean.LossType > 0) {
			holder.stopProfitView.setText("止盈 --");
			holder.stopLossView.setText("止损 " + StringUtils.formatDecimalPlaces(bean.FloatLossPrice, bean.priceDigit));
			if (holder.floatPointView.getVisibility() == View.GONE) {
				holder.floatPointView.setVisibility(View.VISIBLE);
				holder.floatStopLossPriceView.setVisibility(View.VISIBLE);
			}
			holder.floatPointView.setText("浮动点数 " + bean.FloatUnit);
			holder.floatStopLossPriceView.setText("浮动止损市价 " + StringUtils.formatDecimalPlaces(bean.FloatMarketPrice, bean.priceDigit));
		} else {
			if (holder.floatPointView.getVisibility() == View.VISIBLE) {
				holder.floatPointView.setVisibility(View.GONE);
				holder.floatStopLossPriceView.setVisibility(View.GONE);
			}
			holder.stopProfitView.setText("止盈 " + StringUtils.formatTwoDecimals(bean.stopProfit));
			holder.stopLossView.setText("止损 " + StringUtils.formatTwoDecimals(bean.stopLoss));
		}
		holder.createTimeView.setText("报单时间 " + bean.time);
		// Below 4 the button is an enabled blue cancel, 8 or 11 an enabled red close, and anything
		// else a disabled gray label with statusDesc. Android calls an OnTouchListener only on an
		// enabled view, so the disabled label ignores touches.
		if (bean.tradeStatus < 4) {
			holder.tradeStatusView.setEnabled(true);
			holder.tradeStatusView.setBackgroundResource(R.drawable.selector_blue_text_bg);
			holder.tradeStatusView.setTextColor(context.getResources().getColor(R.color.selector_white_pressed_to_blue));
			holder.tradeStatusView.setText("撤单");
		} else if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
			holder.tradeStatusView.setEnabled(true);
			holder.tradeStatusView.setBackgroundResource(R.drawable.selector_red_text_bg);
			holder.tradeStatusView.setTextColor(context.getResources().getColor(R.color.selector_white_pressed_to_red));
			holder.tradeStatusView.setText("平仓");
		} else {
			holder.tradeStatusView.setEnabled(false);
			holder.tradeStatusView.setBackgroundResource(R.drawable.img_gray_bg);
			holder.tradeStatusView.setTextColor(context.getResources().getColor(R.color.selector_white_pressed_to_blue));
			holder.tradeStatusView.setText(bean.statusDesc);
		}
		//已平仓部分
		if (holder.alreadyCloseNumView != null && holder.alreadyCloseProfitLossView != null) {
			if (bean.sellVolume > 0) {
				holder.alreadyCloseNumView.setVisibility(View.VISIBLE);
				holder.alreadyCloseProfitLossView.setVisibility(View.VISIBLE);
				holder.alreadyCloseNumView.setText("已平仓 " + " " + bean.sellVolume + "手");
				holder.alreadyCloseProfitLossView.setText("已平仓盈亏" + "  " + StringUtils.formatTwoDecimals(bean.income));
			} else {
				holder.alreadyCloseNumView.setVisibility(View.GONE);
				holder.alreadyCloseProfitLossView.setVisibility(View.GONE);
			}
		}
		// Listeners are rebound on every call, so a recycled row's handlers capture this bean
		// rather than the one the row was first built for.
		bindListeners(holder, bean);
		// A null or mismatched updateTime throws here; the stack trace is printed and the row
		// keeps whatever time text it already had.
		try {
			holder.updateTimeView.setText("对手价时间 " + timeFormat.format(dateTimeFormat.parse(bean.updateTime)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners(final HoldPositionViewHolder holder, final HoldPositionBean bean) {
		// Acts on ACTION_DOWN only and consumes every event. Statuses 8 and 11 open
		// UpdateStopProfitLossActivity with the bean and tradeType as extras, so HoldPositionBean
		// must be Serializable or Parcelable. Other statuses get a toast.
		holder.stopProfitLossIcon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (bean != null) {
						if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
							Intent intent = new Intent(context, UpdateStopProfitLossActivity.class);
							intent.putExtra("holdPositionBean", bean);
							intent.putExtra("tradeType", tradeType);
							context.startActivity(intent);
						} else {
							CommonUtils.showToast("当前状态不支持修改止盈止损", context);
						}
					}
				}
				return true;
			}
		});
		// Returns true for every event, so the view never gets a click; press feedback and the
		// action both happen here. Down and move darken the background and post 110. Up restores
		// it, posts 111, then opens a dialog. Cancel only restores the background.
		holder.tradeStatusView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 手指压下屏幕
				case MotionEvent.ACTION_MOVE:
					if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_dark_primary);
					} else if (bean.tradeStatus < 4 || bean.tradeStatus == 6) {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_dark_blue);
					}
					handler.sendEmptyMessage(110);
					break;
				case MotionEvent.ACTION_UP:// 手指离开屏幕
					if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_light_primary);
					} else {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_light_blue);
					}
					handler.sendEmptyMessage(111);
					// Statuses 8 and 11 close the position, and below 4 or equal to 6 go to
					// cancel; any other status does nothing on release.
					if (bean.tradeStatus >= 4 && bean.tradeStatus != 6) {
						if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
							//做平仓操作
							showSellDialog(bean);
						}
					} else {
						// The dialog is created here, so showCancelDialog only fills in and wires
						// an existing dialog.
						Dialog cancelOrConfirmDialog = DialogUtils.createCancelOrConfirmDialog(context);
						showCancelDialog(bean, cancelOrConfirmDialog);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				default:
					if (bean.tradeStatus == 8 || bean.tradeStatus == 11) {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_light_primary);
					} else {
						holder.tradeStatusView.setBackgroundResource(R.drawable.shape_light_blue);
					}
					break;
				}
				return true;
			}

		});
	}

	/**
	 * 显示平仓手数对话框
	 * 
	 * @param bean
	 *            持仓数据
	 */
	private void showSellDialog(final HoldPositionBean bean) {
		// A single lot or tradeType 1 skips the picker: a yes/no dialog closes the whole
		// bean.volume in one request. Otherwise the picker starts at the remaining lots, volume
		// minus sellVolume.
		if (bean.volume <= 1 || tradeType == 1) {
			Dialog dialog = DialogUtils.createCancelOrConfirmDialog(context);
			TextView reminderView = (TextView) dialog.findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
			TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
			TextView okView = (TextView) dialog.findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);
			reminderView.setText("是否平仓 ?");
			cancelView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			okView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						// Dismissed before the request, so a slow response leaves no dialog open;
						// errors come back as a toast.
						StockApi.closeOrder(bean.id, bean.volume, tradeType, new ResponseCallback<String>() {
							@Override
							public void showErrorMessage(String errorMessage) {
								super.showErrorMessage(errorMessage);
								CommonUtils.showToast(errorMessage, context);
							}

							@Override
							public void onResponse(String response, int errCode) {
								// Every response goes to showSuccess, whatever errCode holds.
								showSuccess(response, errCode);
							}

							public void showSuccess(String response, int errCode) {
								// The result dialog's OK looks up the fragment handler again and
								// posts message 108 to it.
								final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(context);
								TextView tradeReminderView = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
								TextView okView = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
								tradeReminderView.setText("委托卖出成功");
								okView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										((HoldPositionActivity) context).holdPositionFragment.handler.sendEmptyMessage(108);
									}
								});
							};
						});
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			});
		} else {
			final Dialog dialog = DialogUtils.createSellVolumeDialog(context);
			final TextView subtractView = (TextView) dialog.findViewById(R.id.tv_subtract_dialog_sell_volume);
			final TextView plusView = (TextView) dialog.findViewById(R.id.tv_plus_dialog_sell_volume);
			TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel_sell_dialog_sell_volume);
			TextView confirmView = (TextView) dialog.findViewById(R.id.tv_confirm_sell_dialog_sell_volume);
			final EditText volumeEdit = (EditText) dialog.findViewById(R.id.et_sell_dialog_sell_volume);
			subtractView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field counts as 1 and the value never drops below 1; e.g. 3 becomes
					// 2, while 1 stays 1.
					int volume = volumeEdit.length() == 0 ? 1 : Integer.parseInt(volumeEdit.getText().toString());
					if (volume > 1) {
						volume--;
					}
					volumeEdit.setText(volume + "");
					Editable editText = volumeEdit.getText();
					// Moves the caret after the rewritten number.
					Selection.setSelection(editText, editText.length());
				}
			});
			plusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int volume = volumeEdit.length() == 0 ? 1 : Integer.parseInt(volumeEdit.getText().toString());
					// Increments only while below the remaining lots. Example: volume 5 with
					// sellVolume 2 caps at 3, so 2 becomes 3 and 3 stays 3. An empty field starts
					// from 1.
					if (volume >= 1 && volume < bean.volume - bean.sellVolume) {
						volume++;
					}
					volumeEdit.setText(volume + "");
					Editable editText = volumeEdit.getText();
					Selection.setSelection(editText, editText.length());
				}
			});
			// Prefills the remaining lots, e.g. 5 held with 2 already closed shows 3.
			volumeEdit.setText((bean.volume - bean.sellVolume) + "");
			cancelView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			confirmView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						// Parsed after dismiss; an empty or non-numeric field throws into the
						// catch below and no request is sent.
						int volume = Integer.parseInt(volumeEdit.getText().toString());
						// No showErrorMessage override here, so failures get ResponseCallback's
						// own handling and no toast.
						StockApi.closeOrder(bean.id, volume, tradeType, new ResponseCallback<String>() {
							@Override
							public void onResponse(String response, int errCode) {
								showSuccess(response, errCode);
							}

							public void showSuccess(String response, int errCode) {
								final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(context);
								TextView okView = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
								TextView tradeReminderView = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
								tradeReminderView.setText("委托卖出成功");
								okView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										((HoldPositionActivity) context).holdPositionFragment.handler.sendEmptyMessage(108);
									}
								});
								// Positions refresh as soon as the result dialog is built, before
								// OK is pressed.
								HoldPositionManager.getInstance().refresh();
							};
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 显示撤单对话框
	 */
	private void showCancelDialog(final HoldPositionBean bean, final Dialog cancelOrConfirmDialog) {
		// Looks up the reminder, cancel and OK views in the dialog passed in. Cancel only
		// dismisses it; OK dismisses it and then revokes the order.
		TextView reminderView = (TextView) cancelOrConfirmDialog.findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
		TextView cancelView = (TextView) cancelOrConfirmDialog.findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
		TextView okView = (TextView) cancelOrConfirmDialog.findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);
		reminderView.setText("是否撤单 ?");
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrConfirmDialog.dismiss();
			}
		});
		okView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrConfirmDialog.dismiss();
				try {
					// Revokes bean.id under tradeType. onResponse always routes to showSuccess,
					// and errors are shown as a toast.
					StockApi.revokeOrder(bean.id, tradeType, new ResponseCallback<String>() {
						@Override
						public void onResponse(String response, int errCode) {
							showSuccess(response, errCode);
						}

						public void showSuccess(String responseObj, int errCode) {
							final Dialog dialog = DialogUtils.createEntrustSellVolumeDialog(context);
							TextView tradeReminderView = (TextView) dialog.findViewById(R.id.tv_trade_reminder_dialog);
							TextView okView = (TextView) dialog.findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
							tradeReminderView.setText("撤单成功");
							okView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The click runs on the UI thread, so the new Handler posts
									// back to it after 500 ms.
									if (returnToSettlement == true) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												((HoldPositionActivity) context).rbSettlementActivityHoldPosition.setChecked(true);
											}
										}, 500);
									}
								}
							});
							// Refreshes positions right away, independent of the OK button.
							HoldPositionManager.getInstance().refresh();
						}

						@Override
						public void showErrorMessage(String errorMessage) {
							super.showErrorMessage(errorMessage);
							CommonUtils.showToast(errorMessage, context);
						}
					});

				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		});
	}

	/**
	 * Child views cached in each row's tag. getView null-checks the two alreadyClose views before
	 * using them.
	 */
	public class HoldPositionViewHolder {
		TextView contractNameView;
		TextView contractNumberView;
		TextView volumeView;
		TextView profitLossView;
		TextView stopProfitView;
		TextView stopLossView;
		TextView buyPriceView;
		TextView competePriceView;
		TextView createTimeView;
		TextView floatPointView;
		TextView floatStopLossPriceView;
		TextView tradeStatusView;
		TextView updateTimeView;
		TextView alreadyCloseNumView;
		TextView alreadyCloseProfitLossView;
		View stopProfitLossIcon;
	}

	/**
	 * Only swaps the reference; the constructor's priceDigit lookup is not repeated for these
	 * beans.
	 */
	public void setPositions(List<HoldPositionBean> positions) {
		this.positions = positions;
	}
}
