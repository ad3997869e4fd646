/*
 * Shows a list of crash reports, one row per ListBean. The owner replaces the whole list through
 * setReports, which redraws the list. getView fills each row's platform, time and report text, and
 * wires two labels to showCopyDialog. That dialog's Copy button puts the device or app info on the
 * clipboard and confirms with a toast.
 */
package com.sellavan.stock.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.CrashReportBean;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.customview.ExpandableTextView;
import com.sellavan.stock.view.customview.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CrashReportAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any data arrives; setReports keeps the caller's
     * list itself, so it must not be null.
     */
    private List<CrashReportBean.ListBean> reports;

    private Activity activity;

    public CrashReportAdapter(Activity activity){
        this.activity = activity;
        reports = new ArrayList<>();
    }

    public void setReports(List<CrashReportBean.ListBean> reports){
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a new row is inflated only when there is none to reuse, and every
        // field below is overwritten so no text from an earlier report stays.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_crash_report,null);
        }

        TextView tvAppType = ViewUtils.findViewCached(convertView, R.id.tv_app_type_item_crash_report);

        TextView tvTime = ViewUtils.findViewCached(convertView, R.id.tv_time_item_crash_report);

        ExpandableTextView tvContent = ViewUtils.findViewCached(convertView, R.id.tv_content_item_crash_report);

        TextView tvDeviceInfo = ViewUtils.findViewCached(convertView, R.id.tv_device_info_item_crash_report);

        TextView tvAppInfo = ViewUtils.findViewCached(convertView, R.id.tv_app_info_item_crash_report);

        // AppType must be non-null; any value containing "ios" in any letter case, such as "iOS"
        // or "IOS9", shows iOS, and every other value shows Android.
        final CrashReportBean.ListBean bean = reports.get(position);

        //AppType--设备类型(Android,ios)
        if (bean.AppType.toLowerCase().contains("ios")){
            tvAppType.setText("平台：iOS");
        }else{
            tvAppType.setText("平台：Android");
        }

        //时间
        tvTime.setText("时间："+ bean.CreateTime);

        //内容
        if (StringUtils.isEmptyOrNull(bean.crashReport)){
            tvContent.setText("内容：");
        }else{
            // Turns each two-character backslash-n sequence stored in the report into a real line
            // break, so a report sent as a\nb shows on two lines; an empty or null report shows
            // only the label.
            tvContent.setText("内容：\n"+ bean.crashReport.replace("\\n","\n"));
        }

        //设备信息
        tvDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are set again on every bind so they capture this row's bean, not
                // the one a recycled row showed before; empty info opens nothing.
                if (!StringUtils.isEmptyOrNull(bean.DeviceInfo)){
                    showCopyDialog(bean.DeviceInfo,"设备信息");
                }
            }
        });

        //版本信息
        tvAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmptyOrNull(bean.AppInfo)){
                    showCopyDialog(bean.AppInfo,"版本信息");
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a dialog holding the text in a plain TextView; Copy copies that view's text, and the
     * toast names what was copied using title, e.g. 设备信息已经复制到剪切板.
     */
    private void showCopyDialog(String content, final String title){
        final TextView textView = new TextView(activity);
        textView.setText(content);
        textView.setTextColor(ContextCompat.getColor(activity,R.color.text_color_333333));

        MessageDialog dialog = new MessageDialog(activity);
        dialog.setView(textView)
                .setPositiveButton("复制", new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog dialog) {
                        StringUtils.copyToClipboard(activity, textView.getText().toString());
                        ToastUtils.showToast(title+"已经复制到剪切板");
                    }
                }).showDialog();
    }

}
