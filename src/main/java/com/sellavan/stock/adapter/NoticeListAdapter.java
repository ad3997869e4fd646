/*
 * Binds notices to rows of title and send time, caching both TextViews in a holder stored in the
 * row's tag. The list is fixed at construction. A status of 3 shows both texts in the light color;
 * any other status uses the dark color.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.NoticeBean;
import com.sellavan.stock.util2.ViewUtils;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private List<NoticeBean> notices;
    private Context context;


    public NoticeListAdapter(Context context, List<NoticeBean> notices) {
        this.context = context;
        this.notices = notices;
    }


    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id are not used here, and both return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = View.inflate(context, R.layout.item_notice, null);
            // These lookups happen only when a row is inflated; recycled rows reuse the holder
            // from getTag.
            holder.title = ViewUtils.findViewCached(convertView, R.id.tv_title_item_notice);
            holder.sendTime = ViewUtils.findViewCached(convertView, R.id.tv_send_time_item_notice);
            convertView.setTag(holder);

        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        NoticeBean bean = notices.get(position);
        holder.title.setText(bean.Title);
        String timeStr;
        // Times longer than 19 characters are cut at the last dot, so a yyyy-MM-dd HH:mm:ss.SSS
        // value becomes its 19-character prefix; shorter times are shown whole.
        if (bean.Send_time.length() > 19) {
            timeStr = bean.Send_time.substring(0, bean.Send_time.lastIndexOf("."));
            holder.sendTime.setText(timeStr);
        } else {
            holder.sendTime.setText(bean.Send_time);
        }
        if (bean.Message_status == 3) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));
            holder.sendTime.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark));
            holder.sendTime.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark));
        }
        return convertView;
    }

    public class NoticeViewHolder {
        public TextView title;
        public TextView sendTime;
    }
}
