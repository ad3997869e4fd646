/*
 * Base callback for enveloped API calls: parseNetworkResponse reads the body as a RootBean, throws
 * ApiException when IsSuccess is false, and otherwise converts ResponseObj into the subclass's
 * type argument. onError turns failures into a message for the showErrorMessage hook, except for
 * the login and session codes, which it handles itself.
 */
package com.sellavan.stock.network;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.RootBean;
import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.TypeUtil;
import com.sellavan.stock.util.UserInfoStore;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback<T> extends Callback<T> {
	@Override
	public T parseNetworkResponse(Response response, int id) throws Exception {
		RootBean rootBean = com.alibaba.fastjson.JSON.parseObject(response.body().string(),
				RootBean.class);

		String responseJson = rootBean.ResponseObj;
		if (!rootBean.IsSuccess)
			throw new ApiException(rootBean.Code, rootBean.Message);
		// A String type argument gets the raw ResponseObj without a second parse; any other type
		// is parsed from it by fastjson.
		Type type = TypeUtil.getSuperTypeArgument(this, 0);
		if (type == String.class) {
			return (T) responseJson;
		}

		return com.alibaba.fastjson.JSON.parseObject(responseJson, type, new com.alibaba.fastjson.parser.Feature[0]);
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		String errMsg = "";
		if (e instanceof SocketTimeoutException
				|| e instanceof ConnectException) {
			errMsg = "网络连接异常，请检查您的网络状态";
		} else if (e instanceof ApiException) {
			ApiException ase = (ApiException) e;
			Logger.logInfoWithTag(
					"HttpResponseCallBack",
					"onError: code=" + ase.code + ", msg=" + e.getMessage());
			// For 100006 and 100007 nothing is shown when the user is not logged in; otherwise
			// stored user info is cleared and an exit dialog opens on the current activity. 800002
			// goes to onSessionExpired. None of these three codes reach showErrorMessage.
			if (ase.code == 100006 || ase.code == 100007) {
				UserInfoStore userInfo = UserInfoStore
						.getInstance(MyApp.instance);
				if (!userInfo.isLogin()) {
					return;
				}
				userInfo.clearUserInfo();
				DialogUtils.showAccountExitDialog(AppManager.getInstance()
						.getCurrentActivity(), e.getMessage());
				return;
			} else if (ase.code == 800002) {
				onSessionExpired(e.getMessage());
				return;

			} else
				errMsg = e.getMessage();
		} else
			errMsg = "出错啦,请稍后重试";
		showErrorMessage(errMsg);
	}

	public void showErrorMessage(String errMsg) {
	}

	public void onSessionExpired(String msg) {

	}

	protected void onResponseBean(RootBean rBean) throws Exception {

	}

	public static class ApiException extends RuntimeException {

		public long code;

		public ApiException(long code, String message) {
			super(normalizeMessage(code, message));
			this.code = code;
		}

		/**
		 * Replaces the server message with a fixed re-login prompt for 100006 and 100007; other
		 * codes keep the server text.
		 */
		private static String normalizeMessage(long code, String message) {
			if (code == 100006) {
				message = "登录已失效，请重新登录";
			} else if (code == 100007) {
				message = "您的账号已在其他设备登录，请重新登录";
			}
			return message;
		}
	}

}
