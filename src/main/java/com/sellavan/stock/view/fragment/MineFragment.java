/*
 * Account page. When logged in it shows the user's nickname, portrait and balance; when not, it
 * shows a login button. Below sits a grid menu of account screens. The presenter pushes state in
 * through the ShareView methods, and showLoginState stores the login flag that most clicks and
 * grid taps read to choose between the target screen and LoginActivity. Broadcast actions and
 * onResume trigger presenter reloads, and the recharge and bank card entries query bank cards
 * before picking a screen.
 */
package com.sellavan.stock.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.MineMenuAdapter;
import com.sellavan.stock.base.mvp.PresenterFragment;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.presenter.AccountPresenter;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.contract.ShareView;
import com.sellavan.stock.view.activity.AddBankCardActivity;
import com.sellavan.stock.view.activity.BankcardActivity;
import com.sellavan.stock.view.activity.LoginActivity;
import com.sellavan.stock.view.activity.MarketingActivity;
import com.sellavan.stock.view.activity.MessageListActivity;
import com.sellavan.stock.view.activity.MoneyDetailActivity;
import com.sellavan.stock.view.activity.MyCouponActivity;
import com.sellavan.stock.view.activity.SystemSettingActivity;
import com.sellavan.stock.view.activity.UnicomRechargeActivity;
import com.sellavan.stock.view.activity.UserSettingActivity;
import com.sellavan.stock.view.activity.WithdrawActivity;
import com.sellavan.stock.view.customview.MessageDialog;
import com.sellavan.stock.view.customview.RoundImageView;

import java.util.List;

/**
 * 我的
 */
public class MineFragment extends PresenterFragment<AccountPresenter> implements ShareView {
	private MineMenuAdapter adapter;
	
