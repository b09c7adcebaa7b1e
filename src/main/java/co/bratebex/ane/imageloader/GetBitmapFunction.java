/*
 * AS3 entry point that reads one path argument and returns what ImageLoaderContext.getBitmap gives
 * for it.
 */
package co.bratebex.ane.imageloader;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetBitmapFunction implements FREFunction {
	  static final String MODULE = "GetBitmapFunction";

	@Override
	public FREObject call(FREContext _ctx, FREObject[] _args) {
		Log.v(MODULE, "call");
        ImageLoaderContext ctx = (ImageLoaderContext)_ctx;
		
        String url;
		// A wrong count throws a Java Error; a failed string conversion below instead returns an
		// AS3 Error.
		if (_args.length != 1)
			throw new Error("invalid argument count");
		
		// Convert the url string from the AS3 world to the Java world.
		//
		try {
			url = _args[0].getAsString();
		} catch (Exception e) {
			return FunctionUtils.handleException(ctx, e);
		}

		return ctx.getBitmap(url);
	}

}
