/*
 * Shows the real-trade product list, with one row per product. Each row gets a title, a
 * description, an icon loaded through Universal Image Loader with memory and disk caching, and the
 * last price with its percent change from yesterday's close. refreshTradeability copies each
 * contract's trade flag from HoldPositionManager onto the matching products. It runs in the
 * constructor and again whenever setProducts swaps the list.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavan.stock.R;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HomeProductBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CommonUtils;

import java.util.List;

public class RealTradeAdapter extends BaseAdapter {
	private Context context;
	private List<HomeProductBean> products;//实盘商品列表
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * The position most recently passed to getItemId.
	 */
	private long lastItemId;

	public RealTradeAdapter(List<HomeProductBean> products, Context context) {
		super();
		this.products = products;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		refreshTradeability();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Ids are positions; recording each one lets getLastItemId report whichever row the list asked
	 * about last.
	 */
	@Override
	public long getItemId(int position) {
		lastItemId = position;
		return position;
	}

	public long getLastItemId() {
		return lastItemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RealTradeViewHolder holder;
		if (convertView == null) {
			holder = new RealTradeViewHolder();
			convertView = View.inflate(context, R.layout.item_home_real_trade_market, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_real_trade);
			holder.titleView = ((TextView) convertView.findViewById(R.id.tv_title_real_trade));//标题
			holder.descriptionView = ((TextView) convertView.findViewById(R.id.tv_description_real_trade));//描述
			holder.currentPriceView = ((TextView) convertView.findViewById(R.id.tv_current_price_real_trade));//现价
			convertView.setTag(holder);
		} else {
			holder = (RealTradeViewHolder) convertView.getTag();
		}
		HomeProductBean product = products.get(position);//商品
		holder.titleView.setText(product.Title);
		holder.descriptionView.setText(product.Desc);
		//计算涨跌率
		double riseFallPercent = ((product.lastPrice - product.yesterdayClosePrice) * 100) / product.yesterdayClosePrice;
		product.riseFallPercent = riseFallPercent;
		imageLoader.displayImage(product.Link, holder.icon, displayOptions);
		bindPrice(holder.currentPriceView, product.lastPrice, riseFallPercent, product.canTrade);

		return convertView;
	}

	/**
	 * 绑定价格和涨跌率
	 * 
	 * @param priceView
	 *            价格TextView
	 * @param lastPrice
	 *            最新价
	 * @param riseFallPercent
	 *            涨跌率
	 * @param canTrade
	 *            是否可交易
	 */
	private void bindPrice(TextView priceView, double lastPrice, double riseFallPercent, boolean canTrade) {
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(CommonUtils.formatPrice(lastPrice)).append("\n");
		// NaN shows dashes instead of a percentage.
		if (Double.valueOf(riseFallPercent).isNaN()) {
			textBuffer.append("- -");
		} else {
			textBuffer.append(CommonUtils.formatAmount(riseFallPercent)).append("%");
		}
		priceView.setText(textBuffer.toString());
		// Zero and rises are red, falls are green; NaN fails the comparison, so it is green.
		if (riseFallPercent >= 0) {
			priceView.setTextColor(context.getResources().getColor(R.color.text_color_red));
		} else {
			priceView.setTextColor(context.getResources().getColor(R.color.colorGreen));
		}
	}

	public class RealTradeViewHolder {
		ImageView icon;
		TextView titleView;
		TextView descriptionView;
		TextView currentPriceView;
	}

	public void setProducts(List<HomeProductBean> products) {
		this.products = products;
		refreshTradeability();
	}

	/**
	 * 刷新是否可以交易
	 */
	public void refreshTradeability() {
		List<ContractBean> contracts = HoldPositionManager.getInstance().getContracts();
		// Skipped when no contracts are loaded, leaving canTrade as it was. Each product takes the
		// first contract with an equal instrument id. A null InstrumentID throws, and the catch
		// ends the pass for all remaining products.
		if (contracts != null && contracts.size() > 0) {
			try {
				for (HomeProductBean bean : products) {
					for (ContractBean contractBean : contracts) {
						if (bean.InstrumentID.equals(contractBean.InstrumentId)) {
							// Tradeable only when the contract's TradeStatus is exactly 1.
							bean.canTrade = contractBean.TradeStatus == 1 ? true : false;
							break;
						}
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
}
