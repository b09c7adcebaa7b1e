// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
// Setting "length" resizes the bytes; acquire() hands them out as a ByteBuffer until release().
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {
	private ByteBuffer buffer;

	private FREByteArray() {
		super(new byte[0]);
	}

	public static FREByteArray newByteArray() {
		return new FREByteArray();
	}

	@Override
	public void setProperty(String name, FREObject propertyValue) {
		super.setProperty(name, propertyValue);
		if (name.equals("length"))
			value = Arrays.copyOf((byte[]) value, propertyValue.getAsInt());
	}

	public void acquire() {
		buffer = ByteBuffer.wrap((byte[]) value);
	}

	public ByteBuffer getBytes() {
		return buffer;
	}

	public void release() {
		buffer = null;
	}
}
