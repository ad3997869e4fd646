/*
 * Wraps the client's server actions as static methods that each make exactly one call to
 * RequestHelper.postRequest, passing an action name, a request bean, a boolean flag and the
 * caller's ResponseCallback. Most methods create a new HTTPRequestParams.DataBean, copy their
 * arguments into named fields, and sometimes add a fixed terminal type or device values from
 * CommonUtils and FMAgent. sendTest passes the caller's bean through unchanged, and
 * getRealNameInfo and logout pass null instead of a bean. Every method returns void, so results
 * reach the caller only through the callback. Any exception thrown while the bean is built or the
 * request is posted goes back to the caller through the throws clause.
 */
package com.sellavan.stock.network;

import android.os.Handler;
import android.os.Looper;

import cn.fraudmetrix.android.FMAgent;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.util2.CommonUtils;

/**
 * Has no instances or per-call fields, so concurrent calls share nothing except the static
 * handler. Each request's data lives only in the bean that its method creates.
 */
public class ApiService {
    /**
     * Built from Looper.getMainLooper(), so anything posted to this handler runs on the Android
     * main thread no matter which thread the post comes from. It is created once, when the class
     * is first loaded.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The bean is handed over exactly as the caller built it, so the caller decides which fields
     * are set. The flag is false.
     */
    public static void sendTest(HTTPRequestParams.DataBean data,
                                ResponseCallback callBack) throws Exception {
        RequestHelper.postRequest("TestAction", data, false, callBack);
    }

    /**
     * Sends the registration fields along with two device values that the caller does not supply.
     * TerminalType is fixed at 3, and TokenId comes from FMAgent using the MyApp.instance object.
     * The terminal number, however, is taken from the caller here, while sendPhoneVCode and
     * checkVCode read it from CommonUtils.getDeviceId().
     */
    public static void register(String mobilePhone, String mobileVCode,
                                String inviteCode, String loginPassword, String enterChannel,String terminalNumber,
                                ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MobilePhone = mobilePhone;
        dataBean.MobileVCode = mobileVCode;
        dataBean.InviteCode = inviteCode;
        dataBean.LoginPassword = loginPassword;
        dataBean.EnterChannel = enterChannel;
        dataBean.TerminalType = 3;
        dataBean.TerminalNumber = terminalNumber;
        // FMAgent is called before anything is posted. If getting the token throws, no request is
        // sent and the exception reaches the caller.
        dataBean.TokenId = FMAgent.getDeviceToken(MyApp.instance);
        RequestHelper.postRequest("UserRegAction", dataBean, false, callBack);
    }

    /**
     * The phone number goes in Mobile, not MobilePhone. The code type is sent as vCode.getValue().
     * The terminal number comes from CommonUtils.getDeviceId(), and TokenId comes from FMAgent,
     * just as in register.
     */
    public static void sendPhoneVCode(String destMobile,
                                      VerifyCode vCode,
                                      ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Mobile = destMobile;
        // A null vCode throws NullPointerException here, before any request is built or sent.
        dataBean.CodeType = vCode.getValue();
        dataBean.TerminalNumber = CommonUtils.getDeviceId();
        dataBean.TokenId = FMAgent.getDeviceToken(MyApp.instance);
        // This is the only method that computes the flag. It is false for VerifyCode.REGISTER and
        // VerifyCode.LOGIN_PWD and true for any other code type, so a code requested for
        // registration posts with false while other purposes post with true.
        RequestHelper.postRequest("PhoneVCodeAction", dataBean,
                vCode != VerifyCode.REGISTER && vCode != VerifyCode.LOGIN_PWD,
                callBack);
    }

    /**
     * Posts to the same CheckVcodeAction as checkVCodeByMobile, but with a different set of
     * fields. This one sets Mobile, VCode and a device-derived TerminalNumber. That method sets
     * MobilePhone and MobileVCode and sends no terminal number.
     */
    public static void checkVCode(String destMobile,
                                  VerifyCode vCode, String mobileVCode, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Mobile = destMobile;
        dataBean.CodeType = vCode.getValue();
        dataBean.VCode = mobileVCode;
        dataBean.TerminalNumber = CommonUtils.getDeviceId();
        RequestHelper.postRequest("CheckVcodeAction", dataBean, false, callBack);
    }

