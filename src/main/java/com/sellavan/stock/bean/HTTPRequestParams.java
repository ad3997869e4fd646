package com.sellavan.stock.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Envelope for every request: header fields plus data, which carries the payload for the method
 * named in methodName. buildParams turns the whole envelope into the request body.
 */
public class HTTPRequestParams {

    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();// 请求体中带有的特殊字符串不会被转译

    public String version;     //版本号
    public String token;       //令牌
    public String device;      //设备（A:Android I:IOS）
    public String timeStamp;   //时间戳（精确到毫秒）
    public String methodName;  //方法名：Json?method
    public String agentCode;   //代理商代码
    public String sign;        //验签
    /**
     * Declared as Object, so Gson serializes data by its runtime type. A DataBean puts its own
     * fields in here.
     */
    public Object data;        //数据，每个方法都不一样

    public HTTPRequestParams() {

    }

    /**
     * 请求时的数据实体
     */
    public static class DataBean {

        /**
         * One set of fields shared by all methods; each call sets only what it needs. Every field
         * is a reference type, so unset ones stay null and the default Gson leaves them out of the
         * body. A primitive field would send its 0 or false in every request.
         */
        public String Contract;     //合约代码
        public Integer Page;
        public Integer PageIndex;   //页码，从1开始
        public Integer Count;       //请求记录条数
        public String UserName;     //用户名
        public String Password;     //密码
        public Integer PageSize;

        public Integer IsBuy;        //1:涨 2:跌
        public Double Price;
        public Integer Volume;
        public Double StopProfit;   //止盈
        public Double StopLoss;     //止损

        public String Pic;          //图片
        public Integer Type;        //图片类型
        public String TokenId;      //身份证丢失时的值的到
        public String deviceInfo;       //设备信息
        public String crashInfo;       //异常数据
        public String appInfo;       //手机应用信息
        public String Mobile;       //手机号码
        public String NickName;     //昵称
        public String Id;           //id 用来获取详情页
        public String MobilePhone;  //手机号
        public String Gender;       //性别
        public String Account;      //账号
        public Integer CodeType;    //识别码(1:mid 2:deviceId)

        public String VCode;        //验证码
        public String PayPwd;       //交易密码
        public String NewPassword;  //新登陆密码
        public String IdCard;       //身份证号
        public String RealName;     //姓名
        public Double Money;        //金额
        public String EnterChannel; //入口渠道
        public Integer TradeType;   //交易类型（11入金，12出金）
        public Integer BankType;    //银行类型（汇付枚举值）
        public Integer MaxId;       //最大交易id
        public Integer PicType;     //图片类型

        public String OrgLoginPassword;

        public String NewLoginPassword;

        public String MobileVCode;

        public String NewVCode;

        public String LoginPassword;

        public Integer ClientType;

        public String Mail;

        public String Province;     //省
        public String City;         //市
        public String TimeType;     //时段

        public String InviteCode;   //邀请码
        public String InvestUserId;

        public String OrderId;   //订单ID

        public String StartTime;   //开始时间

        public Integer LastUserId;  // 0：默认为第一次，非0 ：传入列表中最后一个用户ID

        public Integer MessageType; // 消息类型 101 聊天消息 1 平台
        public Integer MessageStatus; // 消息阅读状态 0 未读 1 已读
        public Integer AccountType; // 账户类型 1虚拟2真实
        public String Commodity;    //商品代码
        public Integer Vol;    //平台编号
        public Double ChangeMoney;  // 资金变动金额
        public Double TradeMoney;   //成交资金
        public Integer Day;    // 资金变动日期天数 0：当天 7：近7天（即不包含当天） 30：近30天（即不包含当天）

        public String OrgMobilePhone;
        public String OrgVCode;
        public String NewMobilePhone;

        public String CardMobile;  //卡预留手机号
        public String CardNo;      //卡号
        public String BankProvName;//开卡省份
        public String BankProvID;
        public String BankCityName;//开卡城市
        public String BankCityID;
        public String DetailBankName;//开卡行
        public String BankName;//银行名称
        public String CardCode;//银行卡绑定认证码

        public String IDCard;  //身份证

        public String BankNo;//银行唯一标识

        public String OrgPayPassword;
        public String txn_amt;
        public String AppType;
        public String AppInfo;       //app信息
        public String DeviceInfo;    //设备信息
        public String FeedBackContent; //反馈信息
        public String ContactInfo;   //联系方式

        public Integer  Flag;  //推广商区分  -1:所有、 0自己、 1 直接推广商、2间接推广商(含三级)、3 邀请用户
        public String  ConfirmCardNo;  //确认卡号

        public String biz_type;   //  订单类型
        public Integer total_fee;  //  订单金额
        public String ExtendName;//  渠道名称
        public String id_card;
        public String id_holder;
        public String mobile;
        public String code;
        public Integer TaskType  ; //  10动态 20自拍 30签约 40追加保证金

        public String SmsId;//  SMSID
        public String SmsData;   //  SMSDATA
        public Integer LossType  ; //0:无止损  1:止损
        public Integer FloatUnit;    //  浮动单位: 1:AB-B基差 2:货币 3:点
        public Double FloatLossPrice;  //  浮动止损
        public Integer CouponId;    //优惠券id
        public Integer CouponStatus; //优惠券状态
        public String CashId;

        public Integer CommodityType; //商品类型：0 标准 1迷你
        public String ChannelId  ;  // 渠道ID（IOS-AppStore=101）

        public String CommandCash; // 代金券
        public String BeginTime; //开始日期
        public String EndTime; //结束日期
        public Integer TerminalType; //交易端类型 :PC = 1  MOBILE = 2
        public String TerminalNumber;

        /**
         * Gson writes a byte array as a JSON array of numbers, one number per byte.
         */
        public byte[] PicBytes;//用户拍照的图片

        public String PayPassword;//支付密码

        public Integer SchemeSort;//方案的序号

        public String ShareType;//分享类型 1：概览 2：存钱罐
        public String ShareTitle;//分享审核通过的标题

        public String CommCode;  // 商品代码


        public DataBean() {
        }

        /**
         * Serializes only this DataBean with the shared gson. buildParams serializes the whole
         * envelope.
         */
        public String toGsonString() {
            return gson.toJson(this);
        }
    }

    /**
     * 创建用的方法，便可以自己填写
     */
    public String buildParams() {
        // data is nested as a JSON object, and null header fields are left out just as in
        // DataBean.
        return gson.toJson(this);

    }

}
