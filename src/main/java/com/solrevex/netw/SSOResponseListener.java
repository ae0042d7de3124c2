/*
 * Defines the callback contract shared by the network listeners. Each request carries one of these
 * integer codes plus its URL, and the adapters in this package hand both back, so one
 * implementation can tell which call a result belongs to. Errors go to onErrorResponse, and
 * successes go to one of the onResponse overloads, chosen by how the body was parsed.
 */
package com.solrevex.netw;

import android.view.View;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface SSOResponseListener {

    /**
     * Codes are plain int constants, all distinct but not contiguous (8 and 18 to 20, among
     * others, are unused), so a new code must be checked against every existing value, including
     * the out-of-order 22 and the 105 to 107 group.
     */
    int CONFIG_REQUEST = 1;
    int SECTION_REQUEST = 2;
    int CATEGORY_NEWS_LIST_REQUEST = 3;
    int MARKET_REQUEST_CODE = 4;
    int APP_INFO_REQUEST_CODE = 5;
    int BRIEF_REQUEST_CODE = 6;
    int LATEST_NEWS_REQUEST_CODE = 7;
    int HOME_SCREEN_REQUEST_CODE = 9;
    int HOME_SUMMARY_REQUEST_CODE = 10;
    int MY_SELECTION_NEWS_LISTING_REQUEST_CODE = 11;
    int PHOTO_GALLERY_DETAIL_REQUEST_CODE = 12;
    int VIDEO_DETAIL_REQUEST_CODE = 13;
    int MY_SECTION_NEWS_REQUEST_CODE = 14;
    int VIDEO_LIST_REQUEST_CODE=22;
    int UP_DATE_CONFIG_SECTION_LIST = 15;
    int CAMPAIGN_REQUEST_CODE = 16;
    int LIVE_TV_REQUEST_CODE = 17;
    int PHOTO_GALLERY_REQUEST_CODE = 21;
    int NEWS_DETAIL_REQUEST_CODE = 31;
    int RELATED_NEWS_REQUEST = 32;

    int OTHER_NEWS_DETAIL_REQUEST_CODE = 33;
    int OTHER_RELATED_NEWS_REQUEST = 34;
    int SINGLE_PHOTO_DETAIL_REQUEST_CODE = 35;
    int TRENDING_STORIES_REQUEST_CODE = 36;
    int REGION_REQUEST_CODE = 37;
    int REGISTRATION_SEND_REQUEST_CODE = 40;
    int REGISTRATION_VERIFY_REQUEST_CODE = 41;
    int LOGIN_REQUEST_CODE = 42;
    int USER_DETAILS_REQUEST_CODE = 43;
    int FORGOT_PASSWORD_SEND_REQUEST_CODE = 44;
    int FORGOT_PASSWORD_VERIFY_REQUEST_CODE = 45;
    int SOCIAL_LOGIN_REQUEST_CODE = 46;
    int LOGOUT_REQUEST_CODE = 47;
    int VERIFY_EMAIL_SEND_REQUEST_CODE = 48;
    int VERIFY_EMAIL_VERIFY_REQUEST_CODE = 49;
    int UPDATE_PROFILE_SEND_REQUEST_CODE = 50;
    int UPDATE_PROFILE_VERIFY_REQUEST_CODE =51 ;

    int LIVE_TOKEN_API_REQUEST_CODE = 106;
    int TV_SHOWS_HOME_ITEM_REQUEST_CODE = 107;
    int TV_SHOWS_REQUEST_CODE = 105;

    void onErrorResponse(int requestCode, String url, VolleyError error);

    boolean onResponse(int requestCode, String url, String response);

    /**
     * The JSON adapter in this package calls this overload and ignores the boolean it returns.
     */
    boolean onResponse(int requestCode, String url, JSONObject response);

    boolean onResponse(int requestCode, String url, JSONObject response, View view);

}
