/*
 * Binds message records to simple rows of message text and send time, using the application
 * instance as the context for inflating rows and resolving colors. Type and list are set
 * separately, and setMessages does not refresh the view, so callers must call notifyDataSetChanged
 * after it.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.MessageBean;
import com.sellavan.stock.util2.ViewUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageBean.ListBean> messages;
    private int messageType;

    public MessageListAdapter() {
        context = MyApp.instance;
        inflater = LayoutInflater.from(context);
    }

    public void setMessageType(int messageType) {
        // Type 3 shows the message text in the light color and any other type in the dark color;
        // the send time is always light.
        this.messageType = messageType;
    }

    public void setMessages(List<MessageBean.ListBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_message, null);

        TextView content = ViewUtils.findViewCached(convertView, R.id.tv_content_item_message);
        TextView sendTime = ViewUtils.findViewCached(convertView, R.id.tv_send_time_item_message);
        MessageBean.ListBean bean = messages.get(position);
        if (messageType == 3)
            content.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));
        else
            content.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark));
        sendTime.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));
        // Longer times are cut at the last dot, so a 23-character yyyy-MM-dd HH:mm:ss.SSS value
        // becomes its first 19 characters; values of 19 characters or fewer are shown as they are.
        if (bean.SendTime.length() > 19)
            sendTime.setText(bean.SendTime.substring(0, bean.SendTime.lastIndexOf(".")));
        else
            sendTime.setText(bean.SendTime);
        content.setText(bean.MessageName);

        return convertView;
    }
}
