package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.net.NewtWorkCall;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;

import java.net.URLDecoder;
import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {

    private WebView webView;

    private final String TAG = "WebViewActivity-->>";
    /**
     * Holds the most recent story lookup, replaced on each intercepted story link, so onStop can
     * cancel it.
     */
    NewtWorkCall newtWorkCall;
    String engageTitle;
    boolean isTwitterLogout = false;
    boolean isIPlWebView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        trackScreenView (Util.getConcatString("Web View","",""));

        loadNormalUrl();

    }
    private void loadNormalUrl() {
        showBusy();
        setHeaderToolBar(getString(R.string.wion_txt), false);

        String url = getIntent().getStringExtra("extra_url") ;
        // When true, back presses walk the WebView history and followed links get the
        // "fromapp=yes" tag.
        isIPlWebView =  getIntent().getBooleanExtra("webview_is_ipl_key",false);
        if (url == null) {
            Log.e("Twitter", "URL cannot be null");
            finish();
        }

        webView=(WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Both overrides in MyWebViewClient return true, so the WebView never follows a link by
        // itself; handleUrl decides what is loaded.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.loadUrl(url);

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            handleUrl(url,view);
            return true;
        }

        /**
         * The request-based overload receives a WebResourceRequest instead of a string; it
         * converts it to a string so both overloads share handleUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            handleUrl(url,view);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.e(TAG,"onPageFinished: url :: "+url);
            stopBusy();
        }
    }

    @Override
    public void onBackPressed() {
        // Only isIPlWebView pages step back through history; other pages close the activity on
        // back.
        if(isIPlWebView) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(newtWorkCall != null)
            newtWorkCall.cancel(true);
    }

    private void handleUrl(String url,WebView view){
        try{
            AppLog.e(TAG,"shouldOverrideUrlLoading: url :: "+url);

            //method to start market app
            if(url != null && url.startsWith("market://")){
                String url1 = URLDecoder.decode(url, "UTF-8");

                if(url1.contains("&"))
                    url1 = url1.substring(0, url1.indexOf("&"));

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url1));
                startActivity(intent);
                // The store link leaves the app, so this screen is closed instead of staying on
                // the old page.
                finish();
                return;
            }

            //mark IPL links as opened from the app
            if(isIPlWebView && url != null && !url.contains("fromapp=yes")){
                int i2 = url.indexOf('?');
                if(i2 == -1)
                    url = url + "?fromapp=yes";
                else
                    url = url + "&fromapp=yes";
            }

            String getStoryS3Url = Util.getStoryS3Url(url,WebViewActivity.this);
            AppLog.e(TAG,"shouldOverrideUrlLoading: getS3Url :: "+getStoryS3Url );

            // Copied into a variable that is never reassigned because url is reassigned above and
            // an anonymous class can only capture effectively final locals.
            String finalUrl = url;
            if(getStoryS3Url != null){
                newtWorkCall = (NewtWorkCall) new NewtWorkCall(new NewtWorkCall.NetworkCallListner() {
                    @Override
                    public CommonNewsModel getNewsDetail(CommonNewsModel commonNewsModel) {
                        // A found story opens the native detail screen as a one-item list at index
                        // 0, tagged "WEB_VIEW"; otherwise the tagged URL loads in the WebView.
                        if(commonNewsModel != null) {
                            ArrayList<CommonNewsModel> newsModelArrayList = new ArrayList<>();
                            newsModelArrayList.add(commonNewsModel);

                            openAllDetailNews(WebViewActivity.this, commonNewsModel, "FavouriteNews", newsModelArrayList, 0, "WEB_VIEW", commonNewsModel.getSection(), 0, newsList);
                        }else {
                            showBusy();
                            view.loadUrl(finalUrl);
                        }
                        return null;
                    }
                }).execute(getStoryS3Url);
            }else{
                showBusy();
                view.loadUrl(url);
            }

        }catch (Exception e){
            // Failures such as malformed percent escapes in a market link are only logged; because
            // the client already returned true, the link is then not loaded.
            AppLog.e(TAG,"shouldOverrideUrlLoading: ",e);
        }
    }

}
