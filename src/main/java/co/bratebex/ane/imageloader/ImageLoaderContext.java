/*
 * Decodes image assets on background threads and hands the pixels to AS3 in two steps. loadImage
 * decodes an asset with WebPLoader on a new thread, stores the result in loadedBitmapData under
 * its path and fires a "success" or "failure" status event with that path. AS3 then calls
 * getBitmap with that path to take the entry out as a [width, height, ByteArray] array.
 */
package co.bratebex.ane.imageloader;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import co.bratebex.webploader.WebPLoader;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

class ImageLoaderContext extends FREContext {
	static final String MODULE = "ImageLoaderContext";

    public ImageLoaderContext()
    {
    	super();
		Log.v(MODULE, "ImageLoaderContext()");

		WebPLoader.test();
    }
	
    @Override
	public void dispose() {
		Log.v(MODULE, "dispose");
	}

	// Decoded images waiting to be fetched, keyed by asset path.
	// Each entry starts with a 2-byte big-endian width and height, followed by the pixel data.
	private HashMap<String,byte []> loadedBitmapData = new HashMap<String,byte []>();
	
    public FREObject getBitmap(String url) {

    	Log.d(MODULE, String.format("getBitmap: %s started...", url));
    	
    	FREObject object = null;

		try
		{
			byte [] data = null; 
        	// Removing rather than reading means each decoded image can be fetched once; a second
        	// call, or a call before the success event, returns null.
        	synchronized (this) {
			     data = this.loadedBitmapData.remove(url);
        	}
	        
	        if (data != null) {
	        	// Masking with 0xff stops sign extension, so bytes 0x01 and 0x2C give 300 rather
	        	// than a negative value.
	        	int width = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
	        	int height = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
	
	        	FREByteArray freBytes = FREByteArray.newByteArray();
	    		// Four bytes per pixel: a 300 by 200 image gives a 240000-byte ByteArray.
	    		int byteLength = width * height * 4;
				freBytes.setProperty("length", FREObject.newObject(byteLength));
	    		// getBytes is valid only between acquire and release, so the pixels are copied in
	    		// between, skipping the four header bytes.
	    		freBytes.acquire();
	    		ByteBuffer freBuffer = freBytes.getBytes();
	    		freBuffer.put(data, 4, data.length-4);
    			freBytes.release();
		        
		        FREArray result = FREArray.newArray(3);
		        object = result;
		        result.setObjectAt(0, FREObject.newObject(width));
		        result.setObjectAt(1, FREObject.newObject(height));
		        result.setObjectAt(2, freBytes);

		        Log.d(MODULE, String.format("getBitmap: %s completed", url));
	        } else {
            	Log.d(MODULE, String.format("getBitmap: %s not found", url));
	        	object = null;
	        }
		} catch (Exception e) {
	            Log.d(MODULE, String.format("getBitmap: %s failed", url));
			object = FunctionUtils.handleException(this, e);
		}
        	
        return object;
    }
    	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.v(MODULE, "getFunctions");
		
		// Names AS3 uses with call(); "test" and "isSupported" both map to IsSupportedFunction.
		Map<String, FREFunction> funcMap = new HashMap<String, FREFunction>();
		funcMap.put("test", new IsSupportedFunction());
		funcMap.put("isSupported", new IsSupportedFunction());
		funcMap.put("loadImage", new LoadImageFunction());
		funcMap.put("getBitmap", new GetBitmapFunction());
		
		return funcMap;
	}
	
    
    public void loadImage(String path)
    {
    	Log.d(MODULE, String.format("loadImage: %s scheduled", path));
    	
    	final Activity activity = getActivity();
		// Each call starts its own thread, so loads of different paths can run at once; a second
		// load of one path replaces the earlier stored entry.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
	    		try
	    		{
	    	    	Log.d(MODULE, String.format("loadImage: %s started...", path));
	    	    	AssetManager manager = activity.getAssets();
		        	Log.d(MODULE, "pre decodeBuffer");
					byte [] data = WebPLoader.decodeAsset(manager, path);
		
		        	if (data == null) {
		            	Log.d(MODULE, String.format("decodeBuffer: %s DECODE FAILED", path));
		            	dispatchStatusEventAsync("failure", path);
		        	} else {
		            	Log.d(MODULE, String.format("post decodeBuffer %d", data.length));
		            	int width = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
		            	int height = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
		            	Log.d(MODULE, String.format("post decodeBuffer %d x %d", width, height));

		            	// Locks the same object as getBitmap, since the map is read and changed
		            	// from more than one thread.
		            	synchronized (ImageLoaderContext.this) {
				            	loadedBitmapData.put(path, data);
		            	}
				        Log.d(MODULE, String.format("loadImage: %s completed", path));
		            	dispatchStatusEventAsync("success", path);
		        	}
	    		} catch (Exception e) {
	    			e.printStackTrace();
					Log.d(MODULE, String.format("loadImage: %s FAILED", path));
					dispatchStatusEventAsync("failure", path);
	    		}
	    	}
		});
		thread.start();
    }
}
