/*
 * AS3 entry point that starts an asynchronous load of one asset path through
 * ImageLoaderContext.loadImage.
 */
package co.bratebex.ane.imageloader;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LoadImageFunction implements FREFunction {
	  static final String MODULE = "LoadImageFunction";

	@Override
	public FREObject call(FREContext _ctx, FREObject[] _args) {
		Log.v(MODULE, "call");
        ImageLoaderContext ctx = (ImageLoaderContext)_ctx;
		
        String url;
		if (_args.length != 1)
			throw new Error("invalid argument count");
		
		// Convert the url string from the AS3 world to the Java world.
		//
		try {
			url = _args[0].getAsString();
		} catch (Exception e) {
			return FunctionUtils.handleException(ctx, e);
		}

        ctx.loadImage(url);

		// Returns at once; the outcome arrives later as a status event, after which getBitmap
		// fetches the pixels.
		return null;
	}

}
