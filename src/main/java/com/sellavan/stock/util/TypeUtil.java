/*
 * Reflection helpers that read the type argument a class in o's hierarchy passes to its generic
 * superclass, either to create an instance of it or to return it as a Type.
 */
package com.sellavan.stock.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {

    /**
     * 新建 o 的父类第 index 个泛型参数的实例（如 BaseActivity&lt;T&gt; 的 presenter）
     */
    public static Object getGenericClass(Object o, int index) {
        Class<?> cls = o.getClass();
        // Climbs to the nearest class whose superclass is declared with type arguments; some class
        // in o's hierarchy must have one.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[index];
        try {
            // The argument must be a concrete class with a no-argument constructor; any reflective
            // failure is rethrown as a RuntimeException.
            return ((Class<?>) type).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * o 的父类第 index 个泛型参数；父类没有写明时为 Object
     */
    public static Type getSuperTypeArgument(Object o, int index) {
        Class<?> cls = o.getClass();
        while (cls != null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type type = ((ParameterizedType) superType).getActualTypeArguments()[index];
                // Type variables and wildcards map to Object.class: for Foo extends Base<String>
                // the result is String.class, but for Bar<T> extends Base<T> it is Object.class.
                return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
