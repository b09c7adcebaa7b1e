/*
 * Converts a Java exception caught in an extension function into an AS3 Error object the function
 * can return, logging the message and each stack frame first.
 */
package co.bratebex.ane.imageloader;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

public class FunctionUtils
{
    final static String MODULE = "ImageLoader";
    
    public static FREObject handleException(FREContext _ctx, Exception _exception)
    {
        FREObject res = null;
        String errorMessage = "Java exception " + _exception.toString();
        
        // Log the error message and dump the generated Java error stack.
        //
        
        Log.e(MODULE, errorMessage);
        
        StackTraceElement[] stacktrace = _exception.getStackTrace();
        for (StackTraceElement stackTraceElement : stacktrace) {
            Log.e(MODULE, stackTraceElement.toString());
        }
        
        // If creating the Error itself throws, that failure is logged and the caller gets null
        // instead of an Error.
        try {
            res = FREObject.newObject("Error", new FREObject[] {
                FREObject.newObject(errorMessage) });
        } 
        catch (Exception e) {
            Log.e(MODULE, "DOUBLE Exception " + e.toString());
            Log.e(MODULE, e.toString());
            res = null;
        }
        
        
        return res;
    }
}
