package com.prividor.metalwarrior;

/**
 * The reflective call PrividorBaseActivity forwards through; SdkActivity holds the one
 * implementation.
 */
public class ReflectTools {
    public static Object reflectStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        return SdkActivity.reflectStaticMethod(className, methodName, parameterTypes, args);
    }
}
