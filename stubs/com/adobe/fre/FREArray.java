// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
package com.adobe.fre;

public class FREArray extends FREObject {
	private FREArray(int numElements) {
		super(new FREObject[numElements]);
	}

	public static FREArray newArray(int numElements) {
		return new FREArray(numElements);
	}

	public FREObject getObjectAt(long index) {
		return ((FREObject[]) value)[(int) index];
	}

	public void setObjectAt(long index, FREObject element) {
		((FREObject[]) value)[(int) index] = element;
	}
}