	@Bind(R.id.bt_login_or_register)
	Button btLoginOrRegister;
    @Bind(R.id.iv_user_portrait_mine_fragment)
    RoundImageView ivUserPortrait;
    @Bind(R.id.tv_user_nickname_mine)
    TextView tvUserNicknameMine;
    @Bind(R.id.tv_user_balance)
    TextView tvUserBalance;
    @Bind(R.id.layout_user_info_mine)
    View layoutUserInfoMine;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.gv_mine_items)
    GridView gvMineItems;
    
    /**
     * Set only by showLoginState; it is false until the presenter first reports the state, so taps
     * before then act as logged out.
     */
    private boolean isLoggedIn;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}
	
	@Override
	protected void initViews(View rootView) {
		tvTitleTitleBar.setText("我");
		gvMineItems.setOnItemClickListener(this);
	}

	@Override
	public void showNickname(String userName) {
		 tvUserNicknameMine.setText(userName);  
	}

	@Override
	public void showPortrait(Bitmap bitmap) {
		ivUserPortrait.setImageBitmap(bitmap); 
	}

	@Override
	public void showBalance(String availableBalance) {
		// Example: a balance of 12.50 becomes the balance label, then <big>12.50</big>, then 元.
		// Html.fromHtml turns the big tag into enlarged text.
		String balanceString = String.format("%s<big>%s</big>元", 
                activity.getText(R.string.balance), availableBalance);

        tvUserBalance.setText(Html.fromHtml(balanceString));
	}

	@Override
	public void openWithdraw(Bundle data) {
		startActivity(WithdrawActivity.class, data);
	}

	@Override
	public void promptBindBankCard() {
		 // Clicking the dialog opens AddBankCardActivity so a card can be added.
		 DialogUtils.showMessageDialogWithListener(activity, "请先绑定银行卡", new MessageDialog.OnDialogClickListener() {
				@Override
				public void onClick(View view, MessageDialog dialog) {
					startActivity(AddBankCardActivity.class);
				}
			 });
	}
	
	@Override
	public void showLoginState(boolean enabled) {
		isLoggedIn = enabled;   //更新登陆状态
		if(isLoggedIn) {
			layoutUserInfoMine.setVisibility(View.VISIBLE);
			btLoginOrRegister.setVisibility(View.GONE);
			// Only the logged-in branch asks the presenter to reload the user details; logging out
			// just swaps visibility.
			presenter.refreshAll();
		}else {
			layoutUserInfoMine.setVisibility(View.GONE);
			btLoginOrRegister.setVisibility(View.VISIBLE);
		}
		// A new menu adapter is built and set on every call, whichever branch ran, replacing the
		// previous one.
		adapter = new MineMenuAdapter(activity);
		gvMineItems.setAdapter(adapter);
		adapter.padToMultiple(3);  //设置我的列表Item
	}
	
	@Override
	@OnClick({R.id.bt_login_or_register, R.id.layout_user_info_mine, R.id.bt_withdraw_mine, 
			 R.id.bt_recharge_mine, R.id.tvRight_title_bar })
	public void onClick(View v) {
		// Only the user-info case uses toClass; the other cases start their screens directly.
		Class<?> toClass = null;
		switch(v.getId()) {
		   case R.id.bt_login_or_register:    //登陆，注册
			   startActivity(LoginActivity.class);
			   break;
		   case R.id.layout_user_info_mine:
			   toClass = isLoggedIn ? UserSettingActivity.class : LoginActivity.class;
			   startActivity(toClass);
			   break;
		   case R.id.bt_withdraw_mine:
			   if(isLoggedIn) {
				   // Withdraw goes through the presenter, while recharge below queries bank cards
				   // here directly.
				   presenter.loadBankCard();
			   }else {
			       startActivity(LoginActivity.class);
			   }
			   break;
		   case R.id.bt_recharge_mine:  //我要充值
			  if(isLoggedIn) {
				 try {
					// When the query answers, a non-empty card list opens the recharge screen, and
					// a null or empty one shows the bind-card dialog. The catch only logs
					// exceptions thrown while sending the request.
					ApiService.queryFetchBankCards(new ResponseCallback<List<BankBean>>() {
						@Override
						public void onResponse(List<BankBean> banks, int code) {
						  handleBankList(banks, code);
						}
						
						@SuppressWarnings("unchecked")
						public void handleBankList(List<BankBean> response, int resultCode) {
						  if(response != null && response.size() > 0) {
							 startActivity(UnicomRechargeActivity.class);
						  }else {   //若没有填加银行卡，就去提示填加
							 promptBindBankCard();
				          }
					   }
					});
				 }catch (Exception e) {
					Logger.logException(e);
				}
			  }else {
				 startActivity(LoginActivity.class);  //没登陆去登录
			  }
			  break;
		   case R.id.tvRight_title_bar:
			   startActivity(SystemSettingActivity.class);   //系统设置
			   break;
		 }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are matched by their displayed title string, so a title that matches no case
		// leaves the tap doing nothing.
		String title = (String) adapter.getItem(position);
		Class<?> toClass = null;
		
		switch(title) {
		  case "资金明细":   //资金明细
			  toClass = isLoggedIn ? MoneyDetailActivity.class : LoginActivity.class ;
			  break;
		  case "推广赚钱":   //推荐赚钱
			  toClass = isLoggedIn ? MarketingActivity.class : LoginActivity.class;
			  break;
		  case "银行卡":    //银行卡
			  // Bank card starts its screen from the async callback and leaves toClass null. A
			  // non-empty list opens BankcardActivity; a null or empty one goes straight to
			  // AddBankCardActivity, without the dialog that recharge uses.
			  if(isLoggedIn) {
				 try {
				     ApiService.queryFetchBankCards(new ResponseCallback<List<BankBean>>() {
							@Override
							public void onResponse(List<BankBean> banks, int code) {
							  handleBankList(banks, code);
							}
							
							@SuppressWarnings("unchecked")
							public void handleBankList(List<BankBean> response, int resultCode) {
							  if(response != null && response.size() > 0) {
								 startActivity(BankcardActivity.class);
							  }else {   //若没有填加银行卡，就去填加
								  startActivity(AddBankCardActivity.class);
					          }
						   }
						});
				 }catch (Exception e) {
					Logger.logException(e);
				}
			  }else {
				 startActivity(LoginActivity.class);  //没登陆去登录
			  }
			  break;
		  case "我的优惠券":   //我的优惠券
			  toClass = isLoggedIn ? MyCouponActivity.class : LoginActivity.class;
			  break;
		  case "信息中心":     //消息中心
			  toClass = isLoggedIn ? MessageListActivity.class : LoginActivity.class;
			  break;
		  case "设置":        //系统设置
			  // Settings is the only menu entry that opens without a login.
			  toClass = SystemSettingActivity.class;
			  break;
		  case "个人资料":   //个人资料
			  toClass = isLoggedIn ? UserSettingActivity.class : LoginActivity.class;
			  break;
		}
		// Unmatched titles and the bank card case leave toClass null, so nothing more is started
		// here.
		if(toClass != null) {
			startActivity(toClass);
		}
	}
	
	/**
	 * Maps broadcast action strings to presenter reloads. Login success and logout both re-query
	 * the login state, and unknown actions are ignored.
	 */
	public void onBroadcastAction(String action) {
		
		switch(action) {
		  case "com.sellavan.stock.ACTION_LOGIN_SUCCESS":  //登陆成功的广播
			  presenter.refreshLoginState();  //更新登陆状态
			  break;
		  case "com.sellavan.stock.ACTION_REFRESH_PORTRAIT":    //刷新头像的广播
			  presenter.loadAvatar();
			  break;
		  case "com.sellavan.stock.ACTION_REFRESH_NICKNAME":     //刷新用户名的广播
			  presenter.loadNickname();
			  break;
		  case "com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE":   //刷新账户余额的广播
			  presenter.loadBalance();
			  break;
		  case "com.sellavan.stock.ACTION_EXIT_ACCOUNT":     //退出登陆的广播
			  presenter.refreshLoginState();  //更新登陆状态
			  break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The balance is reloaded on every resume, so it is current again after returning from
		// another screen.
		presenter.loadBalance();
	}
}
