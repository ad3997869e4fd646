/*
 * Base for responses carried in a Bundle, like the request base but with an error code and message
 * added. Subclasses supply the type code and the argument check.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public abstract class BaseResp
{
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle)
    {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", this.errCode);
        bundle.putString("_wxapi_baseresp_errstr", this.errStr);
        bundle.putString("_wxapi_baseresp_transaction", this.transaction);
        // Keys must match between toBundle and fromBundle exactly; this open-id key ends in
        // "openId", not the request's "openid".
        bundle.putString("_wxapi_baseresp_openId", this.openId);
    }

    public void fromBundle(Bundle bundle)
    {
        this.errCode = BundleUtil.getInt(bundle, "_wxapi_baseresp_errcode");
        this.errStr = BundleUtil.getString(bundle, "_wxapi_baseresp_errstr");
        this.transaction = BundleUtil.getString(bundle, "_wxapi_baseresp_transaction");
        this.openId = BundleUtil.getString(bundle, "_wxapi_baseresp_openId");
    }
}
