// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
