/*
 * Checks the load-then-fetch cycle, the failure events, and how each function reports bad
 * arguments. Every test goes through the function map exactly as AS3 would, via the call and load
 * helpers.
 */
package co.bratebex.ane.imageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Plays the AIR runtime: starts the extension and calls its functions as AS3 would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
	private FREContext context;
	private Map<String, FREFunction> functions;

	/**
	 * Runs before each test, so each one gets its own context and status event queue.
	 */
	@Before
	public void start() {
		ImageLoaderExtension extension = new ImageLoaderExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		functions = context.getFunctions();
	}

	private FREObject call(String name, FREObject... args) {
		return functions.get(name).call(context, args);
	}

	/**
	 * loadImage itself returns null; its outcome arrives as a {code, path} status event, which
	 * this waits up to 10 seconds for.
	 */
	private String[] load(String path) throws InterruptedException {
		assertNull(call("loadImage", FREObject.newObject(path)));
		return context.nextStatusEvent();
	}

	@Test
	public void isSupportedAndTestAnswerTrue() {
		assertTrue(call("isSupported").getAsBool());
		assertTrue(call("test").getAsBool());
	}

	@Test
	public void loadedImageIsFetchedOnceAsArgbPixels() throws Exception {
		// Before any load, getBitmap has nothing for the path and returns null.
		assertNull(call("getBitmap", FREObject.newObject("colours.webp")));
		assertArrayEquals(new String[] { "success", "colours.webp" }, load("colours.webp"));

		FREArray result = (FREArray) call("getBitmap", FREObject.newObject("colours.webp"));
		// colours.webp is 3 by 2, so its 6 pixels take 24 bytes, read back as big-endian ARGB ints
		// in row order from the top.
		assertEquals(3, result.getObjectAt(0).getAsInt());
		assertEquals(2, result.getObjectAt(1).getAsInt());
		FREByteArray bytes = (FREByteArray) result.getObjectAt(2);
		bytes.acquire();
		ByteBuffer buffer = bytes.getBytes();
		int[] pixels = new int[buffer.remaining() / 4];
		buffer.asIntBuffer().get(pixels);
		bytes.release();
		assertArrayEquals(new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff, 0xff000000, 0xff123456 },
				pixels);

		// A second fetch returns null, so a loaded image is handed out only once.
		assertNull(call("getBitmap", FREObject.newObject("colours.webp")));
	}

	@Test
	public void missingOrUndecodableAssetReportsFailure() throws Exception {
		// An absent asset and one that yields no image both report failure, with the path carried
		// as the second element.
		assertArrayEquals(new String[] { "failure", "missing.webp" }, load("missing.webp"));
		assertArrayEquals(new String[] { "failure", "no-image.webp" }, load("no-image.webp"));
	}

	@Test
	public void badArgumentsGiveErrors() {
		for (String name : new String[] { "loadImage", "getBitmap" }) {
			try {
				// With no argument, the call throws an Error rather than returning one.
				call(name);
				fail(name + " took no argument");
			} catch (Error e) {
				assertEquals("invalid argument count", e.getMessage());
			}
			// An int where a path is expected does not throw; the function returns an AS3 Error
			// object whose message begins with "Java exception".
			FREObject error = call(name, FREObject.newObject(7));
			assertTrue(error.getProperty("message").getAsString().startsWith("Java exception"));
		}
	}
}
