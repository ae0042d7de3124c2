/*
 * Shows the Facebook comments plugin for one story. The Facebook JavaScript SDK is loaded into the
 * comments WebView from an HTML string built in loadComments. When the plugin opens a new window,
 * such as a login popup, UriChromeClient creates a second WebView inside mContainer and keeps it
 * in mWebviewPop. UriWebViewClient lets only m.facebook.com pages load. When a page reaches the
 * popup-close address, the popup is destroyed and loadComments runs again, so the plugin reloads
 * in its new state.
 */
package raltavo.zeemedia.wionews.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class ActivityFaceBookComment extends BaseActivity implements Constants{
	private static final String TAG = "ActivityFaceBookComment-->>" ;
	final String FB_KEY = "YOUR_FACEBOOK_APP_ID";
	WebView comments;
	FrameLayout mContainer;
	ZeeNewsTextView messageText;
	private WebView mWebviewPop;
	private static final String target_url_prefix = "www.example.news";
	private String url = "http://"+target_url_prefix;
	/**
	 * Used as the base URL of the generated page, so scripts and cookies in that page get this
	 * domain as their origin.
	 */
	private String BASE_DOMAIN = "http://www.newsportal.example/";
	private String storyUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_comment);
		trackScreenView(Util.getConcatString("Facebook Comment","",""));
		comments = (WebView) findViewById(R.id.commentsView);
		mContainer = (FrameLayout) findViewById(R.id.webview_frame);
		messageText = (ZeeNewsTextView)findViewById(R.id.messageText);
		// The story address becomes the plugin's data-href; if the extra is missing, the literal
		// text "null" is inserted.
		storyUrl = getIntent().getStringExtra("KEY_STORY_URL");
		setHeaderToolBar(getString(R.string.wion_txt), false);
		// This must run after the views are looked up above, because loadComments uses comments
		// and the popup code uses mContainer.
		loadComments();
		RatingUtils.checkAndSetAppActivityRate(this, 5);
	}

	/**
	 * Runs from onCreate and again after a popup closes; each run sets up fresh clients and
	 * settings and reloads the whole HTML page.
	 */
	private void loadComments() {
		comments.setWebViewClient(new UriWebViewClient());
		comments.setWebChromeClient(new UriChromeClient());
		comments.getSettings().setJavaScriptEnabled(true);
		comments.getSettings().setAppCacheEnabled(true);
		comments.getSettings().setDomStorageEnabled(true);
		// These two settings let the SDK's window.open calls reach UriChromeClient.onCreateWindow
		// instead of being ignored.
		comments.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		comments.getSettings().setSupportMultipleWindows(true);
		comments.getSettings().setSupportZoom(true);
		comments.getSettings().setBuiltInZoomControls(true);
		CookieManager.getInstance().setAcceptCookie(true);
		// API 21 and later block mixed content and third-party cookies by default, and the SDK
		// loaded from Facebook needs both.
		if(Build.VERSION.SDK_INT>=21)
		{
			comments.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(comments, true);

		}
		String body = "<html><head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head><body><div id=\"content\"><div id=\"fb-root\"></div>" +
				"<div id=\"fb-root\"></div><script>(function(d, s, id) {" +
				"var js, fjs = d.getElementsByTagName(s)[0];" +
				"if (d.getElementById(id)) return;" +
				"js = d.createElement(s); js.id = id;" +
				"js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.5&appId=" + FB_KEY + "\";" +
				"fjs.parentNode.insertBefore(js, fjs);" +
				"}(document, 'script', 'facebook-jssdk'));</script>" +
				"<div class=\"fb-comments\" data-href=\""+ storyUrl + "\"></div></div> </body></html>";
		AppLog.d(TAG,"loading "+BASE_DOMAIN+"::::"+storyUrl);
		// The encoding and history arguments are null, so the page gets no history entry of its
		// own.
		comments.loadDataWithBaseURL(BASE_DOMAIN, body, "text/html", null, null);
		comments.setMinimumHeight(200);
	}

	class UriChromeClient extends WebChromeClient {
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			AppLog.d("onCreateWindow","called");
			// Only one popup exists at a time: an earlier one is removed from the layout and
			// destroyed before a new one is built.
			if (mWebviewPop != null) {
				mContainer.removeView(mWebviewPop);
				mWebviewPop.destroy();
			}
			mWebviewPop = new WebView(ActivityFaceBookComment.this);
			mWebviewPop.setVerticalScrollBarEnabled(false);
			mWebviewPop.setHorizontalScrollBarEnabled(false);
			mWebviewPop.setWebViewClient(new UriWebViewClient());
			// Sharing this chrome client means windows opened from inside the popup also come back
			// to this method.
			mWebviewPop.setWebChromeClient(UriChromeClient.this);
			mWebviewPop.getSettings().setJavaScriptEnabled(true);
			mWebviewPop.getSettings().setDomStorageEnabled(true);
			mWebviewPop.getSettings().setSupportZoom(true);
			mWebviewPop.getSettings().setBuiltInZoomControls(true);
			mWebviewPop.getSettings().setSupportMultipleWindows(true);
			mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			mContainer.addView(mWebviewPop);

			// The WebView that asked for the window waits on this message; the new view must be
			// placed in the transport and the message sent, or the window never opens.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(mWebviewPop);
			resultMsg.sendToTarget();
			// Once the popup covers the screen, the message text is hidden.
			messageText.setVisibility(View.GONE);
			return true;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			AppLog.d("WebViewDebug" , consoleMessage.message() +" -- From line "
					+ consoleMessage.lineNumber() + " of "
					+ consoleMessage.sourceId());
			// Returning true marks the console message as handled after it has been logged.
			return true;
		}

		@Override
		public void onCloseWindow(WebView window) {
			AppLog.d("onCloseWindow","called");
		}
	}

	private class UriWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			String host = Uri.parse(url).getHost();
			AppLog.d(TAG , "url: " + url +", host: " + host);
			// getHost can return null for addresses such as "about:blank"; equals then fails and
			// the link is blocked.
			if ("m.facebook.com".equals(host)) {
				// Facebook's mobile pages load inside the WebView
				return false;
			}
			// Every other link is blocked
			return true;
		}

		@Override
		public void onPageFinished(WebView webview, String url) {
			super.onPageFinished(webview, url);
			AppLog.d(TAG , "page finished url: " + url + ", host: "+ Uri.parse(url).getHost());
			// Facebook loads this address when its login popup finishes.
			if (url.contains("/plugins/close_popup.php?reload")) {
				// The login popup closed; drop it and reload the comments
				Handler handler = new Handler();
				// The 600 ms delay lets the popup finish its own page load before it is removed
				// and the comments reload.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mContainer.removeView(mWebviewPop);
						if (mWebviewPop != null) {
							mWebviewPop.destroy();
							mWebviewPop = null;
						}
						loadComments();
					}
				}, 600);


			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppLog.d("onReceivedSslError", "onReceivedSslError");
			// Cancelling stops the load of any page whose certificate fails checking, and no error
			// is shown to the user.
			handler.cancel();
		}
	}

}
