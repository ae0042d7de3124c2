/*
 * Shows an informational page whose heading and address come from the "appinfoname" and
 * "appinfourl" intent extras. onCreate records a screen view for three known headings and starts a
 * GET request through executeGetRequest. onResponse takes the "content" HTML from the reply and
 * renders it in the WebView using the current theme colours. From then on MyWebViewClient handles
 * every tapped link: e-mail addresses open a mail chooser, and all other links open
 * WebViewActivity.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import org.json.JSONObject;

public class ActivityAppInformation extends BaseActivity implements Constants.MenuConstant {

	ZeeNewsTextView headerText;
	WebView webView;
	public String headingText;
	ZeeNewsTextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_information);
		headingText = getIntent().getStringExtra("appinfoname");
		// The heading match ignores case, so "contact us" counts the same as "Contact Us". Any
		// other heading, or a null one, records no screen view, because equalsIgnoreCase(null)
		// returns false.
		if ("Contact Us".equalsIgnoreCase(headingText)) {
			trackScreenView(Util.getConcatString("Contact Us","",""));
		} else if ("Terms of use".equalsIgnoreCase(headingText)) {
			trackScreenView(Util.getConcatString("Terms Of Use","",""));
		} else if ("Privacy Policy"
				.equalsIgnoreCase(headingText)) {
			trackScreenView(Util.getConcatString("Privacy Policy","",""));
		}
		String url = getIntent().getStringExtra("appinfourl");
		webView = (WebView)findViewById(R.id.webView);
		textView = (ZeeNewsTextView)findViewById(R.id.textSizeTextView);
		setHeaderToolBar(headingText, false);
		
		// With no address in the intent, no request is made and the page stays blank under the
		// toolbar.
		if (url != null) {
			mySelectionRequest(url, APP_INFO_REQUEST_CODE, false);
		}

	}

	public void mySelectionRequest(String url, int id, boolean calledFromBackground) {
		executeGetRequest(url, id, calledFromBackground);
	}

	@Override
	public boolean onResponse(int requestCode, String url, JSONObject response) {
		stopBusy();
		// Replies to other request codes are ignored, but the method still returns true.
		if (requestCode == APP_INFO_REQUEST_CODE) {
			try {
				if (response != null) {
					String textData = "";
					// getString throws if the reply has no "content" key; the catch below logs the
					// error and leaves the page empty.
					textData = response.getString("content");
					textView.setText(Html.fromHtml(Util.nullToConvertString(textData)));
					// The text view is filled but hidden, so only the WebView shows the content.
					textView.setVisibility(View.GONE);
					if (textData != null) {
						int fontSize = WionNewsApplication.getInstance().SMALL_TEXT_SIZE;
						Util.loadDataOnWebviewWithUrl(webView, textData, fontSize, 6, ModeColor.getInstance(this).theme, ModeColor.getInstance(this).bgColor);
						// The client is installed after the data is loaded, so it governs only the
						// navigations that follow, such as link taps.
						webView.setWebViewClient(new MyWebViewClient());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
		
	}

	private void openSimpleUrl(String url){

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadDataWithBaseURL(url, "", "text/html", "UTF-8", "");

	}

	public static class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			Context context = view.getContext();
			if (context != null && url != null) {
				// an e-mail link reaches here as "mailto:" and the address
				String address = url.replaceFirst("^mailto:", "");
				if (Util.isValidEmail(address)) {
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address});
					emailIntent.setType("message/rfc822");
					context.startActivity(Intent.createChooser(emailIntent, "Select Email Client"));
				} else {
					Intent intent = new Intent(context, WebViewActivity.class);
					ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent,"Web View", "Zee News Link", "Web Link");
					intent.putExtra("extra_url",url);
					context.startActivity(intent);
				}
			}
			// Returning true means the WebView never navigates on its own: each link either starts
			// one of the intents above or is dropped.
			return true;
		}
	}

	public void readWebpage(View view) {
		DownloadWebPageTask task = new DownloadWebPageTask();

		task.execute(new String[]{"http://www.google.com"});
	}

	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			return response;

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

}
