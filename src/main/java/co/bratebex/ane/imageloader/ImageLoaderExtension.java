/*
 * Entry class the AIR runtime uses to create the extension's native context.
 */
package co.bratebex.ane.imageloader;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ImageLoaderExtension implements FREExtension {
	static final String MODULE = "ImageLoaderExtension";

    public ImageLoaderExtension()
    {
    	super();
		Log.v(MODULE, "ImageLoaderExtension()");
    }
    
    private ImageLoaderContext context;
    
    // Required boilerplate methods for the FREExtension interface.
	@Override
	public FREContext createContext(String contextType) {
		Log.v(MODULE, "createContext");
		// contextType is ignored; each call builds a new ImageLoaderContext and keeps only the
		// latest in the field, which dispose clears.
		context = new ImageLoaderContext();
		return context;
	}

	@Override
	public void dispose() {
		Log.v(MODULE, "dispose");
		context = null;
	}

	@Override
	public void initialize() {
		Log.v(MODULE, "initialize");
	}    
}
