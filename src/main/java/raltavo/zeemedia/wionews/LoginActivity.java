/*
 * Login landing screen offering Facebook, Google, email/mobile login and sign-up. The email/mobile
 * and sign-up choices open the SSO activities, passing them the privacy and terms URLs, the
 * article extra and the current language. The social choices collect name, email and picture from
 * the provider and POST them to the social-login endpoint. A status "200" reply clears the stored
 * login values, saves the token and session, and then GETs the user details with the session id.
 * That reply is stored, and the home screen is started. Volley results come back through
 * onResponse and onErrorResponse and are told apart by request code. The two click flags decide
 * which success event is tracked.
 */
package raltavo.zeemedia.wionews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.solrevex.activity.SSOSingleton;
import com.solrevex.activity.UserLoginActivity;
import com.solrevex.activity.UserRegistration;
import com.solrevex.utility.Utility;

import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import com.solrevex.model.AuthorizeResponseData;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmUserLoginDetailsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public String FORGETPASSWORD_SEND  ="https://user.sso.example/api/v1/user/forgetpassword";
    public String FORGETPASSWORD_VERIFY="https://user.sso.example/api/v1/user/verifyotp";

    public String VERIFYEMAIL_SEND =" https://user.sso.example/api/v1/user/updateprofileotp";
    public String VERIFYEMAIL_VALIDATE="https://user.sso.example/api/v1/user/updateverifyprofileotp";

    public String UPDATEPROFILE_SEND ="https://user.sso.example/api/v1/user/updateprofile";
    public String UPDATEPROFILE_VERIFY="https://user.sso.example/api/v1/user/updateverifyprofileotp";

    public static String REGISTRATION ="https://user.sso.example/api/v1/user/registers";
    public static String REGISTRATION_VERIFY ="https://user.sso.example/api/v1/user/verifyregisteruser";

    public static String LOGIN ="https://user.sso.example/api/v1/sso/login";
    public static String USERDETAILS ="https://user.sso.example/api/v1/user/loggedin";
    public static String LOGOUT ="https://user.sso.example/api/v1/user/logout";

    public static String SOCAIL_LOGIN ="https://user.sso.example/api/v1/user/sociallogin";

    /**
     * Sent as the access_token field of both social-login request bodies.
     */
    public static final String SSO_PARAM_ACCESS_TOKEN = "YOUR_SSO_ACCESS_TOKEN";
    /**
     * Sent as the source field of both social-login request bodies.
     */
    public static final String SSO_PARAM_SOURCE = "example-app";
    /**
     * Created anew on each Facebook button press. onActivityResult forwards every result that is
     * not Google's to it, but only once it is non-null.
     */
    public CallbackManager callbackManager;


    /**
     * Built in login_gmail each time the Google button is pressed.
     */
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent. onActivityResult sends only this code to the
     * Google handling and every other code to the Facebook callback manager.
     */
    public static final int RC_SIGN_IN = 109;
    Profile profile;


    private TextView header_title;

    private View line_header;
    ImageView login_backarrow;
    LinearLayout login_social_fb,login_social_gmail,login_email_mobile;
    TextView login_home_signup;

    /**
     * Set when the button is pressed and cleared by the first successful social-login response,
     * which picks the success event to track. The Facebook flag is checked first, so if both are
     * set, the Google flag stays set.
     */
    private boolean isloginFBButtonclicked = false;
    private boolean isloginGoogleButtonclicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeLayout runs, because its findViewById calls
        // return null otherwise. clickListeners in turn needs those views to be assigned.
        setContentView(R.layout.activity_login);

        initializeLayout();
        clickListeners();

        String sn= Util.getConcatString("Login Page","","");
        trackScreenView(sn);
    }

    /**
     * Looks up the header and button views and makes the back arrow, title and header line
     * visible. It must run before clickListeners, which dereferences these fields.
     */
    private void initializeLayout() {

        login_backarrow=findViewById(R.id.login_backarrow);
        login_social_fb=findViewById(R.id.login_social_fb);
        login_social_gmail=findViewById(R.id.login_social_gmail);
        login_home_signup=findViewById(R.id.login_home_signup);
        login_email_mobile=findViewById(R.id.login_email_mobile);

        header_title=findViewById(R.id.header_title);
        line_header=findViewById(R.id.line_header);

        header_title.setText(getResources().getString(R.string.login));
        login_backarrow.setVisibility(View.VISIBLE);
        header_title.setVisibility(View.VISIBLE);
        line_header.setVisibility(View.VISIBLE);

    }



    /**
     * Routes all five views to this activity's onClick, which tells them apart by view id.
     */
    private  void clickListeners(){
        login_backarrow.setOnClickListener(this );
        login_social_fb.setOnClickListener(this);
        login_social_gmail.setOnClickListener(this);
        login_home_signup.setOnClickListener(this);
        login_email_mobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Facebook and Google set their click flag before the login starts, so onResponse can
        // attribute the later success. Email/mobile and sign-up only navigate.
        switch (v.getId()){
            case R.id.login_backarrow:
                onBackPressed();

                break;

            case R.id.login_social_fb:
                isloginFBButtonclicked=true;
                trackEvent("LogIn and SignUp", "Facebook", "NA", 0L);
                facebooklogin();
                break;
            case R.id.login_social_gmail:
                isloginGoogleButtonclicked=true;
                trackEvent("LogIn and SignUp", "Google", "NA", 0L);
                login_gmail();
                break;

            case R.id.login_home_signup:
                navigateSignUpScreen();
                break;
            case R.id.login_email_mobile:
                trackEvent("LogIn and SignUp", "Email or Mobile", "NA", 0L);
                navigateTologinScreen();
                break;


        }

    }

    /**
     * Opens the SSO email/mobile login screen. It forwards the privacy and terms URLs, the article
     * extracted from this screen's intent, and the channel language, which is added only when the
     * application instance exists.
     */
    private void navigateTologinScreen(){


        Intent intent_user_login=new Intent(LoginActivity.this, UserLoginActivity.class);
        intent_user_login.putExtra("sso_privacy", WionNewsLiveApiUrl.getPrivacyPolicyUrl());
        intent_user_login.putExtra("sso_terms", WionNewsLiveApiUrl.getTermsOfUseUrl());

        intent_user_login.putExtra("article", getArticleIntent(getIntent()));

        if(WionNewsApplication.getInstance()!=null)
            intent_user_login.putExtra("current_lang",WionNewsApplication.getInstance().myChannel.getLanguageName());

        startActivity(intent_user_login);
        // Runs after startActivity and gets this screen's original intent, so whether this screen
        // closes depends on what that intent carried.
        checkArticleandFinishActivity(getIntent());

    }


    /**
     * Opens SSO registration with the same extras as the login screen, after resetting the shared
     * SSOSingleton's isRegisterdNow flag to false.
     */
    private void navigateSignUpScreen(){

        SSOSingleton.getInstance(LoginActivity.this).isRegisterdNow = false;

        Intent intent_user_registration = new Intent(LoginActivity.this, UserRegistration.class);
        intent_user_registration.putExtra("sso_privacy", WionNewsLiveApiUrl.getPrivacyPolicyUrl());
        intent_user_registration.putExtra("sso_terms", WionNewsLiveApiUrl.getTermsOfUseUrl());

        intent_user_registration.putExtra("article", getArticleIntent(getIntent()));

        if(WionNewsApplication.getInstance()!=null)
            intent_user_registration.putExtra("current_lang",WionNewsApplication.getInstance().myChannel.getLanguageName());

        startActivity(intent_user_registration);

        checkArticleandFinishActivity(getIntent());

    }



    /**
     * Builds the social-login body from a Google account. The email doubles as social_id, mobile
     * is always empty, and profile_image is "" when the account has no photo URL. It is posted
     * with SOCIAL_LOGIN_REQUEST_CODE, so onResponse takes the social-login branch.
     */
    private void userSocialLoginGmail(GoogleSignInAccount acct) {

        HashMap<String, String> h_map = new HashMap<>();
        h_map.put("email", acct.getEmail());
        h_map.put("mobile", "");
        h_map.put("first_name", acct.getGivenName());
        h_map.put("last_name", acct.getFamilyName());

        h_map.put("source", SSO_PARAM_SOURCE);
        h_map.put("social_id", acct.getEmail());
        h_map.put("access_token", SSO_PARAM_ACCESS_TOKEN);
        h_map.put("profile_image", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
        h_map.put("platform", "Google");
        Log.e("PROFILEIMAGEURL", "URL::: "+acct.getPhotoUrl());

        // 46: social login request code
        executePostRequest(SOCAIL_LOGIN, SOCIAL_LOGIN_REQUEST_CODE, h_map, true);

    }

    /**
     * Shows the busy indicator and starts a Facebook login that asks for the email permission. The
     * result reaches the registered callback through onActivityResult and callbackManager. Each of
     * the three outcomes stops the busy indicator.
     */
    private void facebooklogin(){

        showBusy();
        callbackManager= CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                stopBusy();
                Log.e("Response>>>", "REsult::fB:"+result.getAccessToken());

                // This local shadows the profile field and is the one captured by the Graph
                // callback below; it may still be null right after login.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    if (profile.getFirstName() != null) {
                        Log.e(LoginActivity.class.getSimpleName()+">>>", ">>>>>>>>:::" + profile.getFirstName());
                    }
                }

                // Fetches the logged-in user's Graph data with the new access token. The fields
                // set below include email, first_name, last_name and picture, and the request runs
                // asynchronously.
                GraphRequest request = GraphRequest.newMeRequest(
                        result.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                Log.v(LoginActivity.class.getSimpleName()+">>>>GG", response.toString());
                                try {
                                    String email = "";
                                    if (object != null) {
                                        // getString throws JSONException when the object has no
                                        // "email" key. The empty catch below then ends the
                                        // callback without sending a login request.
                                        if (!object.getString("email").isEmpty()) {
                                            email = object.getString("email");
                                        }
                                    }
                                    // Follows picture.data.url and stays null if any level is
                                    // missing.
                                    String imgurl = null;
                                    if (object != null && object.has("picture")) {
                                        JSONObject jsonObject = object.getJSONObject("picture");
                                        if (jsonObject.has("data")) {
                                            JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                                            if (jsonDataObject.has("url")) {
                                                imgurl = jsonDataObject.getString("url");
                                            }
                                        }
                                    }

                                    // With a cached Profile the names can come from it. Without
                                    // one, userSocialLoginFacebook reads them from the Graph
                                    // object. When the email is empty, neither branch runs and no
                                    // request is sent.
                                    if (profile != null && !email.equals("")) {

                                        Log.e(LoginActivity.class.getSimpleName()+">>>", email+":"+ profile.getFirstName());

                                        userSocialLoginFacebook(profile, email, object, imgurl);
                                    } else if (!email.equals("")) {

                                        userSocialLoginFacebook(null, "", object, imgurl);

                                    }


                                } catch (JSONException e) {
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,cover,name,email,first_name,last_name,age_range,link,gender,picture");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                stopBusy();
                Log.e("Response>>>", "REsult::fB:cancel");

            }

            @Override
            public void onError(FacebookException exception) {
                stopBusy();
                Log.e("Response>>>", "REsult::fB:"+exception.toString());

            }
        });
    }

    /**
     * Builds the Facebook social-login body. Email is re-read from the Graph object, and first and
     * last names prefer the Profile and fall back to the Graph first_name and last_name. Every
     * field defaults to "". Because everything shares one try, an exception stops the remaining
     * lookups but the request is still sent. For example, if the names come from the Graph object
     * and first_name is present but last_name is missing, last_name goes out as "" and
     * profile_image stays "" even if imgurl was set.
     */
    private void userSocialLoginFacebook(Profile profile, String userEmail, JSONObject object,
                                     String imgurl) {

        String email = "";
        String firstName = "";
        String lastName = "";

        String profile_image = "";
        try {

            if (object != null) {
                if (!object.getString("email").isEmpty()) {
                    email = object.getString("email");
                }

            }

            if (profile != null && profile.getFirstName() != null) {
                firstName = profile.getFirstName();
            } else {
                if (object != null) {

                    if (!object.getString("first_name").isEmpty()) {
                        firstName = object.getString("first_name");
                    }
                }
            }
            if (profile != null && profile.getLastName() != null) {
                lastName = profile.getLastName();
            } else {
                if (object != null) {
                    if (!object.getString("last_name").isEmpty()) {
                        lastName = object.getString("last_name");
                    }
                }
            }

            if (imgurl != null) {
                profile_image=imgurl;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Same keys as the Google body, with platform "Facebook" and the email again used as
        // social_id.
        HashMap<String, String> h_map = new HashMap<>();
        h_map.put("email", email);
        h_map.put("mobile", "");
        h_map.put("first_name", firstName);
        h_map.put("last_name", lastName);

        h_map.put("source", SSO_PARAM_SOURCE);
        h_map.put("social_id", email);
        h_map.put("access_token", SSO_PARAM_ACCESS_TOKEN);
        h_map.put("profile_image", profile_image);
        h_map.put("platform", "Facebook");
        Log.e("PROFILEIMAGEURL", "URL::: "+profile_image);

        executePostRequest(SOCAIL_LOGIN, SOCIAL_LOGIN_REQUEST_CODE, h_map, true);


    }

    /**
     * Requests the logged-in user's details, with the session id appended as the source query
     * parameter without URL encoding.
     */
    private void userGetDetails(String sessionId){

        // 43: user details request code
        executeGetRequest(USERDETAILS +"?source="+sessionId, USER_DETAILS_REQUEST_CODE, true);
    }

    /**
     * Reads the error body as an AuthorizeResponseData. For each field-detail array present (first
     * name, password, email, mobile, otp, uuid) it toasts the first entry, so several toasts can
     * appear. The general message is shown only when there are no details. Any parse failure is
     * printed and ignored, and super is always called afterwards.
     */
    @Override
    public void onErrorResponse(int request_code, String request_url, VolleyError error) {
        Log.d("Response>>>>", " RequestCOde"+request_code+":"+error.toString());

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                String json;
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                json = new String(response.data);

                AuthorizeResponseData dataResponse = gson.fromJson(json, AuthorizeResponseData.class);
                // Gson returns null for an empty body; the exception that follows is absorbed by
                // the catch.
                if (dataResponse.getError() != null) {
                    if(dataResponse.getError().getDetails()!=null) {
                        if(dataResponse.getError().getDetails().getFirst_name()!=null) {
                            Utility.showToast(this,dataResponse.getError().getDetails().getFirst_name()[0]);
                        }
                        if(dataResponse.getError().getDetails().getPassword()!=null) {
                            Utility.showToast(this,dataResponse.getError().getDetails().getPassword()[0]);
                        }
                        if(dataResponse.getError().getDetails().getEmail()!=null) {
                            Utility.showToast(this,dataResponse.getError().getDetails().getEmail()[0]);
                        }
                        if(dataResponse.getError().getDetails().getMobile()!=null) {
                            Utility.showToast(this,dataResponse.getError().getDetails().getMobile()[0]);
                        }
                        if(dataResponse.getError().getDetails().getOtp()!=null) {
                            Utility.showToast(this,dataResponse.getError().getDetails().getOtp()[0]);
                        }
                        if(dataResponse.getError().getDetails().getUuid()!=null)Utility.showToast(this,dataResponse.getError().getDetails().getUuid()[0]);
                    }else if(  dataResponse.getError().getMessage()!=null) Utility.showToast(this,dataResponse.getError().getMessage());
                }
            }
        }catch (Exception e){e.printStackTrace();}

        super.onErrorResponse(request_code, request_url, error);
    }

    @Override
    public boolean onResponse(int request_code, String request_url, JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>"+request_code+":"+response.toString());
        if(null != response) {

            // Re-serialises the JSONObject so Gson can map it. Only a status equal to the string
            // "200" leads to any action; any other status is silently ignored.
            AuthorizeResponseData dataResponse = gson.fromJson(response.toString(), AuthorizeResponseData.class);

            if (null != dataResponse) {
                if(null != dataResponse.getStatus() && dataResponse.getStatus().equals("200") ) {

                    if(request_code==SOCIAL_LOGIN_REQUEST_CODE){
                        Log.d("Response>>>>", " Status::"+request_code+":"+dataResponse.getStatus());

                        // Clears the token, session and user details before saving the new ones.
                        // This way, values from an earlier login do not survive when this response
                        // lacks a token or session.
                        ZeeNewsPreferenceManager.putString("login_token",null,LoginActivity.this);
                        ZeeNewsPreferenceManager.putString("login_session",null,LoginActivity.this);
                        ZeeNewsPreferenceManager.putString("login_userdetails",null,LoginActivity.this);

                        // Saves the token and session and, when a session id is present, issues
                        // the user-details request whose reply comes back to this method.
                        savePrefandUserDetailRequest(dataResponse);
                        if (isloginFBButtonclicked){
                            trackEvent("LogIn and SignUp", "Facebook", "Success", 0L);
                            isloginFBButtonclicked = false;
                        }else if (isloginGoogleButtonclicked){
                            trackEvent("LogIn and SignUp", "Google", "Success", 0L);
                            isloginGoogleButtonclicked = false;
                        }
                    }else if(request_code==USER_DETAILS_REQUEST_CODE){
                        Log.d("Response>>>>", " Status::"+request_code+":"+dataResponse.getStatus());

                        if(dataResponse.getResult()!=null){

                            String response_SSO_Profile_user = dataResponse.getResult().toString();

                            ZeeNewsPreferenceManager.putString("login_userdetails",response.toString(),LoginActivity.this);
                            startHomeActivityFromLogin(LoginActivity.this, true,getIntent());

                        }


                    }
                    else {
                        if(dataResponse.getError()!=null) {
                            if(dataResponse.getError().getDetails()!=null) {
                                if(dataResponse.getError().getDetails().getFirst_name()!=null) {
                                    Utility.showToast(this,dataResponse.getError().getDetails().getFirst_name()[0]);
                                }
                                if(dataResponse.getError().getDetails().getPassword()!=null) {
                                    Utility.showToast(this,dataResponse.getError().getDetails().getPassword()[0]);
                                }
                                if(dataResponse.getError().getDetails().getEmail()!=null) {
                                    Utility.showToast(this,dataResponse.getError().getDetails().getEmail()[0]);
                                }
                                if(dataResponse.getError().getDetails().getMobile()!=null) {
                                    Utility.showToast(this,dataResponse.getError().getDetails().getMobile()[0]);
                                }
                                if(dataResponse.getError().getDetails().getOtp()!=null) {
                                    Utility.showToast(this,dataResponse.getError().getDetails().getOtp()[0]);
                                }
                                if(dataResponse.getError().getDetails().getUuid()!=null)Utility.showToast(this,dataResponse.getError().getDetails().getUuid()[0]);
                            }else if(  dataResponse.getError().getMessage()!=null) Utility.showToast(this,dataResponse.getError().getMessage());
                        }
                    }


                }
            }
        }

        return true;
    }

    /**
     * The token and session are stored independently. The details request is issued only when a
     * session id exists, so a result with a token but no session stops here and never reaches the
     * home screen.
     */
    private void savePrefandUserDetailRequest(AuthorizeResponseData response){
        if(response.getResult()!=null&&response.getResult().getToken()!=null)
            ZeeNewsPreferenceManager.putString("login_token",response.getResult().getToken(),LoginActivity.this);
        if(response.getResult()!=null&&response.getResult().getSessionId()!=null)  {
            ZeeNewsPreferenceManager.putString("login_session",response.getResult().getSessionId(),LoginActivity.this);
            userGetDetails(response.getResult().getSessionId());
        }
    }


    /**
     * Wraps a URL and its JSON in a Realm model and hands it to the RealmController singleton for
     * storage.
     */
    public static void setLoginUserDetails(String url,String json) {
        RealmUserLoginDetailsModel model = new RealmUserLoginDetailsModel();
        model.setUrl(url);
        model.setJson(json);

        RealmController.getInstance().setLoginUserDetailsJsonData(model);
    }

    @Override
    public boolean onResponse(int request_code, String request_url, String response) {
        Log.d("Response>>>>", " RequestCOde?"+request_code+":"+response);

        return true;
    }

    /**
     * Returns the device's Settings.Secure ANDROID_ID for the given context.
     */
    public static String getUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which is caught below and
            // logged with its status code. A null account just does nothing.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, send the account to the social login.
            if (account != null) {
                userSocialLoginGmail(account);
            }
            if(account!=null)
                Log.w("Registration", "Result :::::"+account.getEmail());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("Registration", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Then only RC_SIGN_IN goes to Google handling, and every other result
        // goes to Facebook's callback manager if one was created.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }else{
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void login_gmail() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // A new client is built on each press. Its sign-in intent is launched for a result under
        // RC_SIGN_IN, and onActivityResult receives that result.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }
}
