/*
 * An authorization request carrying a scope and an optional state string; it adds both to the base
 * request's Bundle fields and requires a non-empty scope of at most 1024 characters.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class SendAuthReq extends BaseReq
{
    private static final String TAG = "MicroMsg.SDK.SendAuth.Req";
    private static final int MAX_LENGTH = 1024;
    public String scope;
    public String state;

    public SendAuthReq()
    {
    }

    public SendAuthReq(Bundle bundle)
    {
        fromBundle(bundle);
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public void fromBundle(Bundle bundle)
    {
        // Base fields are read first, then the two auth keys; a missing key leaves its field null.
        super.fromBundle(bundle);
        this.scope = bundle.getString("_wxapi_sendauth_req_scope");
        this.state = bundle.getString("_wxapi_sendauth_req_state");
    }

    @Override
    public void toBundle(Bundle bundle)
    {
        super.toBundle(bundle);
        bundle.putString("_wxapi_sendauth_req_scope", this.scope);
        bundle.putString("_wxapi_sendauth_req_state", this.state);
    }

    @Override
    public boolean checkArgs()
    {
        if ((this.scope == null) || (this.scope.length() == 0))
            return false;
        if (this.scope.length() > MAX_LENGTH)
            return false;
        // state may be null or empty, but no longer than 1024 characters.
        if ((this.state != null) && (this.state.length() > MAX_LENGTH))
            return false;
        return true;
    }
}
