/*
 * Callback contract that receives incoming requests through onReq and responses through onResp.
 */
package com.umeng.wechat.message;

public interface EventHandler
{
    public void onReq(BaseReq baseReq);

    public void onResp(BaseResp baseResp);
}
