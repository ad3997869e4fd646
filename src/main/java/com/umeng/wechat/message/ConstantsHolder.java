/*
 * A final class whose private constructor blocks instantiation; it declares nothing else.
 */
package com.umeng.wechat.message;

public final class ConstantsHolder
{
    private ConstantsHolder()
    {

    }
}
