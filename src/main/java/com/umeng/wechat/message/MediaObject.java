package com.umeng.wechat.message;

import android.os.Bundle;

public abstract interface MediaObject
{
    public abstract boolean checkArgs();

    public abstract void fromBundle(Bundle bundle);

    public abstract int getType();

    public abstract void toBundle(Bundle bundle);
}