    /**
     * This is the full form of adding a card. Province and city go in as IDs (BankProvID,
     * BankCityID), and the confirmation card number is sent as its own field, so any match check
     * between the two numbers happens outside this method. It posts with the flag false, while
     * addBankCardSimple, which uses the same action name, posts with true.
     */
    public static void addBankCard(String userName, String bankName,
                                   String bankProvID, String bankCityID, String detailBankName, String cardNo,
                                   String confirmCardNo, String idCard,
                                   String mobilePhone, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.UserName = userName;
        dataBean.BankName = bankName;
        dataBean.BankProvID = bankProvID;
        dataBean.BankCityID = bankCityID;
        dataBean.DetailBankName = detailBankName;
        dataBean.CardNo = cardNo;
        dataBean.ConfirmCardNo = confirmCardNo;
        dataBean.IdCard = idCard;
        dataBean.MobilePhone = mobilePhone;
        RequestHelper.postRequest("UserAddBankCardAction", dataBean, false, callBack);
    }

    /**
     * Only PicType is set. The int parameter means the field is never null.
     */
    public static void getPic(int picType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.PicType = picType;
        RequestHelper.postRequest("GetPicAction", dataBean, false, callBack);
    }

    /**
     * Uses the same UserAddBankCardAction as addBankCard but leaves out the branch, province, city
     * and confirmation fields, and posts with the flag true instead of false.
     */
    public static void addBankCardSimple(String userName, String bankName,
                                         String cardNo, String idCard,
                                         String mobilePhone, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.UserName = userName;
        dataBean.BankName = bankName;
        dataBean.CardNo = cardNo;
        dataBean.IdCard = idCard;
        dataBean.MobilePhone = mobilePhone;
        RequestHelper.postRequest("UserAddBankCardAction", dataBean, true, callBack);
    }


    /**
     * Passes null where other methods pass a bean. Along with logout, it is one of two methods
     * that post no request body object at all.
     */
    public static void getRealNameInfo(ResponseCallback callBack) throws Exception {
        RequestHelper.postRequest("QueryRealNameInfoAction", null, true, callBack);
    }

    /**
     * Sends a new bean with no fields set. The action name alone picks the operation, as in
     * fetchReward and getPromoteDetail.
     */
    public static void inviteUser(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QH_INVITE_USER_ACTION", dataBean, true, callBack);
    }

    public static void fetchReward(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QhFetchRewardAction", dataBean, true, callBack);
    }

    public static void getPromoteDetail(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QhPromoteDetailAction", dataBean, true, callBack);
    }

    /**
     * The picture travels as raw bytes in PicBytes, and the array reference is stored as given.
     * The ID number goes in the upper-case IDCard field, not the IdCard field that the bank card
     * methods use.
     */
    public static void addUserIdCard(String idCard, String realName,
                                     String gender, byte[] picBytes, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.IDCard = idCard;
        dataBean.RealName = realName;
        dataBean.Gender = gender;
        dataBean.PicBytes = picBytes;
        RequestHelper.postRequest("AddUserIDCardAction", dataBean, true, callBack);
    }

    /**
     * Sets exactly the same seven fields as recharge, and the two differ only in the action name.
     * This one mixes PascalCase bank fields with lower-case snake_case identity and amount fields,
     * and the amount is sent as a String (txn_amt).
     */
    public static void rechargeNoBank(String bankNo, String bankName,
                                      String biz_type, String id_card,
                                      String id_holder, String mobile,
                                      String txn_amt, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankNo = bankNo;
        dataBean.BankName = bankName;
        dataBean.biz_type = biz_type;
        dataBean.id_card = id_card;
        dataBean.id_holder = id_holder;
        dataBean.mobile = mobile;
        dataBean.txn_amt = txn_amt;
        RequestHelper.postRequest("UserRechargeNoBankAction", dataBean, true, callBack);
    }

    /**
     * Same fields as rechargeNoBank, posted to UserRechargeAction. A change to one field set
     * probably needs to be made in both methods.
     */
    public static void recharge(String bankNo, String bankName,
                                String biz_type, String id_card,
                                String id_holder, String mobile,
                                String txn_amt, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankNo = bankNo;
        dataBean.BankName = bankName;
        dataBean.biz_type = biz_type;
        dataBean.id_card = id_card;
        dataBean.id_holder = id_holder;
        dataBean.mobile = mobile;
        dataBean.txn_amt = txn_amt;
        RequestHelper.postRequest("UserRechargeAction", dataBean, true, callBack);
    }

