// Small working replacement for the NDK bridge through which the engine's C++ side calls Java.
// The engine side names a method and hands a JSON object of parameters; the bridge runs the
// receiver's public method of that name taking one JSONObject, on the UI thread.
package com.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;

public class AndroidNDKHelper {

    private static Object reciever;

    public static void SetNDKReciever(Object reciever) {
        AndroidNDKHelper.reciever = reciever;
    }

    /** The engine side's entry. */
    public static void RecieveCppMessage(String methodName, JSONObject params) {
        Object target = reciever;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                target.getClass().getMethod(methodName, JSONObject.class).invoke(target, params);
            } catch (NoSuchMethodException e) {
                Log.w("AndroidNDKHelper", "No method " + methodName + "(JSONObject) on " + target);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
