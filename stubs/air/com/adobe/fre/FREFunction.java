// Stand-in for Adobe AIR's com.adobe.fre.FREFunction (AIR supplies the real interface at run time).
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