    /**
     * The old and new passwords are sent as given. No check is made here that they differ or are
     * non-empty.
     */
    public static void updateLoginPassword(String orgLoginPassword, String newLoginPassword, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.OrgLoginPassword = orgLoginPassword;
        dataBean.NewLoginPassword = newLoginPassword;
        RequestHelper.postRequest("UpdateLoginPasswordAction", dataBean, true, callBack);
    }

    /**
     * accountType is an int, so AccountType is always filled in, unlike the nullable Integer
     * filters of the log queries below.
     */
    public static void queryAccountBalance(int accountType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.AccountType = accountType;
        RequestHelper.postRequest("QueryAccountBalanceAction", dataBean, true, callBack);
    }

    /**
     * All five filters are boxed Integers, so callers may pass null for any of them and the field
     * stays null. Paging here uses PageIndex, not Page.
     */
    public static void queryUserMessages(Integer messageStatus, Integer messageType,
                                         Integer clientType, Integer pageIndex,
                                         Integer pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MessageStatus = messageStatus;
        dataBean.MessageType = messageType;
        dataBean.ClientType = clientType;
        dataBean.PageIndex = pageIndex;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryUserMessageAction", dataBean, true, callBack);
    }

    /**
     * Identifies the message only by its String Id.
     */
    public static void updateMessage(String id, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Id = id;
        RequestHelper.postRequest("UserUpdateMessageAction", dataBean, true, callBack);
    }

    /**
     * Pages with PageIndex and PageSize, while queryMoneyDetail and queryFetchMoneyLog use Page.
     * Callers have to use whichever pair the action expects.
     */
    public static void queryTradeLog(String startTime, String endTime,
                                     Integer tradeType, Integer pageIndex, Integer pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.StartTime = startTime;
        dataBean.EndTime = endTime;
        dataBean.TradeType = tradeType;
        dataBean.PageIndex = pageIndex;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryAccountTradeLogAction", dataBean, true, callBack);
    }

    /**
     * Takes both a StartTime/EndTime range and a Day value, plus a trade type. It pages with Page,
     * not PageIndex.
     */
    public static void queryMoneyDetail(String startTime, String endTime,
                                        Integer day, Integer tradeType, Integer page,
                                        Integer pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.StartTime = startTime;
        dataBean.EndTime = endTime;
        dataBean.Day = day;
        dataBean.TradeType = tradeType;
        dataBean.Page = page;
        dataBean.PageSize = pageSize;

        RequestHelper.postRequest("QueryAccountMoneyDetailAction", dataBean, true, callBack);
    }

    /**
     * Unlike the other code checks, the code type is sent as codeType.toString() in the TimeType
     * field rather than codeType.getValue() in CodeType. A null codeType throws
     * NullPointerException before posting.
     */
    public static void checkSmsVCode(String mobilePhone, String mobileVCode,
                                     VerifyCode codeType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MobilePhone = mobilePhone;
        dataBean.MobileVCode = mobileVCode;
        dataBean.TimeType = codeType.toString();

        RequestHelper.postRequest("CheckSmsVcodeAction", dataBean, false, callBack);
    }

    /**
     * The field layout differs from checkVCode even though both post to CheckVcodeAction. Here the
     * number and code go in MobilePhone and MobileVCode, and no TerminalNumber is set.
     */
    public static void checkVCodeByMobile(String mobilePhone, String mobileVCode,
                                          VerifyCode codeType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MobilePhone = mobilePhone;
        dataBean.MobileVCode = mobileVCode;
        dataBean.CodeType = codeType.getValue();
        RequestHelper.postRequest("CheckVcodeAction", dataBean, false, callBack);
    }

    /**
     * Sends an empty bean with the flag true, while getRealNameInfo sends null for a related
     * query.
     */
    public static void getRealNameStatus(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QueryRealNameStatusAction", dataBean, true, callBack);
    }

