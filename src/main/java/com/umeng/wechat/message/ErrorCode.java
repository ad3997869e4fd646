/*
 * Defines result codes: zero means success and each failure kind is a distinct negative value from
 * -1 to -6.
 */
package com.umeng.wechat.message;

public interface ErrorCode
{
  public static final int ERR_OK = 0;
  public static final int ERR_COMMON = -1;
  public static final int ERR_USER_CANCEL = -2;
  public static final int ERR_SENT_FAILED = -3;
  public static final int ERR_AUTH_DENIED = -4;
  public static final int ERR_UNSUPPORT = -5;
  public static final int ERR_BAN = -6;
}
