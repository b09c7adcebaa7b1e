// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