    /**
     * Filters by date range and Day, and pages with PageIndex and PageSize. There is no trade type
     * filter.
     */
    public static void queryRechargeLog(String startTime, String endTime,
                                        Integer day, Integer pageIndex, Integer pageSize,
                                        ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.StartTime = startTime;
        dataBean.EndTime = endTime;
        dataBean.Day = day;
        dataBean.PageIndex = pageIndex;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryRechargeLogAction", dataBean, true, callBack);
    }

    /**
     * Same filter shape as queryRechargeLog, but it pages with Page rather than PageIndex.
     */
    public static void queryFetchMoneyLog(String startTime, String endTime,
                                          Integer day, Integer page, Integer pageSize,
                                          ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.StartTime = startTime;
        dataBean.EndTime = endTime;
        dataBean.Day = day;
        dataBean.Page = page;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryFetchmoneyLogAction", dataBean, true, callBack);
    }

    /**
     * Sends an empty bean. The list of fetch cards is picked by the action name alone. The
     * recharge-side list is queryRechargeBankCards.
     */
    public static void queryFetchBankCards(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QueryUserFetchBankCardListAction", dataBean, true, callBack);
    }


    /**
     * Posts with the flag false and the fixed TerminalType 3. The new password goes in
     * NewPassword, not the NewLoginPassword field that updateLoginPassword uses.
     */
    public static void resetPassword(String mobilePhone, String mobileVCode,
                                     String newPassword, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MobilePhone = mobilePhone;
        dataBean.MobileVCode = mobileVCode;
        dataBean.NewPassword = newPassword;
        dataBean.TerminalType=3;
        RequestHelper.postRequest("ResetPasswordAction", dataBean, false, callBack);
    }

    /**
     * The card number goes in CardNo and the amount in the boxed Double Money, so a null money is
     * stored as null instead of failing here. TerminalType is fixed at 3.
     */
    public static void fetchMoney(String card_no, Double money,
                                  String pay_pwd, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CardNo = card_no;
        dataBean.Money = money;
        dataBean.PayPwd = pay_pwd;
        dataBean.TerminalType = 3;
        RequestHelper.postRequest("UserFetchMoneyAction", dataBean, true, callBack);
    }

    /**
     * Sends the new pay password, the old one and an SMS code together with TerminalType 3. The
     * empty-or-null cases are left to the caller and the server.
     */
    public static void setPayPassword(String payPwd, String orgPayPassword,
                                      String mobileVCode, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.PayPwd = payPwd;
        dataBean.OrgPayPassword = orgPayPassword;
        dataBean.MobileVCode = mobileVCode;
        dataBean.TerminalType = 3;
        RequestHelper.postRequest("SetPayPasswordAction", dataBean, true, callBack);
    }

    /**
     * Carries two number/code pairs, one for the old phone and one for the new phone. Both codes
     * must be collected before this call.
     */
    public static void updateMobilePhone(String newMobilePhone, String orgMobilePhone,
                                         String newVCode, String orgVCode,
                                         ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.NewMobilePhone = newMobilePhone;
        dataBean.OrgMobilePhone = orgMobilePhone;
        dataBean.NewVCode = newVCode;
        dataBean.OrgVCode = orgVCode;
        dataBean.TerminalType = 3;
        RequestHelper.postRequest("UpdateMobilePhoneAction", dataBean, true, callBack);
    }

    /**
     * The avatar is passed as a String in Pic, unlike addUserIdCard, which sends raw bytes.
     */
    public static void uploadHeadAndName(String nickName, String extendName,
                                         String pic, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.NickName = nickName;
        dataBean.ExtendName = extendName;
        dataBean.Pic = pic;
        RequestHelper.postRequest("UploadHeadAndName", dataBean, true, callBack);
    }

    public static void bindEmail(String mail, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Mail = mail;
        RequestHelper.postRequest("UserBindEmailAction", dataBean, true, callBack);
    }

    /**
     * Needs both the card Id and an SMS code, so a code from sendPhoneVCode has to be obtained
     * first.
     */
    public static void deleteBankCard(String id, String mobileVCode,
                                      ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Id = id;
        dataBean.MobileVCode = mobileVCode;
        RequestHelper.postRequest("UserDeleteBankCardAction", dataBean, true, callBack);
    }

    /**
     * The password goes in PayPassword, while setPayPassword and fetchMoney use PayPwd.
     * TerminalType is fixed at 3.
     */
    public static void validatePayPassword(String payPassword,
                                           ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.PayPassword = payPassword;
        dataBean.TerminalType = 3;
        RequestHelper.postRequest("ValidatePayPwdAction", dataBean, true, callBack);
    }

