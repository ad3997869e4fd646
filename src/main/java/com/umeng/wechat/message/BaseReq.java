/*
 * Base for requests carried in a Bundle. toBundle writes the subclass's type code and the
 * transaction and open-id strings. fromBundle reads back only the two strings, not the type.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public abstract class BaseReq
{
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle)
    {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", this.transaction);
        bundle.putString("_wxapi_basereq_openid", this.openId);
    }

    public void fromBundle(Bundle bundle)
    {
        this.transaction = BundleUtil.getString(bundle, "_wxapi_basereq_transaction");
        this.openId = BundleUtil.getString(bundle, "_wxapi_basereq_openid");
    }
}
