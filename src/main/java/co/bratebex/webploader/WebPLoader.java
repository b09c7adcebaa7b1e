package co.bratebex.webploader;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebPLoader {
	static final String MODULE = "WebPLoader";

	public static void test() {
		Log.v(MODULE, "test: ready");
	}

	/**
	 * Decodes the asset with Android's own decoder. Returns null if it gives no bitmap, else a
	 * 2-byte big-endian width and height followed by A, R, G, B bytes for each pixel, rows from
	 * the top.
	 */
	public static byte[] decodeAsset(AssetManager manager, String path) throws IOException {
		Log.v(MODULE, "decodeAsset " + path);
		Bitmap bitmap;
		InputStream stream = manager.open(path);
		try {
			bitmap = BitmapFactory.decodeStream(stream);
		} finally {
			stream.close();
		}
		if (bitmap == null)
			return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		// ByteBuffer is big-endian, so each ARGB int is written as A, R, G, B.
		ByteBuffer data = ByteBuffer.allocate(4 + pixels.length * 4);
		data.putShort((short) width).putShort((short) height);
		data.asIntBuffer().put(pixels);
		return data.array();
	}
}