    public static void isPayPasswordSet(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("IsPayPasswordAction", dataBean, true, callBack);
    }

    /**
     * Only CommandCash is sent. It is a String code, not an amount.
     */
    public static void exchangeCommandCoupon(String commandCash,
                                             ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CommandCash = commandCash;
        RequestHelper.postRequest("CommandCouponExchangeAction", dataBean, true, callBack);
    }


    /**
     * ChangeMoney and Count are boxed, so null values are stored as given. Id and CashId are
     * separate String fields.
     */
    public static void payCashCoupon(String cashId, Double changeMoney,
                                     Integer count, String id,
                                     ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CashId = cashId;
        dataBean.ChangeMoney = changeMoney;
        dataBean.Count = count;
        dataBean.Id = id;
        RequestHelper.postRequest("PayCashCouponAction", dataBean, true, callBack);
    }

    /**
     * Sends only the trade amount as a boxed Double.
     */
    public static void queryBestCashCoupon(Double tradeMoney,
                                           ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.TradeMoney = tradeMoney;
        RequestHelper.postRequest("QueryBestCashCouponAction", dataBean, true, callBack);

    }


    /**
     * Filters by coupon status and CommCode, and pages with Page and PageSize.
     */
    public static void queryCashCouponList(Integer couponStatus, String commCode,
                                           Integer page, Integer pageSize,
                                           ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CouponStatus = couponStatus;
        dataBean.CommCode = commCode;
        dataBean.Page = page;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryCashCouponListAction", dataBean, true, callBack);
    }

    /**
     * Sends an empty bean. The action name alone selects the type list.
     */
    public static void queryCashCouponTypes(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QueryCashCouponTypeAction", dataBean, true, callBack);

    }

    /**
     * Only Id is set. The action name is passed exactly as written.
     */
    public static void receivePoints(String id, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Id=id;
        RequestHelper.postRequest("PayPointSreceiveAction", dataBean, true, callBack);

    }

    /**
     * Only Id is set, and it is a String.
     */
    public static void queryGetCashCouponLog(String id, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Id=id;
        RequestHelper.postRequest("QueryGetCashCouponLogAction", dataBean, true, callBack);

    }

    /**
     * Page and pageSize are ints here, so both fields are always filled in, unlike the nullable
     * paging of queryAppLog and queryFeedback.
     */
    public static void queryMyPointsLog(int page, int pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Page=page;
        dataBean.PageSize=pageSize;
        RequestHelper.postRequest("QueryMyPointsLogAction", dataBean, true, callBack);

    }

    /**
     * Sends an empty bean with the flag true.
     */
    public static void getActivityData(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("GetActivityDataAction", dataBean, true, callBack);
    }

    /**
     * Posts with the flag false. Flag is an int, so it is never null.
     */
    public static void getNotice(int flag, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Flag = flag;
        RequestHelper.postRequest("GetNoticeAction", dataBean, false, callBack);
    }

    /**
     * Type is filled from an int here, while queryVersionInfo sets the same field from a nullable
     * Integer.
     */
    public static void getHomeProducts(int type, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Type = type;
        RequestHelper.postRequest("HomeProductAction", dataBean, false, callBack);
    }

    /**
     * Province and city are sent as names (Province, City), not as the IDs that addBankCard sends.
     */
    public static void queryBankDetail(String bankName, String province, String city, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankName = bankName;
        dataBean.Province = province;
        dataBean.City = city;
        RequestHelper.postRequest("QueryBankDetailAction", dataBean, true, callBack);
    }

    /**
     * bankType is an int that goes straight into BankType.
     */
    public static void queryBankList(int bankType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankType = bankType;
        RequestHelper.postRequest("QueryBankListAction", dataBean, true, callBack);
    }

    /**
     * This is the recharge-side counterpart of queryFetchBankCards, also with an empty bean.
     */
    public static void queryRechargeBankCards(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QueryUserReChargeBankCardListAction", dataBean, true, callBack);
    }

    /**
     * Only TaskType is set.
     */
    public static void getTaskCenter(int taskType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.TaskType = taskType;
        RequestHelper.postRequest("TaskCenterAction", dataBean, true, callBack);
    }

