package com.umeng.wechat.message;

public abstract interface EventHandler
{
    public abstract void onReq(BaseReq baseReq);

    public abstract void onResp(BaseResp baseResp);
}
