// Stand-in for Adobe AIR's com.adobe.fre.FREObject (AIR supplies the real class at run time).
package com.adobe.fre;

public class FREObject {
}