    /**
     * Posts with the flag false and fills the upper-case AppInfo and DeviceInfo fields.
     * uploadCrashInfo uses separate lower-case appInfo and deviceInfo fields, so the two methods
     * never share those values.
     */
    public static void addFeedback(String feedBackContent, String contactInfo,
                                   String appInfo, String deviceInfo, String appType,
                                   ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.FeedBackContent = feedBackContent;
        dataBean.ContactInfo = contactInfo;
        dataBean.AppInfo = appInfo;
        dataBean.DeviceInfo = deviceInfo;
        dataBean.AppType = appType;
        RequestHelper.postRequest("AddFeedBackAction", dataBean, false, callBack);
    }

    /**
     * Sends the share type and title as Strings with the flag true.
     */
    public static void addWeixinShareLog(String shareType, String shareTitle, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.ShareType = shareType;
        dataBean.ShareTitle = shareTitle;
        RequestHelper.postRequest("AddWeiXinShareLogAction", dataBean, true, callBack);
    }

    /**
     * Type is a boxed Integer, so null is stored as given. Posts with the flag false.
     */
    public static void queryVersionInfo(Integer type, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Type = type;
        RequestHelper.postRequest("QueryVersionInfoAction", dataBean, false, callBack);
    }

    /**
     * Takes a MaxId instead of page fields. The flag is false.
     */
    public static void getJinShiData(Integer maxId, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.MaxId = maxId;
        RequestHelper.postRequest("GetJinShiDataAction", dataBean, false, callBack);
    }

    /**
     * The account and password go in Account and Password, the fields used only here. TerminalType
     * is fixed at 3, the same as in register and resetPassword, and ChannelId is taken from the
     * caller.
     */
    public static void login(String account, String pwd, String channelId, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Account = account;
        dataBean.Password = pwd;
        dataBean.TerminalType = 3;
        dataBean.ChannelId = channelId;
        RequestHelper.postRequest("LoginAction", dataBean, false, callBack);
    }

    /**
     * Passes null as the body, like getRealNameInfo. Only the action name and the flag true are
     * sent.
     */
    public static void logout(ResponseCallback callBack) throws Exception {
        RequestHelper.postRequest("LoginOutAction", null, true, callBack);
    }

    /**
     * This is the only method whose callback type is parameterized, as ResponseCallback<String>.
     * It fills the lower-case appInfo, deviceInfo and crashInfo fields and posts with the flag
     * false.
     */
    public static void uploadCrashInfo(String appInfo,String deviceInfo,String crashInfo,ResponseCallback<String> callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.appInfo = appInfo;
        dataBean.deviceInfo = deviceInfo;
        dataBean.crashInfo = crashInfo;
        RequestHelper.postRequest("AddAppLogAction", dataBean, false, callBack);
    }

    /**
     * Paging values are boxed Integers and may be null. The flag is false.
     */
    public static void queryAppLog(Integer page, Integer pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Page = page;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryAppLogAction", dataBean, false, callBack);
    }

    /**
     * Has the same shape as queryAppLog: Page and PageSize, flag false.
     */
    public static void queryFeedback(Integer page, Integer pageSize, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Page = page;
        dataBean.PageSize = pageSize;
        RequestHelper.postRequest("QueryFeedbackAction", dataBean, false, callBack);
    }

    /**
     * Sends an empty bean with the flag false.
     */
    public static void queryAgentInfo(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("QueryAgentInfoAction", dataBean, false, callBack);
    }

    /**
     * Sends an empty bean with the flag true, unlike the false used by the other log upload,
     * uploadCrashInfo.
     */
    public static void addLoginLog(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("AddLoginLogAction", dataBean, true, callBack);
    }

    /**
     * The card number is placed in CardCode, not CardNo. The action name includes a path segment,
     * "HuiFu/".
     */
    public static void getBankCardInfo(String bankCardNumber,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CardCode = bankCardNumber;
        RequestHelper.postRequest("HuiFu/GetBankCardInfo", dataBean, true, callBack);
    }

    /**
     * Sends an empty bean to the "HuiFu/" bank list action.
     */
    public static void getHfBankList(ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        RequestHelper.postRequest("HuiFu/GetHFBankList", dataBean, true, callBack);
    }

