/*
 * Contract each payload kind implements: a type code, Bundle round-tripping and argument
 * validation.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public interface MediaObject
{
    public boolean checkArgs();

    public void fromBundle(Bundle bundle);

    public int getType();

    public void toBundle(Bundle bundle);
}
