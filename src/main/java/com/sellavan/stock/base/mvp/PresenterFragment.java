/*
 * Fragment counterpart of the MVP activity base. It creates the typed presenter in onCreate,
 * attaches this fragment and its activity, runs init once the view exists, and detaches the
 * presenter on destroy.
 */
package com.sellavan.stock.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.TypeUtil;
import com.sellavan.stock.util.ToastUtils;

public abstract class PresenterFragment<T extends BasePresenter> extends BaseFragment implements MessageView {
	public T presenter;
	public FragmentActivity activity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.presenter = (T) TypeUtil.getGenericClass(this, 0);
		this.activity = this.getActivity();
		// Always true here, since the class implements MessageView.
		if (this instanceof MessageView) {
			this.presenter.attach(this, this.activity);
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init runs after onCreateView, so presenter code can already use the inflated views.
		presenter.init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.presenter != null){
			this.presenter.detach();
		}
	}

	@Override
	public void showToast(String text) {
		ToastUtils.showToast(text);
	}

	@Override
	public void showError(String errMsg) {
		/**
		 * 通用错误提示不弹出对话框
		 */
		if (!errMsg.equals("出错啦,请稍后重试")) {
			// Uses the activity captured in onCreate as the dialog host; errMsg must be non-null.
			DialogUtils.showMessageDialog(this.activity, errMsg);
		}

	}


}
