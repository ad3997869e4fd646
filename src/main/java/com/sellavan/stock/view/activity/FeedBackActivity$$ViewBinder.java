/*
 * Binds the feedback screen's views into FeedBackActivity fields by resource id and forwards taps
 * on the back arrow, the hotline text and the submit view to its onClick. bind must run after the
 * layout is set. unbind clears the six fields that bind assigned.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout that
    // drops any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // ButterKnife's debouncing listener ignores repeat taps in the same frame, then hands the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.et_content_activity_feedback, "field 'etContentActivityFeedback'");
    target.etContentActivityFeedback = finder.castView(view, R.id.et_content_activity_feedback, "field 'etContentActivityFeedback'");
    view = finder.findRequiredView(source, R.id.tv_text_length_activity_feedback, "field 'tvTextLengthActivityFeedback'");
    target.tvTextLengthActivityFeedback = finder.castView(view, R.id.tv_text_length_activity_feedback, "field 'tvTextLengthActivityFeedback'");
    view = finder.findRequiredView(source, R.id.et_contact_info_activity_feedback, "field 'etContactInfoActivityFeedback'");
    target.etContactInfoActivityFeedback = finder.castView(view, R.id.et_contact_info_activity_feedback, "field 'etContactInfoActivityFeedback'");
    view = finder.findRequiredView(source, R.id.tv_contact_server_client_activity_feedback, "field 'tvContactServerClientActivityFeedback' and method 'onClick'");
    target.tvContactServerClientActivityFeedback = finder.castView(view, R.id.tv_contact_server_client_activity_feedback, "field 'tvContactServerClientActivityFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_submit_activity_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.etContentActivityFeedback = null;
    target.tvTextLengthActivityFeedback = null;
    target.etContactInfoActivityFeedback = null;
    target.tvContactServerClientActivityFeedback = null;
  }
}
