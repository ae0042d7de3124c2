/*
 * Shows a menu-and-settings screen with a draggable list of news sections and a profile card for
 * the signed-in user. onCreate takes the section list from one of three sources: the saved
 * per-language order, the cached section response, or a network request. Each source is parsed by
 * rePainAdapter into arrayList through an insertion-ordered set, and setListInAdapter binds that
 * list with drag support. When a reordered row list is passed to getAdapterReorderedValues, it is
 * saved and upDatePrefs is set, so closing the screen opens the home activity instead of a plain
 * back action. Network results come back in onResponse or onErrorResponse, told apart by request
 * code, and scanner results come back in onActivityResult under code 99.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.solrevex.model.AuthorizeResponseData;

import raltavo.zeemedia.wionews.LoginActivity;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.MenuAndSettingAdapter;
import raltavo.zeemedia.wionews.helper.OnStartDragListener;
import raltavo.zeemedia.wionews.helper.SimpleItemTouchHelperCallback;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmMySelectionModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.CircleImageView;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.StaticData;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMenuAndSetting extends BaseActivity implements OnStartDragListener, Constants.SodyoConstant {
    private final String TAG = "ActivityMenuAndSetting-->>";
    private RecyclerView recyclerView;
    /**
     * Holds the rows shown in the list; StaticData.setLanguageRow fills it, and this same field is
     * passed to each adapter that setListInAdapter creates.
     */
    private ArrayList<MenuAndSettingModel> arrayList = new ArrayList<>();
    private ZeeNewsTextView headerText;
    private MenuAndSettingAdapter menuListAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set to true by getAdapterReorderedValues and never reset in this class;
     * closMenuSettingActivity reads it to choose between restarting home and a back action.
     */
    private boolean upDatePrefs;
    /**
     * Comes from the application in onCreate; if it is still null, callSectionApi resolves it from
     * the CURRENT_LANGUAGE preference. Its language name prefixes the key under which the section
     * order is saved.
     */
    private Channels myChannel;
    TextView user_contact_text, user_name_text, user_location_text,user_login_text;
    CircleImageView user_profile_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_and_settings);
        String screenName = Util.getConcatString("Menu ActivitySetting", "", "");
        trackScreenView(screenName);

        // Both the application instance and its channel are checked, so when either is missing
        // myChannel stays null and the later fallbacks apply.
        if (WionNewsApplication.getInstance() != null) {
            if (WionNewsApplication.getInstance().myChannel != null) {
                myChannel = WionNewsApplication.getInstance().myChannel;
            }
        }
        displayInterestialAdsByRemoteConfig();
        View incMenuSetting = findViewById(R.id.included);
        ImageView closeImg = incMenuSetting.findViewById(R.id.leftHeaderIcon);
        ImageView searchImg = incMenuSetting.findViewById(R.id.rightHeaderIcon);
        headerText = (ZeeNewsTextView) incMenuSetting.findViewById(R.id.headerText);
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(getResources().getString(R.string.menu_and_setting_text));
        LinearLayout scanLayout=(LinearLayout) incMenuSetting.findViewById(R.id.scanLayout);
        searchImg.setImageDrawable(getResources().getDrawable(R.drawable.search_new));
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchLayoutActivity();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closMenuSettingActivity();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.menuList);
        user_name_text = (TextView) findViewById(R.id.user_name);
        user_contact_text = (TextView) findViewById(R.id.user_contact);
        user_location_text = (TextView) findViewById(R.id.user_location);
        user_login_text =(TextView)findViewById(R.id.user_login);
        user_profile_image=(CircleImageView)findViewById(R.id.user_profile);

        String menuListData = null;

        // Load order: the saved per-language order comes first, then the cached section response,
        // then a network fetch with SECTION_REQUEST. If myChannel or its language name is null, the
        // saved order is skipped.
        if (myChannel != null) {
            if (myChannel.getLanguageName() != null) {
                // The key is the language name followed by "menuList"; for a language name
                // "English" it is "EnglishmenuList", the same key getAdapterReorderedValues
                // writes.
                menuListData = ZeeNewsPreferenceManager.getString(myChannel.getLanguageName() + "menuList", ActivityMenuAndSetting.this);
            }
        }

        // The cached response is always read here, but it is used only when no saved order was
        // found.
        RealmMySelectionModel realmModel = RealmController.getInstance().getMySelection();
        if (menuListData != null) {
            rePainAdapter(menuListData);
        } else if (realmModel != null && realmModel.getJson() != null) {
            rePainAdapter(realmModel.getJson());
        } else {
            // With neither a saved order nor a cache, the list stays empty until onResponse, or
            // onErrorResponse on failure, fills it.
            callSectionApi(SECTION_REQUEST, false);
        }

        displayUserDetails(incMenuSetting);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void displayUserDetails(View incMenuSetting) {

        // A stored login token switches the card to signed-in mode; the text fields are blanked
        // first so that only values found in the stored details below appear.
        if (ZeeNewsPreferenceManager.getString("login_token", ActivityMenuAndSetting.this) != null) {
            user_login_text.setVisibility(View.GONE);
            user_location_text.setVisibility(View.VISIBLE);
            user_contact_text.setText("");
            user_location_text.setText("");
            user_name_text.setText("");
        }else{
            user_login_text.setVisibility(View.VISIBLE);
            user_location_text.setVisibility(View.GONE);
        }

        // The listener is attached in both modes, but it can only be tapped while the login text
        // is visible, which happens when no token is stored.
        user_login_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("Menu & Settings"," LogIn and SignUp","NA",0L);
                loginNavigation("menu");
            }
        });

        if (ZeeNewsPreferenceManager.getString("login_userdetails", ActivityMenuAndSetting.this) != null) {
            String fname = "",email = "",mobile = "",city = "",profile_image = "";
            try {
                String resultData = ZeeNewsPreferenceManager.getString("login_userdetails", ActivityMenuAndSetting.this);
                // The stored details must nest as result.data.details; if any level is missing a
                // JSONException is thrown and caught, and the card keeps the state set above.
                JSONObject jsonObject = new JSONObject(resultData)
                        .getJSONObject("result")
                        .getJSONObject("data")
                        .getJSONObject("details");
                //user profile data
                if (jsonObject.has("first_name"))
                    fname = jsonObject.getString("first_name");
                // last_name is appended after a space even when first_name is absent, so last name
                // "Doe" alone gives " Doe", which is still non-empty and shown.
                if (jsonObject.has("last_name"))
                    fname = fname + " " + jsonObject.getString("last_name");

                if (jsonObject.has("email"))
                    email = jsonObject.getString("email");
                if (jsonObject.has("mobile"))
                    mobile = jsonObject.getString("mobile");
                // A city stored as the literal text "null" falls back to state; whatever value
                // results is filtered again before display.
                if (jsonObject.has("city") && !jsonObject.getString("city").equals("null"))
                    city = jsonObject.getString("city");
                else if (jsonObject.has("state"))
                    city = jsonObject.getString("state");
                if (jsonObject.has("profile_image"))
                    profile_image = jsonObject.getString("profile_image");

                if (!fname.equals(""))
                user_name_text.setText(fname);


                // Email takes priority over mobile, and each is skipped when it is empty or the
                // text "null"; if both are skipped the contact text stays as it was.
                if (!email.equals("") && !email.equals("null") )
                    user_contact_text.setText(email);
                else if (!mobile.equals("") && !mobile.equals("null"))
                    user_contact_text.setText(mobile);

                if (!city.equals("") && !city.equals("null"))
                    user_location_text.setText(city);

               if (!profile_image.equals("") && URLUtil.isValidUrl(profile_image)) {
                   // The URL is cut at the first "&migration", so "img.jpg?v=1&migration=2" loads
                   // "img.jpg?v=1". In both branches Glide shows default_user while loading and on
                   // error.
                   if(profile_image.contains("&migration")) {
                       String oldURL = profile_image;
                       int pos = oldURL.indexOf("&migration");
                       String strPars = oldURL.substring(0, pos);
                       String result=strPars+"";
                       Log.e("PROFILEIMAGEURL","URL::: result:22>" +result);
                       Glide.with(this).load(result).placeholder(R.drawable.default_user)
                               .error(R.drawable.default_user)
                               .into(user_profile_image);
                   }else {
                       Glide.with(this).load(profile_image).placeholder(R.drawable.default_user)
                               .error(R.drawable.default_user)
                               .into(user_profile_image);
                   }
               }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String newsId = null, newsType = null, languageId = null, url = null;
        // This first branch only logs; any other code, or a null intent, is logged as is through
        // string concatenation.
        if (requestCode == 99 && data != null) {
            AppLog.w("sodyoTest", "Data:- " + data.toString());
        } else {
            AppLog.w("sodyoTest", "DATA:- " + data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 carries a scanner result; a story id and type take precedence over a plain url.
        if (requestCode == 99) {
            if (data != null) {
                if (data.hasExtra("newsId"))
                    newsId = data.getStringExtra("newsId");
                if (data.hasExtra("newsType"))
                    newsType = data.getStringExtra("newsType");
                if (data.hasExtra("language"))
                    languageId = data.getStringExtra("language");
                if (data.hasExtra("url"))
                    url = data.getStringExtra("url");
                // Both newsId and newsType must be non-empty. The story becomes a one-item list
                // whose S3 URL is built from the language name looked up by language id.
                if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(newsType)) {
                    ArrayList<CommonNewsModel> sodyoNewsList = new ArrayList<>();
                    CommonNewsModel newsModel = new CommonNewsModel();
                    String sodyoNewsLanguage = Util.getLanguageNameUsingId(languageId);
                    newsModel.setStory_s3_url(WionNewsLiveApiUrl.getTopicUrlAccordingLanguage(sodyoNewsLanguage, newsId));
                    newsModel.setNews_type(newsType);
                    sodyoNewsList.add(newsModel);

                    // The application is flagged as coming from the scanner, with its language,
                    // before the detail screen opens; closMenuSettingActivity clears this flag
                    // again.
                    if(WionNewsApplication.getInstance()!= null){
                        WionNewsApplication.getInstance().isComeForSodyo = true;
                        WionNewsApplication.getInstance().sodyoNewsLanguage = sodyoNewsLanguage;
                    }

                    openAllDetailNews(this, newsModel, "MENU & SETTING", sodyoNewsList, 0, "Menu ActivitySetting", "Sodyo Scanner", 0, newsList);
                    AppLog.w(TAG, "onActivityResult: languageID :: " + languageId + " :: languageName :: " + sodyoNewsLanguage + " :: newsType :: " + newsType);
                } else if (!TextUtils.isEmpty(url)) {
                    AppLog.w(TAG, "onActivityResult: languageID :: " + languageId + " :: newsType :: " + newsType + " :: url :: " + url);
                    openZeeNewsWebView(this, url, "MENU & SETTING", false);
                } else {
                    // With neither a story nor a url, the raw intent text is shown in a toast.
                    Toast.makeText(this, data.toString(), Toast.LENGTH_SHORT).show();
                }
                // The activity finishes after every scanner result that carried data, whichever
                // branch ran.
                finish();
            }
        }

        AppLog.w(TAG, "languageID :: " + languageId + " :: newsId :: " + newsId + " :: newsType :: " + newsType);
    }

    private void rePainAdapter(String lineupStr) {
        AppLog.e(TAG, "rePainAdapter: ");
        // gson comes from the base class; a null parse result leaves the current list and adapter
        // unchanged.
        MySection mySection = gson.fromJson(lineupStr, MySection.class);
        if (mySection != null) {
            // An insertion-ordered set keeps the response order while merging sections that
            // Sections considers equal.
            LinkedHashSet<Sections> sectionsHashSet = new LinkedHashSet<Sections>();
            addValueHashSet(mySection, sectionsHashSet);
            StaticData.setLanguageRow(arrayList, sectionsHashSet, ActivityMenuAndSetting.this);
            // Every repaint builds a new adapter and a new ItemTouchHelper instead of updating the
            // existing ones.
            setListInAdapter();
        }
    }

    /**
     * The request code comes back in onResponse or onErrorResponse, where SECTION_REQUEST is
     * handled as the section list. Nothing is requested when no section URL is available.
     */
    public void callSectionApi(final int requestCode, boolean isSearch) {
        if (myChannel != null) {
            AppLog.e(TAG, "callSectionApi: requestCode :: " + requestCode + " :: sectionURL :: " + myChannel.getSectionUrl());
            executeGetRequest(myChannel.getSectionUrl(), requestCode, isSearch);
        } else {
            // Fallback path: the stored language is passed to the application to select its
            // channel, and myChannel is then read back from it.
            String currentChannel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
            if (WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().setCurrentChanel(currentChannel);
                myChannel = WionNewsApplication.getInstance().myChannel;
            }

            // When no channel or section URL can be found, no request is sent and the list stays
            // as it was.
            if (myChannel != null) {
                if (myChannel.getSectionUrl() != null) {
                    AppLog.e(TAG, "callSectionApi: requestCode :: " + requestCode + " :: sectionURL :: " + myChannel.getSectionUrl());
                    executeGetRequest(myChannel.getSectionUrl(), requestCode, isSearch);
                }
            }
        }

    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // stopBusy runs for every response, whatever the request code.
        stopBusy();
        if (requestCode == SECTION_REQUEST && response != null) {
            AppLog.e(TAG, "onResponse: MY_SELECTION_REQUEST :: " + requestCode + " :: url :: " + url);
            // The raw response is stored together with its URL, so that onCreate and
            // onErrorResponse can rebuild the list later without a network call.
            RealmMySelectionModel realmModel = new RealmMySelectionModel();
            realmModel.setUrl(url);
            realmModel.setJson(response.toString());
            RealmController.getInstance().setMySelection(realmModel);
            rePainAdapter(response.toString());

        }else if(requestCode == LOGOUT_REQUEST_CODE && response != null) {
            try {
                Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + response.toString());
                if (response != null) {
                    AuthorizeResponseData authorizeToken = gson.fromJson(response.toString(), AuthorizeResponseData.class);
                    if (authorizeToken != null) {
                        if (authorizeToken.getResult() != null) {
                            if (authorizeToken.getResult() != null) {
                                if (authorizeToken.getResult().getIsLogout() != null) {
                                    // Logout counts as successful only when isLogout is exactly
                                    // the string "true". The three login preferences are then set
                                    // to null, which displayUserDetails treats as signed out, and
                                    // the screen is reopened.
                                    if(authorizeToken.getResult().getIsLogout().equals("true")){
                                        Util.showToast(ActivityMenuAndSetting.this,"Logout Success");
                                        trackEvent("Menu & Settings","Log Out","NA",0L);
                                        ZeeNewsPreferenceManager.putString("login_token",null,ActivityMenuAndSetting.this);
                                        ZeeNewsPreferenceManager.putString("login_session",null,ActivityMenuAndSetting.this);
                                        ZeeNewsPreferenceManager.putString("login_userdetails",null,ActivityMenuAndSetting.this);
                                        openMenuAndSettingActivity(this);

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true for every request code, including ones that are not handled.
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        Log.e("response>>>>>","<<<<<"+error);
        // When the section request fails, the last cached response is shown; with no cache, the
        // list keeps its current contents.
        if (requestCode == SECTION_REQUEST) {
            AppLog.e(TAG, "onErrorResponse: MY_SELECTION_REQUEST :: " + requestCode + " :: url :: " + url);
            RealmMySelectionModel realmModel = RealmController.getInstance().getMySelection();
            if (realmModel != null) {
                if (realmModel.getJson() != null) {
                    rePainAdapter(realmModel.getJson());
                }
            }
        }
    }


    //addValue in hashSet which is used for removing duplicate value from response
    public void addValueHashSet(MySection mySection, LinkedHashSet<Sections> lineUpHashSet) {

            // A null section object or a null section list adds nothing; the set passed in is
            // filled in place and nothing is returned.
            if (mySection != null) {

                ArrayList<Sections> sections = mySection.getSections();

                if (sections != null) {

                    for (int i = 0; i < sections.size(); i++) {

                        lineUpHashSet.add(sections.get(i));

                    }

                }

            }

    }

    public void setListInAdapter() {
        // Each call builds a new adapter over the shared arrayList; mItemTouchHelper must be
        // created here before onStartDrag can use it.
        menuListAdapter = new MenuAndSettingAdapter(ActivityMenuAndSetting.this, this, arrayList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(menuListAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Requires setListInAdapter to have run, because menuListAdapter stays null until a list has
     * been painted.
     */
    public void notifyDataSetChanged() {
        menuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The subtitle lookup only feeds the debug log; the drag starts whether or not the view is
        // found.
        TextView pagerView = (TextView) viewHolder.itemView.findViewById(R.id.menuSubTitleText);
        if (pagerView != null) {
            AppLog.d("move", "pagerView Holder = " + pagerView.getText());
        }
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Only rows whose uniqId is 7 are written back as sections, in their new order, and all other
     * rows are left out of the saved list. The key is the language name plus "menuList", which is
     * the same key onCreate reads first. Nothing is saved when myChannel is null.
     */
    public void getAdapterReorderedValues(ArrayList<MenuAndSettingModel> reorderedArrayList) {
        // Set before anything is saved, so closing the screen restarts home even when myChannel is
        // null and nothing was written.
        upDatePrefs = true;
        new TypeToken<ArrayList<Sections>>() {
        }.getType();
        ArrayList<Sections> sectionsDB = new ArrayList<Sections>();
        // Rows keep the order of the list passed in; title, selection flag, news type and both
        // section URLs are copied into each saved section.
        for (MenuAndSettingModel menuAndSetting : reorderedArrayList) {
            if (menuAndSetting.getUniqId() == 7) {
                Sections sectionModel = new Sections();
                sectionModel.setTitle(menuAndSetting.getRowName());
                sectionModel.setRowSelect(menuAndSetting.isRowSelect());
                sectionModel.setNews_type(menuAndSetting.getNews_type());
                sectionModel.setSection_url(menuAndSetting.getSection_url());
                sectionModel.setSection_s3_url(menuAndSetting.getSection_s3_url());
                sectionsDB.add(sectionModel);
            }
        }
        MySection mySection=new MySection();
        mySection.setSections(sectionsDB);
        if (myChannel != null) {
            ZeeNewsPreferenceManager.putMenuSelection(myChannel.getLanguageName() + "menuList", mySection, ActivityMenuAndSetting.this);
        }
    }


    @Override
    public void onBackPressed() {
        closMenuSettingActivity();
    }

    public void logoutAPICall() {

        HashMap<String, String> params = new HashMap<>();
        // The token and session are sent only when they are stored, but the request is sent in
        // every case; its reply arrives in onResponse under LOGOUT_REQUEST_CODE.
        if (ZeeNewsPreferenceManager.getString("login_token",ActivityMenuAndSetting.this) != null) {
            params.put("token", ZeeNewsPreferenceManager.getString("login_token",ActivityMenuAndSetting.this));
        }
        if (ZeeNewsPreferenceManager.getString("login_session",ActivityMenuAndSetting.this) != null) {
            params.put("sess_id", ZeeNewsPreferenceManager.getString("login_session",ActivityMenuAndSetting.this));
        }
        executePostRequest(LoginActivity.LOGOUT, LOGOUT_REQUEST_CODE, params, true);
    }
    /**
     * Both the close icon and the back button end up here, so the scanner flag is cleared on every
     * exit path.
     */
    private void closMenuSettingActivity() {
        if (WionNewsApplication.getInstance() != null) {
            WionNewsApplication.getInstance().isComeForSodyo = false;
        }
        // After a reorder, the home activity is started so it can pick up the new section order;
        // otherwise a normal back action runs.
        if (upDatePrefs) {
            startHomeActivity(this, null, false);
        } else {
            performBackAction(null);
        }
    }

    private void openSearchLayoutActivity() {
        // Opens search as a separate activity on top of this one, which stays open.
        startActivity(new Intent(ActivityMenuAndSetting.this, ActivitySearchView.class));
    }


}
