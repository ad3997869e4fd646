/*
 * Hosts picture browsing in one container: initData places a ShowPictureFragment there, and
 * replaceFragment swaps in another fragment with slide animations.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.ShowPictureFragment;

public class ShowPictureActivity extends BaseActivity {

	private FragmentManager fragmentManager;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_picture);
	}

	@Override
	protected void initData() {
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.fl_container_activity_show_picture, new ShowPictureFragment())
				.commit();
	}

	/**
	 * Adds to the back stack so Back restores the previous fragment with the reverse slide.
	 * fragmentManager is set in initData, which must run first.
	 */
	public void replaceFragment(Fragment fragment) {
		fragmentManager.beginTransaction()
				.addToBackStack(null)
				.setCustomAnimations(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit,
						R.anim.anim_translate_left_to_right_enter, R.anim.anim_translate_left_to_right_exit)
				.replace(R.id.fl_container_activity_show_picture, fragment)
				.commit();
	}
}
