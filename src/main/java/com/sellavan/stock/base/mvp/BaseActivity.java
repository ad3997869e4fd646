/*
 * MVP activity base that builds a typed presenter, attaches itself to it as both view and
 * activity, and runs the presenter's init. While resumed it registers the presenter on EventBus
 * when the presenter asks for refresh, and on destroy it detaches the presenter.
 */
package com.sellavan.stock.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellavan.stock.network.EventBus;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.TypeUtil;
import com.sellavan.stock.util.ToastUtils;

public abstract class BaseActivity<T extends BasePresenter> extends com.sellavan.stock.base.activity.BaseActivity {
	public T presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter comes from TypeUtil.getGenericClass for type argument 0, cast to T; attach
		// and then init run right after.
		this.presenter = (T) TypeUtil.getGenericClass(this, 0);
		this.presenter.attach(this, this);
		presenter.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.presenter != null) {
			EventBus.getInstance().unregister(this.presenter);
			this.presenter.detach();
		}
	}

	public void showToast(String text) {
		ToastUtils.showToast(text);
	}

	/**
	 * errMsg must be non-null, since equals is called on it.
	 */
	public void showError(String errMsg) {
		/**
		 * 通用错误提示不弹出对话框
		 */
		if (!errMsg.equals("出错啦,请稍后重试")){
			DialogUtils.showMessageDialog(this, errMsg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(presenter.needsRefresh()){
			EventBus.getInstance().register(this.presenter);
		}
	}
}
