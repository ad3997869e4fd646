/*
 * Declares an empty final class with no fields or methods.
 */
package com.umeng.wechat.message;

public final class AnimIds
{

}
