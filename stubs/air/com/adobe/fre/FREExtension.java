// Stand-in for Adobe AIR's com.adobe.fre.FREExtension (AIR supplies the real interface at run time).
package com.adobe.fre;

public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
