/*
 * Builds an Activity whose screen is a vertical stack: an optional top bar, a thin progress bar, a
 * WebView that fills the remaining height and an optional bottom bar, with subclasses supplying
 * the bars through topBar and bottomBar. WebView page callbacks post progress values to mHandler
 * on the main looper, which shows the bar until progress reaches 100. Finished page URLs feed
 * BridgeHistoryTracker, which keeps its own back stack; the back key walks that stack when enabled
 * and otherwise closes the Activity. loadUrl builds the UI on first use and clears the WebView
 * cache once after toClearWebviewRAMCacheOnce.
 */
package cn.uc.gamesdk.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.service.CommonService;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * SDK界面的WebView容器：顶部工具栏、加载进度、WebView、底部菜单条，页面历史与返回键
 */
public class WebBridge extends Activity {

	private static final String TAG = "WebBridge";
	protected static final int MSG_PROGRESS = 0;

	/**
	 * Static, so it is shared by every instance: set by toClearWebviewRAMCacheOnce and reset by
	 * the next loadUrl, so only one WebView clears its cache per request.
	 */
	private static boolean clearCacheOnce = false;

	protected WebView webView;
	private ProgressBar progressBar;
	private ProgressDialog spinner;
	/**
	 * The back key walks page history only after setBackHistroyEnable(true); otherwise, while
	 * keyboardBackExitEnable stays true, it finishes the Activity.
	 */
	private boolean backHistoryEnable = false;
	private boolean keyboardBackExitEnable = true;

