/*
 * Signs a user in with an email or phone number and a password, using two requests in a chain. A
 * valid form posts the credentials under LOGIN_REQUEST_CODE. A 200 reply stores the token and
 * session id through SSOPreferenceManager and, when a session id is present, issues a GET for user
 * details under USER_DETAILS_REQUEST_CODE. A 200 reply to that second task that has a result saves
 * the whole JSON body and opens the home screen. Both tasks come back through one onResponse,
 * which tells them apart by task id, and error replies are shown as toasts. Intent extras read at
 * start supply the terms and privacy URLs for the sign-up link and an optional language.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.solrevex.R;
import com.solrevex.model.AuthorizeResponseData;
import com.solrevex.utility.SSOPreferenceManager;
import com.solrevex.utility.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Login screen. It posts credentials as task LOGIN_REQUEST_CODE; on success it stores token and
 * session, requests user details as task USER_DETAILS_REQUEST_CODE, then opens the home screen.
 */
public class UserLoginActivity extends SSOBaseActivity implements View.OnClickListener {
    private EditText edit_password, login_edit_email;
    private ImageView login_backarrow;
    private LinearLayout login_enter;
    private TextView login_signup, header_title;
    private TextView login_forgot;
    private View line_header;
    /**
     * Stays null unless the starting intent carries "sso_terms", and is passed as is to the
     * sign-up screen.
     */
    private String termsUrl;
    /**
     * Stays null unless the starting intent carries "sso_privacy".
     */
    private String privacyUrl;
    /**
     * Starts empty, so the singleton's language is set only when a non-empty "current_lang"
     * arrives.
     */
    private String currentlang = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Must follow setContentView, because the views it looks up come from that layout.
        initializeLayout();
        getIntentInfo();
        trackScreenView(Utility.getConcatString("Login Page 2", "", "", UserLoginActivity.this));
    }
    private void initializeLayout() {
        edit_password = (EditText) findViewById(R.id.edit_password);
        login_edit_email = (EditText) findViewById(R.id.login_edit_email);
        login_enter = (LinearLayout) findViewById(R.id.login_enter);
        login_signup = (TextView) findViewById(R.id.login_signup);
        login_backarrow = (ImageView) findViewById(R.id.login_backarrow);
        header_title = (TextView) findViewById(R.id.header_title);
        line_header = findViewById(R.id.line_header);
        // this line is for always show the tab in Header
        header_title.setText(getResources().getString(R.string.login));
        header_title.setVisibility(View.VISIBLE);

        line_header.setVisibility(View.VISIBLE);

        login_backarrow.setVisibility(View.VISIBLE);
        login_forgot = (TextView) findViewById(R.id.forgot_password);
        // Runs after login_forgot is assigned on the line above, since it registers a listener on
        // that view.
        clickListeners();
    }
    private void clickListeners() {
        login_backarrow.setOnClickListener(this);
        // onClick has no branch for the email field's id, so a tap on it does nothing beyond the
        // field's own behaviour.
        login_edit_email.setOnClickListener(this);
        login_enter.setOnClickListener(this);
        login_signup.setOnClickListener(this);
        login_forgot.setOnClickListener(this);
        login_edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same first-character rule as the forgot-password screen: a leading digit gives
                // the phone pad, and anything else or an empty field gives the email keyboard.
                if(s.length()>0) {
                    Boolean isDigit = Character.isDigit(s.charAt(0));
                    if(isDigit) {
                        login_edit_email.setInputType(InputType.TYPE_CLASS_PHONE);

                    } else {
                        login_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                } else {
                    login_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    private void userValidationandLogin() {

        trackEvent("LogIn and SignUp", "Email or Mobile", "NA", 0L);

        // && binds tighter than ||, so the condition reads: empty, or else matching neither the
        // email nor the phone pattern.
        if (login_edit_email.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(login_edit_email.getText().toString()).matches() && !Patterns.PHONE.matcher(login_edit_email.getText().toString()).matches()) {
            Utility.showToast(UserLoginActivity.this, getResources().getString(R.string.validate_email_mobile));
        } else if (edit_password.getText().toString().isEmpty()) {
            Utility.showToast(UserLoginActivity.this, getResources().getString(R.string.validate_password));
        } else if (edit_password.getText().length() <8){
            Utility.showToast(UserLoginActivity.this, getResources().getString(R.string.validate_passwordlenth));
        }else {
            userLogin();
        }
    }
    private void userLogin() {

        // A new map is built on each call, so nothing from an earlier attempt carries over.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uniqueid",login_edit_email.getText().toString());
        params.put("password",edit_password.getText().toString());
        params.put("source", "example-app");
        executePostRequest(LOGIN, LOGIN_REQUEST_CODE, params, true);

    }
    @Override
    public void onBackPressed() {
        // Only delegates; the back arrow also goes through this method.
        super.onBackPressed();
    }
    private void userGetDetails(String sessionID) {
        // The session id is appended as the value of the "source" query parameter.
        executeGetRequest(USERDETAILS+"?source="+sessionID, USER_DETAILS_REQUEST_CODE, true);
    }
    /**
     * As on the forgot-password screen, but when details are present, both the first uniqueid
     * message and the first password message may be shown as two toasts in a row. Exceptions from
     * parsing are caught, and the base handler always runs.
     */
    @Override
    public void onErrorResponse(int taskId, String error, VolleyError volleyError) {
        Log.d("Response>>>>", " RequestCOdeLLOginActivity" + taskId + ":" + volleyError.toString());

        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse!= null && networkResponse.data != null) {

                String errorResponse = new String(networkResponse.data);
                AuthorizeResponseData response = gson.fromJson(errorResponse, AuthorizeResponseData.class);
                if (response.getError() != null) {
                    if (response.getError().getDetails() != null) {
                        if (response.getError().getDetails().getUniqueid() != null) {
                            Utility.showToast(UserLoginActivity.this,response.getError().getDetails().getUniqueid()[0]);

                        }
                        if (response.getError().getDetails().getPassword() != null) {
                            Utility.showToast(UserLoginActivity.this,response.getError().getDetails().getPassword()[0]);

                        }
                    } else if (response.getError().getMessage() != null) {
                        Utility.showToast(UserLoginActivity.this,response.getError().getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onErrorResponse(taskId, error, volleyError);
    }

    @Override
    public boolean onResponse(int taskId, String error, JSONObject jsonObject){
        // the body carries the login token and session id, so it is not logged
        Log.d("Response>>>>", " RequestCOde>>" + taskId);
        // Runs for every JSON reply, both the login and the user details task, before parsing.
        stopBusy();
        if (jsonObject != null) {
            AuthorizeResponseData response = gson.fromJson(jsonObject.toString(), AuthorizeResponseData.class);
            if (response != null) {
                // The task id is checked only inside this branch, so a non-200 reply from either
                // task goes to the toast branch below.
                if(response.getStatus() != null && response.getStatus().equals("200")) {
                    if(taskId == LOGIN_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + taskId + ":" + response.getStatus());
                        // The details GET is only queued here; its reply comes back later through
                        // this same method with USER_DETAILS_REQUEST_CODE.
                        savePrefandUserDetailRequest(response);
                        trackEvent("LogIn and SignUp", "Email or Mobile", "Success", 0L);
                    } else if (taskId == USER_DETAILS_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + taskId + ":" + response.getStatus());
                        if (response.getResult() != null) {
                            response.getResult().toString();
                            // Stores the full reply JSON, not only the result, under
                            // "login_userdetails" before the home screen opens.
                            setLoginUserDetails("login_userdetails",jsonObject.toString(),this);
                            startHomeActivity(this, true,getIntent());
                        }
                    }
                } else {

                    if (response.getError() != null) {
                        if (response.getError().getDetails() != null) {
                            if (response.getError().getDetails().getUniqueid() != null) {
                                Utility.showToast(UserLoginActivity.this,response.getError().getDetails().getUniqueid()[0]);
                            }
                            if (response.getError().getDetails().getPassword() != null) {
                                Utility.showToast(UserLoginActivity.this,response.getError().getDetails().getPassword()[0]);
                            }
                        } else if (response.getError().getMessage() != null) {
                            Utility.showToast(UserLoginActivity.this,response.getError().getMessage());
                        }
                    }
                }
            }
        }
        return true;
    }
    private void savePrefandUserDetailRequest(AuthorizeResponseData response) {
        // Token and session are stored independently. Without a session id, no user details request
        // is made, so the home screen is never opened.
        if(response.getResult() != null && response.getResult().getToken() != null) {
            SSOPreferenceManager.putString("login_token", (response.getResult().getToken()), this);
        }
        if(response.getResult() != null && response.getResult().getSessionId() != null) {
            SSOPreferenceManager.putString("login_session", (response.getResult().getSessionId()), this);
            userGetDetails(response.getResult().getSessionId());
        }
    }
    @Override
    public boolean onResponse(int taskId, String error, String response) {
        Log.d("Response>>>>", " RequestCOde?" + taskId + ":" + response);
        return true;
    }
    /**
     * Toggles between masked and plain display by comparing the current transformation with the
     * shared PasswordTransformationMethod instance, and swaps the icon to match. Views with any
     * other id are ignored.
     */
    public void ShowHidePass(View v){
        if(v.getId()==R.id.show_pass_btn){
            if(edit_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(v)).setImageResource(R.drawable.password_show);
                edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor at the end of the text after the swap, for example at position 8
                // for an 8-character password.
                edit_password.setSelection(edit_password.getText().length());

            }
            else{
                ((ImageView)(v)).setImageResource(R.drawable.password_hide);
                // Masks the text again, which is the branch taken whenever the current
                // transformation is anything other than the password one.
                edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edit_password.setSelection(edit_password.getText().length());
            }
        }

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_backarrow) {
            onBackPressed();
        } else if (id == R.id.login_signup) {
            // Passes the URLs read from the intent, which may still be null.
            navigateSignUpScreen(privacyUrl,termsUrl);
        } else if (id == R.id.login_enter) {
            userValidationandLogin();
        } else if (id == R.id.forgot_password) {
            userNavigationForgotScreen();
        }
    }
    /**
     * Each extra is read only when present, so a missing one leaves the field's default (null
     * URLs, empty language). The language is pushed to SSOSingleton only when it is non-empty. Any
     * exception is caught and printed, and fields already set keep their values.
     */
    private void getIntentInfo() {
        try {
            if (getIntent() != null) {
                //for sign terms and conditions
                if (getIntent().getStringExtra("sso_terms") != null) {
                    termsUrl = getIntent().getStringExtra("sso_terms");
                }
                //for sign  privacy
                if (getIntent().getStringExtra("sso_privacy") != null) {
                    privacyUrl = getIntent().getStringExtra("sso_privacy");
                }
                //user selected lang
                if (getIntent().getStringExtra("current_lang") != null) {
                    currentlang = getIntent().getStringExtra("current_lang");
                }
                if (currentlang != null && !currentlang.equals("")) {
                    SSOSingleton.getInstance(this).setLanguageName(currentlang);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
