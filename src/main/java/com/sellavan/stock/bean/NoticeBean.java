/*
 * Plain serializable holder for one notice message, with public fields for title, send time,
 * status, name, content and id.
 */
package com.sellavan.stock.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    public String Title;
    public String Send_time;
    public int Message_status;
    public String Message_name;
    public String Content;
    public String Id;

    @Override
    public String toString() {
        // Id is the one field left out of this string.
        return "NoticeBean{" +
                "Title='" + Title + '\'' +
                ", Send_time='" + Send_time + '\'' +
                ", Message_status=" + Message_status +
                ", Message_name='" + Message_name + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
