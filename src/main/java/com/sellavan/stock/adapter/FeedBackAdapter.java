/*
 * Lists user feedback entries in a list view, one ListBean per row, with labelled platform, time,
 * content and contact fields. setData swaps in a new list and triggers a rebind, and getView
 * reuses or inflates each row before filling it. Tapping the device or app info of a row opens a
 * dialog showing that text, whose button copies it to the clipboard and confirms with a toast.
 */
package com.sellavan.stock.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.FeedBackBean;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.customview.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {
    private Activity activity;
    private List<FeedBackBean.ListBean> feedbacks;

    /**
     * Starts with an empty list, so getCount is zero until setData is called.
     */
    public FeedBackAdapter(Activity activity) {
        this.activity = activity;
        feedbacks = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and asks the list view to redraw from it.
     */
    public void setData(List<FeedBackBean.ListBean> feedbacks) {
        this.feedbacks = feedbacks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.item_feedback, null);
        final TextView tvAppType = ViewUtils.findViewCached(convertView, R.id.tv_app_type_item_feedback);
        final TextView tvTime = ViewUtils.findViewCached(convertView, R.id.tv_time_item_feedback);
        final TextView tvContent = ViewUtils.findViewCached(convertView, R.id.tv_content_item_feedback);
        final TextView tvContact = ViewUtils.findViewCached(convertView, R.id.tv_contact_info_item_feedback);
        TextView tvDevice = ViewUtils.findViewCached(convertView, R.id.tv_device_info_item_feedback);
        TextView tvAppInfo = ViewUtils.findViewCached(convertView, R.id.tv_app_info_item_feedback);


        final FeedBackBean.ListBean bean = feedbacks.get(position);
        // The check ignores case, so any AppType containing "ios", such as "iOS" or "IOS", shows
        // iOS. Every other value, including an empty one, shows Android.
        if (bean.AppType.toLowerCase().contains("ios")) {
            tvAppType.setText("平台：iOS");
        } else {
            tvAppType.setText("平台：Android");
        }
        tvTime.setText("时间：" + bean.CreateTime);
        // Empty or null content still prints the label, so the row keeps its heading.
        if (StringUtils.isEmptyOrNull(bean.FeedBackContent)) {
            tvContent.setText("内容：");
        } else {
            tvContent.setText("内容：" + bean.FeedBackContent);
        }
        if (!StringUtils.isEmptyOrNull(bean.ContactInfo) && TextUtils.isDigitsOnly(bean.ContactInfo)) {
            tvContact.setText("联系电话：" + bean.ContactInfo);
        } else {
            tvContact.setText("联系电话：匿名");
        }

        // Listeners are set again on every bind, so a recycled row acts on the bean it currently
        // shows. A tap does nothing when the info is empty or null.
        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmptyOrNull(bean.DeviceInfo))
                    showCopyMenu(bean.DeviceInfo, "设备信息");
            }
        });
        tvAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmptyOrNull(bean.AppInfo))
                    showCopyMenu(bean.AppInfo, "版本信息");
            }
        });
        return convertView;
    }

    // Shows the text in a dialog whose button copies it to the clipboard
    private void showCopyMenu(final String text, final String title) {
        final TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_333333));
        // The dialog has a single copy button, and title only serves to name what was copied in
        // the confirmation toast.
        new MessageDialog(activity)
                .setView(textView)
                .setPositiveButton("复制", new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, MessageDialog dialog) {
                        // Reads back the text from the dialog's own TextView, which holds the same
                        // string passed in as text.
                        StringUtils.copyToClipboard(activity, textView.getText().toString());
                        ToastUtils.showToast(title + "已经复制到剪切板");
                    }
                }).showDialog();
    }
}
