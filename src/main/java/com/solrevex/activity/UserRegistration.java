/*
 * Runs a sign-up screen that collects first name, last name, one email-or-mobile entry and a
 * password, checks them locally, and then posts them to a registration endpoint that answers by
 * sending an OTP. Replies come back through onResponse and onErrorResponse and are told apart by
 * request code. A confirmed send opens the OTP screen with the same params map. A confirmed verify
 * stores the session id and asks for user details, and the details reply stores the token and the
 * user JSON before the home activity starts. The terms URL, privacy URL and language come from the
 * launching intent.
 */
package com.solrevex.activity;

import android.content.Intent;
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

public class UserRegistration extends SSOBaseActivity implements View.OnClickListener
{

    EditText signup_firstname, signup_lastname,signup_edit_email, signup_password;
    LinearLayout  user_signup;
    TextView register_login, header_title;
    private ImageView login_backarrow, signup_termconditions;
    private String currentlang;
    /**
     * Mirrors the terms checkbox icon. Only checkTermsandCondition changes it, and sign-up is
     * refused while it is false.
     */
    boolean toggle_login_terms = false;
    /**
     * Empty defaults mean that when the intent lacks these extras, an empty URL is passed on to
     * the login screen and the info screen.
     */
    String termsUrl = "", privacyUrl = "";
    private View line_header;
    /**
     * Filled by registrationSendOtp and then handed whole to the OTP screen, so it must be
     * populated before navigationOTPScreen runs.
     */
    HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeLayout, because findViewById only finds views in
        // the current content view.
        setContentView(R.layout.activity_user_registration);
        initializeLayout();
        // Listeners attach to the views found just above, so this call has to come after
        // initializeLayout.
        clickListeners();
        getIntentInfo();
        String article = Utility.getConcatString("SignUp Page", "", "", UserRegistration.this);
        // Tracked once per creation of the activity, not on each resume.
        trackScreenView(article);

    }

    /**
     * Each extra overwrites its default only when present. currentlang stays null when absent, and
     * the singleton language is changed only for a non-empty value. Any exception is printed and
     * swallowed, leaving the defaults in place.
     */
    private void getIntentInfo()
    {
        try
        {
            if (getIntent() != null)
            {
                if (getIntent().getStringExtra("sso_terms") != null)
                    termsUrl = getIntent().getStringExtra("sso_terms");
                if (getIntent().getStringExtra("sso_privacy") != null)
                    privacyUrl = getIntent().getStringExtra("sso_privacy");
                if(getIntent().getStringExtra("current_lang") != null)
                    currentlang = getIntent().getStringExtra("current_lang");
                if(currentlang != null && !currentlang.equals(""))
                    SSOSingleton.getInstance(UserRegistration.this).setLanguageName(currentlang);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void initializeLayout()
    {
        signup_firstname = findViewById(R.id.signup_firstname);
        signup_lastname = findViewById(R.id.signup_lastname);
        signup_edit_email = findViewById(R.id.signup_edit_email);
        signup_password = findViewById(R.id.signup_password);
        user_signup = findViewById(R.id.user_signup);
        register_login = findViewById(R.id.register_login);
        signup_termconditions = findViewById(R.id.signup_termconditions);
        login_backarrow = findViewById(R.id.login_backarrow);
        login_backarrow = findViewById(R.id.login_backarrow);
        header_title = findViewById(R.id.header_title);
        line_header = findViewById(R.id.line_header);
        // The shared header is shown with the sign-up title and a back arrow, which onClick turns
        // into a back press.
        header_title.setVisibility(View.VISIBLE);
        login_backarrow.setVisibility(View.VISIBLE);
        header_title.setText(getResources().getString(R.string.signup));
    }


    @Override
    protected void onResume()
    {

        // Runs before super.onResume on every return to the foreground, including coming back from
        // the OTP screen.
        checkRegisterdNow();
        super.onResume();
    }

    private void clickListeners()
    {
        // All three views route to this activity's onClick, which tells them apart by view id.
        user_signup.setOnClickListener(this);
        login_backarrow.setOnClickListener(this);
        register_login.setOnClickListener(this);
        // Switch the keyboard to phone input when the entry starts with a digit
        signup_edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    Boolean isNumber = Character.isDigit(s.charAt(0));
                    if(isNumber) {
                        signup_edit_email.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else {
                        signup_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                } else {
                    signup_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onClick(View v)
    {
        // The checks are separate ifs rather than else-ifs, but each view id matches only one of
        // them.
        if (v.getId() == R.id.login_backarrow)
        {
            onBackPressed();
        }

        if (v.getId() == R.id.register_login)
        {
            userNavigatetoLoginScreen(privacyUrl,termsUrl);
        }

        if (v.getId() == R.id.user_signup)
        {
            // The event below is tracked on every tap of the button, whether validation passes or
            // shows a toast.
            userValidationandSignUP();
            String category = "Mobile / Email";
            String action_type = "Signup";
            String label = "NA";
            long value = 0;
            trackEvent(action_type, category, label, value);
        }
    }





    /**
     * Checks run in a fixed order, and the first failure shows one toast and stops, so only one
     * problem is reported per tap. The request is sent only when every check passes.
     */
    private void userValidationandSignUP()
    {
        boolean mobile_email, password;
        mobile_email = !signup_edit_email.getText().toString().isEmpty();
        if (!Patterns.EMAIL_ADDRESS.matcher(signup_edit_email.getText().toString()).matches()) {
            mobile_email = Patterns.PHONE.matcher(signup_edit_email.getText().toString()).matches() ? true : false;
        }
        password = !signup_password.getText().toString().isEmpty();

        if (signup_firstname.getText().toString().isEmpty())
        {
            Utility.showToast(this, getResources().getString(R.string.validate_firstname));
        } else if (signup_lastname.getText().toString().isEmpty())
        {
            Utility.showToast(this, getResources().getString(R.string.validate_lastname));
        } else if (!mobile_email)
        {
            Utility.showToast(this, getResources().getString(R.string.validate_email_mobile));
        } else if (!password)
        {
            Utility.showToast(this, getResources().getString(R.string.validate_password));
        } else if (signup_password.getText().length() < 8)
        {
            Utility.showToast(this, getResources().getString(R.string.validate_passwordlenth));
        } else if (!toggle_login_terms)
        {
            Utility.showToast(this, getResources().getString(R.string.validate_termscheck));
        } else
        {
            registrationSendOtp();
        }
    }

    private void registrationSendOtp()
    {
        String mobile = "", email = "";
        if (signup_edit_email.getText().toString().matches("[+-]?[0-9]+"))
        {
            mobile = signup_edit_email.getText().toString();
        } else
        {
            email = signup_edit_email.getText().toString();
        }
        String source = "indiadotcom-app";
        // Both keys are always sent, and the one not chosen carries an empty string.
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("first_name", signup_firstname.getText().toString());
        params.put("last_name", signup_lastname.getText().toString());
        params.put("source", source);
        params.put("uuid", getUUID(UserRegistration.this));
        params.put("password", signup_password.getText().toString());
        executePostRequest(REGISTRATION, REGISTRATION_SEND_REQUEST_CODE, params, true);
    }



    /**
     * Failed requests of every code come here. The error body is parsed as the same model as a
     * normal reply, and any parse failure or null model is caught and only printed.
     */
    @Override
    public void onErrorResponse(int RequestCode, String Url, VolleyError error)
    {
        Log.d("Response>>>>", " RequestCOde" + RequestCode + ":" + error.toString());
        try
        {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null)
            {
                // Built with the platform default charset, since no charset is given.
                String errorString = new String(response.data);
                AuthorizeResponseData authorizeResponseData = gson.fromJson(errorString, AuthorizeResponseData.class);
                if (authorizeResponseData.getError() != null)
                {
                    if (authorizeResponseData.getError().getDetails() != null)
                    {
                        // Each field that has a detail array shows its first entry, so one reply
                        // can raise several toasts. The general message is used only when there
                        // are no details.
                        if (authorizeResponseData.getError().getDetails().getFirst_name() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                        if (authorizeResponseData.getError().getDetails().getPassword() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                        if (authorizeResponseData.getError().getDetails().getEmail() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                        if (authorizeResponseData.getError().getDetails().getMobile() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                        if (authorizeResponseData.getError().getDetails().getOtp() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                        if (authorizeResponseData.getError().getDetails().getUuid() != null)
                            Utility.showToast(this, authorizeResponseData.getError().getDetails().getUuid()[0]);

                    } else if (authorizeResponseData.getError().getMessage() != null)
                    {
                        Utility.showToast(this, authorizeResponseData.getError().getMessage());
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Called after the toasts whatever happened above, so the base handling always runs.
        super.onErrorResponse(RequestCode, Url, error);
    }

    @Override
    public boolean onResponse(int RequestCode, String Url, JSONObject response)
    {
        Log.d("Response>>>>", " RequestCOde" + ">>" + RequestCode + ":" + response);
        // Clears the busy state first, for every request code and even for a null response.
        stopBusy();
        if (response != null)
        {
            AuthorizeResponseData authorizeResponseData = gson.fromJson(response.toString(), AuthorizeResponseData.class);
            if (authorizeResponseData != null)
            {

                // The status is compared as the string "200", so a reply without that exact text
                // falls to the error branch.
                if (authorizeResponseData.getStatus() != null && authorizeResponseData.getStatus().equals("200"))
                {
                    // Request codes here match the ones passed to executePostRequest and
                    // executeGetRequest: REGISTRATION_SEND_REQUEST_CODE for registration and
                    // USER_DETAILS_REQUEST_CODE for user details.
                    if (RequestCode == REGISTRATION_SEND_REQUEST_CODE)
                    {
                        Log.d("Response>>>>", " Status::" + RequestCode + ":" + authorizeResponseData.getStatus());
                        // isSend must be the string "true"; any other value leaves the user on
                        // this screen with no toast.
                        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getIsSend()!= null && authorizeResponseData.getResult().getIsSend().equals("true"))
                        {
                            Utility.showToast(this, authorizeResponseData.getResult().getMessage());
                            navigationOTPScreen();
                        }
                    }
                    else if (RequestCode ==  REGISTRATION_VERIFY_REQUEST_CODE)
                    {
                        Log.d("Response>>>>", " Status::" + RequestCode + ":" + authorizeResponseData.getStatus());
                        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getIsRegister() != null)
                        {
                            // The toast appears only for "true", but the session is saved and
                            // details are requested whenever isRegister is present at all.
                            if (authorizeResponseData.getResult().getIsRegister().equals("true"))
                            {
                                Utility.showToast(this, authorizeResponseData.getResult().getMessage());
                            }
                            savePrefandUserDetailRequest(authorizeResponseData);
                        }
                    }

                    else if (RequestCode ==  USER_DETAILS_REQUEST_CODE)
                    {
                        Log.d("Response>>>>", " Status::" + RequestCode + ":" + authorizeResponseData.getStatus());
                        if (authorizeResponseData.getResult() != null)
                        {
                            String userDetailInfo = authorizeResponseData.getResult().toString();
                            if(authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getToken() != null)
                                SSOPreferenceManager.putString("login_token", authorizeResponseData.getResult().getToken(), UserRegistration.this);
                            // Stores the entire response JSON, not just the result object, under
                            // the user-details key.
                            setLoginUserDetails("login_userdetails", response.toString(), UserRegistration.this);
                            // The launching intent is passed along to the home activity.
                            startHomeActivity(UserRegistration.this, true, getIntent());
                        }
                    }
                } else
                {
                    // Handles replies that arrived without a "200" status the same way
                    // onErrorResponse handles HTTP errors.
                    if (authorizeResponseData.getError() != null)
                    {
                        if (authorizeResponseData.getError().getDetails() != null)
                        {
                            if (authorizeResponseData.getError().getDetails().getFirst_name() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                            if (authorizeResponseData.getError().getDetails().getPassword() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                            if (authorizeResponseData.getError().getDetails().getEmail() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                            if (authorizeResponseData.getError().getDetails().getMobile() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                            if (authorizeResponseData.getError().getDetails().getOtp() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                            if (authorizeResponseData.getError().getDetails().getUuid() != null)
                                Utility.showToast(this, authorizeResponseData.getError().getDetails().getUuid()[0]);

                        } else if (authorizeResponseData.getError().getMessage() != null)
                        {
                            Utility.showToast(this, authorizeResponseData.getError().getMessage());
                        }
                    }
                }
            }
        }
        // Returns true on every path.
        return true;
    }

    /**
     * Hands the OTP screen the full params map under "registerparams", password included, plus the
     * raw entry under "emailparams". HashMap is Serializable, which lets it travel in the bundle.
     */
    private void navigationOTPScreen()
    {
        Bundle params_bundle = new Bundle();
        params_bundle.putSerializable("registerparams", params);
        params_bundle.putSerializable("emailparams", signup_edit_email.getText().toString());
        Intent navitogotp = new Intent(UserRegistration.this, UserotpActivity.class);
        navitogotp.putExtras(params_bundle);
        // Forwards whatever getArticleIntent extracts from the launching intent to the OTP screen.
        navitogotp.putExtra("article",getArticleIntent(getIntent()));
        startActivity(navitogotp);
    }

    /**
     * Plain-string replies are only logged; no request in this class acts on them.
     */
    @Override
    public boolean onResponse(int RequestCode, String Url, String response)
    {
        Log.d("Response>>>>", " RequestCOde" + "?" + RequestCode + ":" + response);
        return true;
    }

    /**
     * Without a session id nothing else happens: no details request and no navigation.
     */
    private void savePrefandUserDetailRequest(AuthorizeResponseData authorizeResponseData)
    {
        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getSessionId() != null)
        {
            SSOPreferenceManager.putString("login_session", authorizeResponseData.getResult().getSessionId(), UserRegistration.this);
            // The session id is stored before the details request (USER_DETAILS_REQUEST_CODE) is
            // sent.
            userGetDetails(authorizeResponseData.getResult().getSessionId());
        }
    }

    private void userGetDetails(String sessionId)
    {
        // The session id is appended as the query value, so "abc" gives USERDETAILS +
        // "?source=abc".
        String userdetailsurl = USERDETAILS + "?source=" + sessionId;
        executeGetRequest(userdetailsurl, USER_DETAILS_REQUEST_CODE, true);
    }

    /**
     * Switches between hidden and plain text by comparing the field's current transformation with
     * the password singleton, and swaps the eye icon to match.
     */
    public void ShowHidePass(View view) {
        if (view.getId() == R.id.show_pass_btn_signup) {
            if (signup_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.password_show);
                signup_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation change.
                signup_password.setSelection(signup_password.getText().length());
            } else { //Hide Password
                ((ImageView) (view)).setImageResource(R.drawable.password_hide);
                signup_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                signup_password.setSelection(signup_password.getText().length());
            }
        }
    }
    /**
     * Flips toggle_login_terms and the checkbox image together, so the icon always matches the
     * state that userValidationandSignUP checks.
     */
    public void checkTermsandCondition(View view) {
        if (view.getId() == R.id.signup_termconditions) {
            if (toggle_login_terms) {
                toggle_login_terms = false;
                signup_termconditions.setImageResource(R.drawable.termscheck);
            } else {
                toggle_login_terms = true;
                signup_termconditions.setImageResource(R.drawable.termsselected);

            }
        }
    }

    /**
     * The target activity is looked up by class name at run time. If it is not found, the
     * exception is printed and nothing opens.
     */
    public void showPrivacy(View view) {
        try {
            Intent appintent=new Intent(this, Class.forName("raltavo.zeemedia.wionews.activity.ActivityAppInformation"));
            // privacyUrl may still be the empty default if the intent had no "sso_privacy" extra.
            appintent.putExtra("appinfourl",privacyUrl);
            startActivity(appintent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the same info activity as showPrivacy, but with termsUrl, which stays empty when
     * "sso_terms" was absent.
     */
    public void showTermsandConditions(View view) {
        try {
            Intent appintent=new Intent(this, Class.forName("raltavo.zeemedia.wionews.activity.ActivityAppInformation"));
            appintent.putExtra("appinfourl",termsUrl);
            startActivity(appintent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