	/** 消息0：页面加载进度(Integer) */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Ignores progress that arrives before initWebUI creates the bar. The bar is hidden at
			// 100 (posted by onPageFinished) and shown for anything lower (0 from onPageStarted).
			if (msg.what == MSG_PROGRESS && progressBar != null) {
				int progress = ((Integer) msg.obj).intValue();
				progressBar.setProgress(progress);
				progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
			}
		}
	};
	public BridgeHistoryTracker bridgeHistoryTracker = new BridgeHistoryTracker();
	public NativePageLauncher nativePageLauncher = new NativePageLauncher();
	public WebViewConfigurer webViewConfigurer = null;

	/** 资源更新后，下次加载页面前清除WebView缓存 */
	public static void toClearWebviewRAMCacheOnce() {
		clearCacheOnce = true;
	}

	public Context getContext() {
		return this;
	}

	/** 建立界面：顶部工具栏、进度条、WebView、底部菜单条 */
	public void initWebUI(String url) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		View top = topBar(url);
		if (top != null) {
			// Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; the progress bar below
			// gets a fixed height of 4 pixels.
			root.addView(top, new LinearLayout.LayoutParams(-1, -2));
		}
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new LinearLayout.LayoutParams(-1, 4));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts can reach a CommonService bound to this Activity under the name ucgamesdk,
		// and its calls can finish this Activity.
		webView.addJavascriptInterface(new CommonService(this), "ucgamesdk");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				WebBridge.this.onPageStarted(pageUrl);
			}

			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				// History is recorded before the overridable hook runs, so onPageFinished
				// overrides already see the updated stack.
				bridgeHistoryTracker.pageFinished(pageUrl);
				WebBridge.this.onPageFinished(pageUrl);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress goes through mHandler rather than touching the bar here, so every
				// update is applied on the main looper.
				Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(newProgress)).sendToTarget();
			}
		});
		webViewConfigurer = new WebViewConfigurer();
		// Height 0 with weight 1 lets the WebView take whatever height the bars leave.
		root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

		View bottom = bottomBar();
		if (bottom != null) {
			root.addView(bottom, new LinearLayout.LayoutParams(-1, -2));
		}
		setContentView(root);
	}

	/**
	 * Subclasses return their toolbar here; null leaves it out of the layout. The URL first passed
	 * to loadUrl arrives as the argument.
	 */
	protected View topBar(String url) {
		return null;
	}

	protected View bottomBar() {
		return null;
	}

	/**
	 * Overrides should call super to keep the progress bar reset to 0 at each page start.
	 */
	public void onPageStarted(String url) {
		Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(0)).sendToTarget();
	}

	public void onPageFinished(String url) {
		Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(100)).sendToTarget();
	}

	/** 页面历史变化 */
	public void onUpdateWebviewHistory() {
	}

	/** 在UI线程加载网址，界面未建立时先建立界面 */
	public void loadUrl(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first call builds the whole layout, so callers need not call initWebUI
				// themselves.
				if (webView == null) {
					initWebUI(url);
				}
				if (clearCacheOnce) {
					clearCacheOnce = false;
					webView.clearCache(true);
				}
				webView.loadUrl(url);
			}
		});
	}

	/**
	 * Empties the history before loading the blank page; pageFinished ignores the blank page URL,
	 * so the stack stays empty afterwards.
	 */
	public void clearWebview() {
		bridgeHistoryTracker.reset();
		if (webView != null) {
			webView.loadUrl(SdkConstants.BLANK_PAGE);
		}
	}

	public boolean hasBackHistory() {
		return bridgeHistoryTracker.hasBackHistory();
	}

	/**
	 * Pops the current page and loads the one beneath it; when that load finishes, pageFinished
	 * sees the URL already on top and adds nothing.
	 */
	public void backHistory() {
		String previous = bridgeHistoryTracker.backHistory();
		if (previous != null) {
			loadUrl(previous);
		}
	}

	public void clearBridgeHistory() {
		bridgeHistoryTracker.clearBridgeHistory();
	}

	public void setBackHistroyEnable(boolean enable) {
		backHistoryEnable = enable;
	}

	public void setKeyboardBackExitEnable(boolean enable) {
		keyboardBackExitEnable = enable;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: with history enabled and more than one page it goes
		// back, otherwise it finishes only if exit is enabled, and if not it does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backHistoryEnable && hasBackHistory()) {
				backHistory();
			} else if (keyboardBackExitEnable) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void spinnerStart(final String msg, final int style) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reuses one non-cancelable dialog across calls and only updates style and
				// message; spinnerStop drops it, so the next start makes a new one.
				if (spinner == null) {
					spinner = new ProgressDialog(WebBridge.this);
					spinner.setCancelable(false);
				}
				spinner.setProgressStyle(style);
				spinner.setIndeterminate(true);
				spinner.setMessage(msg);
				spinner.show();
			}
		});
	}

	public void spinnerStop() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (spinner != null) {
					spinner.dismiss();
					spinner = null;
				}
			}
		});
	}

	/** WebBridge自己的页面历史 */
	public class BridgeHistoryTracker {
		/**
		 * Visited URLs, oldest first; the last entry is the current page.
		 */
		private final ArrayList<String> history = new ArrayList<String>();

		synchronized void pageFinished(String url) {
			// Null, javascript: URLs and the blank page are never recorded as pages to return to.
			if (url == null || url.startsWith("javascript:") || url.startsWith(SdkConstants.BLANK_PAGE)) {
				return;
			}
			int size = history.size();
			// A reload of the current page does not add an entry.
			if (size > 0 && url.equals(history.get(size - 1))) {
				return;
			}
			// Returning to the page just below the top, e.g. A finishing while the stack is [A,
			// B], counts as a back step and pops B to give [A] instead of [A, B, A].
			if (size > 1 && url.equals(history.get(size - 2))) {
				history.remove(size - 1);
			} else {
				history.add(url);
			}
			onUpdateWebviewHistory();
		}

		public synchronized boolean hasBackHistory() {
			return history.size() > 1;
		}

		/** @return 返回到的上一个页面，没有时为null */
		public synchronized String backHistory() {
			// Needs a page to drop and one to return to: with [A, B] it removes B and returns A.
			if (history.size() < 2) {
				return null;
			}
			history.remove(history.size() - 1);
			String previous = history.get(history.size() - 1);
			onUpdateWebviewHistory();
			return previous;
		}

		/** 只保留当前页面 */
		public synchronized void clearBridgeHistory() {
			// Drops entries from the front, e.g. [A, B, C] becomes [C].
			while (history.size() > 1) {
				history.remove(0);
			}
			onUpdateWebviewHistory();
		}

		/**
		 * Unlike the other changes, reset does not call onUpdateWebviewHistory.
		 */
		public synchronized void reset() {
			history.clear();
		}
	}

	/** 代替WebView显示的原生页面（本SDK没有原生页面） */
	public class NativePageLauncher {

		/**
		 * Every page id is only logged as an error; nothing is launched.
		 */
		public void launchNativePage(int pageId, Activity activity) {
			Logger.error(TAG, "launchNativePage", "没有原生页面：" + pageId);
		}

		/** 没有原生页面，无需清除 */
		public void reset() {
		}
	}

	/** 页面配置中的WebView设置 */
	public class WebViewConfigurer {
		public void setConfig(JSONObject config) {
			// Reads only backgroundColor, in a form Color.parseColor accepts such as #RRGGBB, and
			// needs initWebUI to have created webView.
			if (config != null && config.has("backgroundColor")) {
				webView.setBackgroundColor(Color.parseColor(config.optString("backgroundColor")));
			}
		}
	}
}
