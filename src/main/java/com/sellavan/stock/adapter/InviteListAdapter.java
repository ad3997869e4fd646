/*
 * Lists invited users with a name, a masked phone number, volume, contribution money and
 * registration day, bound through a view holder kept in each row's tag. The list arrives later
 * through setInvites, which also refreshes the view; until then the adapter reports no rows.
 */
package com.sellavan.stock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.MyUserInviteListBean;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.activity.MyInviteListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InviteListAdapter extends BaseAdapter {
    List<MyUserInviteListBean> invites;
    private MyInviteListActivity activity;
    /**
     * RegTime is parsed with the full timestamp pattern and printed again with the day-only
     * pattern, which drops the time of day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InviteListAdapter(MyInviteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return invites != null ? invites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // This list uses neither item nor id, and both return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a RegTime that fails to parse is caught; it is logged, and the row is returned with
        // the other fields bound and its time text left as it was.
        try {
            InviteViewHolder holder;
            if (convertView != null) {
                holder = (InviteViewHolder) convertView.getTag();
            } else {
                holder = new InviteViewHolder();
                convertView = View.inflate(activity, R.layout.item_my_invite_list, null);
                holder.userName = (TextView) convertView.findViewById(R.id.tv_username_item_my_invite_list);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone_item_my_invite_list);
                holder.lot = (TextView) convertView.findViewById(R.id.tv_lot_item_my_invite_list);
                holder.contribution = (TextView) convertView.findViewById(R.id.tv_contribution_item_my_invite_list);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time_item_my_invite_list);
                convertView.setTag(holder);
            }
            MyUserInviteListBean bean = invites.get(position);
            holder.userName.setText(bean.UserName);
            String mobile = bean.Mobile;
            // Keeps the first three characters and everything from index 7 on, so an eleven-digit
            // 12345678901 shows as 123****8901; Mobile needs at least seven characters.
            holder.phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
            holder.lot.setText(String.valueOf(bean.Vol));
            holder.contribution.setText(String.valueOf(bean.Money));
            Date date = timeFormat.parse(bean.RegTime);
            holder.time.setText(dateFormat.format(date));
        } catch (ParseException e) {
            Logger.logException(e);
        }
        return convertView;
    }

    public void setInvites(List<MyUserInviteListBean> invites) {
        // Keeps the caller's list itself, not a copy, and redraws.
        this.invites = invites;
        notifyDataSetChanged();
    }

    public class InviteViewHolder {
        TextView userName;
        TextView phone;
        TextView lot;
        TextView contribution;
        TextView time;
    }
}
