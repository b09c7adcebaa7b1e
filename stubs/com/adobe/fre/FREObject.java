// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
// An AS3 value is held as a plain Java value, with a map of its named properties.
package com.adobe.fre;

import java.util.HashMap;

public class FREObject {
	protected Object value;
	private final HashMap<String, FREObject> properties = new HashMap<String, FREObject>();

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	/** An instance of the AS3 class; for Error, the first argument is its message. */
	public static FREObject newObject(String className, FREObject[] constructorArgs) {
		FREObject object = new FREObject(className);
		if (className.equals("Error") && constructorArgs.length > 0)
			object.setProperty("message", constructorArgs[0]);
		return object;
	}

	/** Throws ClassCastException where the value is no String. */
	public String getAsString() {
		return (String) value;
	}

	public int getAsInt() {
		return (Integer) value;
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	public FREObject getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue) {
		properties.put(name, propertyValue);
	}
}
