/*
 * Switches between two message list fragments, unread (type 2) and read (type 3), in one container
 * driven by a radio group. The unread fragment is added when the views are set up, and the read
 * fragment is created the first time its button is checked. Each later switch hides both fragments
 * and shows the chosen one, so neither is recreated once it has been added.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.MessageListFragment;

/**
 * 消息列表界面<br>
 */

public class MessageListActivity extends BaseActivity {

	@Bind(R.id.ivLeft_title_bar)
	ImageView mIvLeftTitleBar;
	@Bind(R.id.rb_unread)
	RadioButton mRbUnread;
	@Bind(R.id.rb_read)
	RadioButton mRbRead;
	@Bind(R.id.rg_message_type)
	RadioGroup mRgMessageType;
	@Bind(R.id.rl_message_list_container)
	RelativeLayout mRlMessageListContainer;
	/**
	 * Each fragment is added under one of these tags so it can be found in the container by name.
	 */
	public static final String UNREAD_FRAGMENT_TAG = "unreadFragment";
	public static final String READ_FRAGMENT_TAG = "readFragment";
	private MessageListFragment unreadFragment;
	private MessageListFragment readFragment;
	private FragmentManager fragmentManager;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_message_list);
	}

	@Override
	protected void initViews() {
		mIvLeftTitleBar.setVisibility(View.VISIBLE);

		// Only the unread list is added here; readFragment stays null until its button is checked.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		unreadFragment = new MessageListFragment();
		unreadFragment.setType(2);
		ft.add(R.id.rl_message_list_container, unreadFragment, UNREAD_FRAGMENT_TAG);
		ft.commit();
	}

	@Override
	protected void initListeners() {
		mIvLeftTitleBar.setOnClickListener(this);
		mRgMessageType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 先隐藏掉所有的fragment
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Hiding both first leaves at most one fragment visible, and the null checks skip
				// a fragment that has not been created yet.
				if (readFragment != null) {
					transaction.hide(readFragment);
				}
				if (unreadFragment != null) {
					transaction.hide(unreadFragment);
				}

				switch (checkedId) {
					case R.id.rb_unread:
						// A newly added fragment is visible already, so show is only needed for
						// one added earlier.
						if (unreadFragment == null) {
							unreadFragment = new MessageListFragment();
							unreadFragment.setType(2);
							transaction.add(R.id.rl_message_list_container, unreadFragment, UNREAD_FRAGMENT_TAG);
						} else {
							transaction.show(unreadFragment);
						}
						break;
					case R.id.rb_read:
						if (readFragment == null) {
							readFragment = new MessageListFragment();
							readFragment.setType(3);
                            transaction.add(R.id.rl_message_list_container, readFragment, READ_FRAGMENT_TAG);
                        } else {
                            transaction.show(readFragment);
                        }
                        break;
				}
				// A single commit applies the hides and the show or add together.
				transaction.commit();
			}
        });
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft_title_bar:
				this.finish();
				break;
		}
	}

}
