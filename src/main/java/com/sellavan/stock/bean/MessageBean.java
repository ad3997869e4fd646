package com.sellavan.stock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class MessageBean implements Serializable {

    /**
     * Total : 4
     * DataList : [{"Id":"49","MessageContent":"恭喜","MessageDesc":"赚取10W万元","MessageName":"恭喜1","MessageStatus":1,"MessageType":101,"MessageTypeName":"聊天消息","MessageUrl":"go.com","SendTime":"2016/8/25 15:34:39"},{"Id":"50","MessageContent":"恭喜","MessageDesc":"赚取1000元","MessageName":"恭喜2","MessageStatus":0,"MessageType":101,"MessageTypeName":"聊天消息","MessageUrl":"go123.com","SendTime":"2016/8/25 15:34:53"},{"Id":"60","MessageContent":"1","MessageDesc":"2","MessageName":"abcd","MessageStatus":0,"MessageType":10,"MessageTypeName":"系统公告","MessageUrl":"http://","SendTime":"2016/8/26 17:11:36"},{"Id":"61","MessageContent":"","MessageDesc":"111","MessageName":"", "MessageStatus":0, "MessageType":101, "MessageTypeName":"聊天消息", "MessageUrl":"http://", "SendTime":"2016/8/26 17:13:10"}]
     */


    public Integer Total;               //总消息
    public List<ListBean> DataList;

    public static class ListBean {
        /**
         * Id # int # 消息ID
         * MessageContent # string # 消息内容
         * MessageDesc # string # 消息描述
         * MessageName # string # 消息名称
         * MessageStatus # int # 消息状态 0未读 1 已读
         * MessageType # int # 消息类型 (10:平台消息 20:盈亏消息 101:聊天消息)
         * MessageTypeName # string # 消息类型名
         * MessageUrl # string # 消息地址
         * SendTime # string # 发送时间
         */


        public int Id;
        public int MessageStatus;
        public String MessageContent;
        public String MessageDesc;
        public String MessageName;
        public String MessageTypeName;
        public String MessageUrl;
        public String SendTime;
        public int MessageType;


    }
}
