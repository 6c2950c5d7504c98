/*
 * AIR entry point whose contexts expose native functions to ActionScript by name. The extension
 * itself keeps no state, so initialize and dispose have nothing to do.
 */
package cn.uc.gamesdk.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * AIR本地扩展的入口：AIR创建扩展的上下文，按名称调用其中的函数
 */
public class UCExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		// contextType is ignored, so every context type gets a new context with the same function
		// table.
		return new UCExtensionContext();
	}

	@Override
	public void dispose() {
	}

	static class UCExtensionContext extends FREContext {

		@Override
		public Map<String, FREFunction> getFunctions() {
			// A new map is built on each call. AIR looks each function up by its key, so the key
			// must match the name the ActionScript side calls.
			Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
			functions.put("UCFHideFloatButton", new UCFHideFloatButton());
			return functions;
		}

		@Override
		public void dispose() {
		}
	}
}
