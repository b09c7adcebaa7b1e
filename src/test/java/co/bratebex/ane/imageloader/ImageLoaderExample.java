/*
 * Drives the extension end to end from JUnit. It starts the extension and makes a context bound to
 * a Robolectric Activity. Then, for each path, it calls loadImage and waits for the status event.
 * On success it fetches the bitmap and prints its size, byte count and first pixel. The context
 * and extension are disposed once every path is done.
 */
package co.bratebex.ane.imageloader;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the AIR runtime and an AIR app: loads each asset named in the system property "images"
 * (comma-separated) and prints what comes back.
 * Run: mvn -q test -Dtest=ImageLoaderExample -Dimages=colours.webp,missing.webp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderExample {
	@Test
	public void run() throws Exception {
		ImageLoaderExtension extension = new ImageLoaderExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Map<String, FREFunction> functions = context.getFunctions();
		FREObject supported = functions.get("isSupported").call(context, new FREObject[0]);
		System.out.println("isSupported: " + supported.getAsBool());

		// The property must be given, since getProperty returns null without it; for example,
		// -Dimages=a.webp,b.webp makes two passes.
		for (String path : System.getProperty("images").split(",")) {
			FREObject[] args = { FREObject.newObject(path) };
			functions.get("loadImage").call(context, args);
			// loadImage answers through a queued status event whose first element is the code,
			// success or failure; nextStatusEvent blocks up to 10 seconds for it.
			String line = path + ": " + context.nextStatusEvent()[0];
			if (line.endsWith("success")) {
				FREArray bitmap = (FREArray) functions.get("getBitmap").call(context, args);
				if (bitmap == null) {
					line += ", null";
				} else {
					// The array holds width, height and pixel bytes at indices 0, 1 and 2;
					// getBytes yields a buffer only between acquire and release.
					FREByteArray bytes = (FREByteArray) bitmap.getObjectAt(2);
					bytes.acquire();
					ByteBuffer buffer = bytes.getBytes();
					// getInt(0) reads the first four bytes big-endian, so the pixel prints as
					// AARRGGBB, such as ffff0000 for opaque red.
					line += String.format(", %dx%d, %d bytes, first pixel %08x", bitmap.getObjectAt(0).getAsInt(),
							bitmap.getObjectAt(1).getAsInt(), buffer.remaining(), buffer.getInt(0));
					bytes.release();
				}
			}
			System.out.println(line);
		}
		context.dispose();
		extension.dispose();
	}
}
