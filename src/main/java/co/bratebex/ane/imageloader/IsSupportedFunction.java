/*
 * AS3 function, registered as both "test" and "isSupported", that returns true.
 */
package co.bratebex.ane.imageloader;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsSupportedFunction implements FREFunction {
	  static final String MODULE = "IsSupportedFunction";

	@Override
	public FREObject call(FREContext _ctx, FREObject[] _args) {
		Log.v(MODULE, "call");

		// Always reports support.
		FREObject retValue = null;
		try {
			retValue = FREObject.newObject(true);
		} catch (Exception e) {
			// If even the boolean cannot be built, the caller gets an AS3 Error or null from
			// handleException.
			retValue = FunctionUtils.handleException(_ctx, e);
		}
		
		return retValue;
	}

}