    /**
     * Maps bankCode to BankNo and cardCode to CardNo. Unlike the methods that fix TerminalType at
     * 3, this one takes it from the caller, and a null terminalerType is stored as null.
     */
    public static void bindHfCard(String bankCode,String cardCode, String cardMobile,
                                  String bankName,String idCard, String userName,
                                  Integer terminalerType,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankNo = bankCode;
        dataBean.CardNo= cardCode;
        dataBean.CardMobile = cardMobile;
        dataBean.BankName = bankName;
        dataBean.IDCard = idCard;
        dataBean.UserName = userName;
        dataBean.TerminalType = terminalerType;
        RequestHelper.postRequest("HuiFu/HFBindCard", dataBean, true, callBack);
    }

    /**
     * Type is a boxed Integer. The number goes in Mobile, the same field that sendPhoneVCode uses.
     */
    public static void sendHfMobileVCode(String mobile,Integer type,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.Mobile = mobile;
        dataBean.Type = type;
        RequestHelper.postRequest("HuiFu/MobileVCode", dataBean, true, callBack);
    }

    /**
     * Sends the card in CardCode along with the SMS code, SmsId, SmsData and CardMobile. The SMS
     * values have to come from an earlier code request.
     */
    public static void deleteHfBankCard(String cardCode,String vCode,String smsId,String smsData,String cardMobile,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.CardCode = cardCode;
        dataBean.VCode = vCode;
        dataBean.SmsId= smsId;
        dataBean.SmsData = smsData;
        dataBean.CardMobile = cardMobile;
        RequestHelper.postRequest("HuiFu/BankDelete", dataBean, true, callBack);
    }


    /**
     * Despite the name, this method posts the recharge right away instead of returning something
     * built. The primitive money is autoboxed into Money, so it is never null. TerminalType comes
     * from the caller, and verifySmsId goes into SmsId.
     */
    public static void buildHfRechargeRequest(String cardCode, String bankName, String cardMobile, double money,
                                              String vCode, String verifySmsId, String smsData,Integer terminalType, ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankName = bankName;
        dataBean.CardNo = cardCode;
        dataBean.CardMobile = cardMobile;
        dataBean.Money = money;
        dataBean.VCode = vCode;
        dataBean.SmsId = verifySmsId;
        dataBean.SmsData = smsData;
        dataBean.TerminalType = terminalType;
        RequestHelper.postRequest("HuiFu/Recharge", dataBean, true, callBack);
    }


    /**
     * Province and city are sent as names in BankProvName and BankCityName, while addBankCard
     * sends IDs in BankProvID and BankCityID. The card number goes in CardNo and the identity
     * number in IdCard.
     */
    public static void bindBankCard(String bankName, String province, String city,
                                    String detailBankName, String bankCardNumber, String name, String identityNumber,
                                    ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.BankName = bankName;
        dataBean.CardNo = bankCardNumber;
        dataBean.UserName = name;
        dataBean.IdCard = identityNumber;
        dataBean.BankProvName =province;
        dataBean.BankCityName = city;
        dataBean.DetailBankName= detailBankName;
        RequestHelper.postRequest("UserBindBankCardAction", dataBean, true, callBack);
    }

    /**
     * Sends only total_fee as a boxed Integer. wxQrRecharge sets the same field with a different
     * action name.
     */
    public static void kltRecharge(Integer total_fee,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.total_fee = total_fee;
        RequestHelper.postRequest("KltUserRechargeAction", dataBean, true, callBack);
    }

    /**
     * Same body as kltRecharge. Only the action name differs.
     */
    public static void wxQrRecharge(Integer total_fee,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.total_fee = total_fee;
        RequestHelper.postRequest("WxQrUserRechargeAction", dataBean, true, callBack);
    }

    /**
     * Takes LastUserId and Count instead of the Page and PageSize pair used by the other list
     * queries. Both are boxed and may be null.
     */
    public static void queryInviteList(Integer lastUserId, Integer count,ResponseCallback callBack) throws Exception {
        HTTPRequestParams.DataBean dataBean = new HTTPRequestParams.DataBean();
        dataBean.LastUserId = lastUserId;
        dataBean.Count = count;
        RequestHelper.postRequest("UserInviteListAction", dataBean, true, callBack);
    }
}
