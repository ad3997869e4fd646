/*
 * Holds three consecutive layout resource ids as non-final public static ints.
 */
package com.umeng.wechat.message;

/**
 * R file for layouts
 */
public final class LayoutIds
{
    public static int layoutA = 0x7f030000;
    public static int layoutB = 0x7f030001;
    public static int layoutC = 0x7f030002;

}
