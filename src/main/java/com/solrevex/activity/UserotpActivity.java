/*
 * Drives the OTP screen that follows a registration request. It reads the registered email or
 * mobile number from the launching intent, shows it masked, and lets the user verify a code,
 * resend it, or go back to change the address. Every server call goes through executePostRequest
 * or executeGetRequest and comes back to onResponse or onErrorResponse, which branch on the
 * request code. A resend starts a countdown that locks the three buttons until the timer finishes
 * or the server confirms the resend. The timer sits in a static field, so it is cancelled and
 * cleared when the screen is destroyed.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.solrevex.R;
import com.solrevex.model.AuthorizeResponseData;
import com.solrevex.utility.OTPEditText;
import com.solrevex.utility.SSOPreferenceManager;
import com.solrevex.utility.Utility;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OTP step of registration. Verify sends request REGISTRATION_VERIFY_REQUEST_CODE, resend repeats
 * the registration as request REGISTRATION_SEND_REQUEST_CODE, and a successful verify chains into
 * the user-details request USER_DETAILS_REQUEST_CODE before opening the home screen.
 */
public class UserotpActivity extends SSOBaseActivity implements View.OnClickListener {
    private OTPEditText otp_edit_text;
    private LinearLayout otp_verify_btn;
    private TextView countdownTimerText;
    /**
     * Static, so it can outlive one activity instance; startTimeCall, stopCountdown, onFinish and
     * onDestroy cancel it and set it to null, so null means no timer is running.
     */
    private static CountDownTimer countDownTimer;
    private ImageView login_backarrow;
    private TextView header_title, email_mobile_otp_txt, otp_change_mail;
    private View line_header;
    String customOTP = "";
    /**
     * Replaced by the serialized "registerparams" map when a resend is sent, so the resend repeats
     * the original registration fields.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Raw email or mobile number from the "emailparams" extra; used here only to build the masked
     * header text.
     */
    private String emailID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userotp);
        initialization();
        clickListeners();


    }


    private void initialization() {

        otp_edit_text = (OTPEditText) findViewById(R.id.otp_edit_text);
        otp_verify_btn = (LinearLayout) findViewById(R.id.otp_verify_btn);
        countdownTimerText = (TextView) findViewById(R.id.countdownTimerText);

        login_backarrow = (ImageView) findViewById(R.id.login_backarrow);
        header_title = (TextView) findViewById(R.id.header_title);
        email_mobile_otp_txt = (TextView) findViewById(R.id.email_mobile_otp_txt);
        otp_change_mail = (TextView) findViewById(R.id.otp_change_mail);
        header_title = (TextView) findViewById(R.id.header_title);
        line_header = findViewById(R.id.line_header);
        line_header.setVisibility(View.GONE);
        login_backarrow.setVisibility(View.INVISIBLE);
        header_title.setVisibility(View.INVISIBLE);
        header_title.setText("");

        String mobileormail = "";
        // If the extra is absent, emailID stays null and the header text keeps its layout default.
        if (getIntent() != null && getIntent().getStringExtra("emailparams") != null) {
            emailID = getIntent().getStringExtra("emailparams");

            // Masked form of the email / mobile number shown to the user
            String maskedId = "";
            if (emailID != null && !emailID.equals("")) {
                maskedId = emailID.substring(0, 2) + "XXXXX" + emailID.substring(emailID.length() - 4);
            }
            if (emailID != null) {
                // An optional leading sign followed only by digits counts as a mobile number, so
                // "+919876543210" picks the mobile strings; anything else, such as an email, picks
                // the mail strings.
                if (emailID.matches("[+-]?[0-9]+")) {
                    otp_change_mail.setText(getResources().getString(R.string.otp_mobile));
                    mobileormail = getResources().getString(R.string.mobileto);
                } else {
                    otp_change_mail.setText(getResources().getString(R.string.otp_chagnemail));
                    mobileormail = getResources().getString(R.string.mailto);
                }
            }
            // Joins the sub-header, the mobile-or-mail word and the masked id, each separated by a
            // space.
            String header_mail_txt = getResources().getString(R.string.forgot_reset_sub_header) + " " + mobileormail + " " + maskedId;
            email_mobile_otp_txt.setText(header_mail_txt);


        }

    }

    private void clickListeners() {
        otp_edit_text.setOnClickListener(this);
        otp_change_mail.setOnClickListener(this);
        otp_verify_btn.setOnClickListener(this);
        countdownTimerText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resend starts the timer first, then locks the buttons, then sends the request; the
        // buttons stay disabled until onFinish or a successful REGISTRATION_SEND_REQUEST_CODE
        // response enables them again.
        if (id == R.id.countdownTimerText) {
            startTimeCall();
            disableClickEventsinOTPScreen();
            userResendOtpRequest();
        } else if (id == R.id.otp_change_mail) {
            // Changing the address only closes this screen, which returns the user to the one that
            // opened it.
            userChangeMobileNumber();
        } else if (id == R.id.otp_verify_btn) {
            userVerifyValidationOtpandRequest();
        }
    }

    private void startTimeCall() {
        // Both branches start the same timer; an existing one is cancelled first so two timers
        // never write to countdownTimerText at once.
        if (countDownTimer == null) {
            // Parsing "1" gives 60000 ms, but startTimer subtracts 30000, so the visible countdown
            // lasts 30 seconds.
            startTimer(Integer.parseInt("1") * 60 * 1000);
        } else {
            // A tap while a timer exists cancels it and starts a fresh one.
            stopCountdown();
            startTimer(Integer.parseInt("1") * 60 * 1000);
        }
    }

    //Validate input and send otp
    private void userVerifyValidationOtpandRequest() {
        // Only an empty field blocks the request and shows a toast; the length of the code is not
        // checked here.
        if (otp_edit_text.getText() != null && otp_edit_text.getText().toString().equals("")) {
            Utility.showToast(this, "OTP input field is required");
        } else {
            registrationVerifyOtp();
        }

    }

    //Register API call, for verifying otp.
    private void registrationVerifyOtp() {
        // This local map is separate from the params field, which holds the registration data
        // reused by resend.
        HashMap<String, String> params = new HashMap<>();
        params.put("otp", otp_edit_text.getText().toString());
        params.put("uuid", getUUID(this));

        // Request code REGISTRATION_VERIFY_REQUEST_CODE is the one onResponse treats as OTP
        // verification.
        executePostRequest(REGISTRATION_VERIFY, REGISTRATION_VERIFY_REQUEST_CODE, params, true);
    }

    //changing mobile number
    private void userChangeMobileNumber() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this instance's views once it is
        // gone, and the null lets the next instance's startTimeCall take its fresh-timer branch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    //Resend OTP API Call
    private void userResendOtpRequest() {
        final Bundle bundle = getIntent().getExtras();
        // With no "registerparams" extra nothing is sent, but the timer has already started, so
        // the buttons stay locked until it finishes.
        if (bundle != null && bundle.getSerializable("registerparams") != null) {
            params = (HashMap<String, String>) bundle.getSerializable("registerparams");
            executePostRequest(REGISTRATION, REGISTRATION_SEND_REQUEST_CODE, params, true);
        }
    }

    @Override
    public void onErrorResponse(int requestCode, String methodName, VolleyError error) {
        Log.d("Response>>>>", " RequestCOde" + requestCode + ":" + error.toString());
        try {
            // Only responses with a body are parsed; when networkResponse is null, control goes
            // straight to the base handler.
            final NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                String errorRes = new String(response.data);
                // The error body is read with the same envelope as a success. Each non-null detail
                // array shows its first message, so several field errors appear as successive
                // toasts, and message is used only when details are absent.
                AuthorizeResponseData responseData = gson.fromJson(errorRes, AuthorizeResponseData.class);
                if (responseData.getError() != null) {
                    if (responseData.getError().getDetails() != null) {
                        if (responseData.getError().getDetails().getFirst_name() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getFirst_name()[0]);
                        }
                        if (responseData.getError().getDetails().getPassword() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getPassword()[0]);
                        }
                        if (responseData.getError().getDetails().getEmail() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getEmail()[0]);
                        }
                        if (responseData.getError().getDetails().getMobile() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getMobile()[0]);
                        }
                        if (responseData.getError().getDetails().getOtp() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getOtp()[0]);
                        }
                        if (responseData.getError().getDetails().getUuid() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getUuid()[0]);
                        }
                    } else if (responseData.getError().getMessage() != null) {
                        Utility.showToast(this, responseData.getError().getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onErrorResponse(requestCode, methodName, error);
    }


    @Override
    public boolean onResponse(int requestCode, final String methodName, final JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode);
        // Called before any check so the busy indicator closes even when the response is null or
        // its status is not "200".
        stopBusy();
        if (response != null) {
            AuthorizeResponseData receivedData = gson.fromJson(response.toString(), AuthorizeResponseData.class);
            if (receivedData != null) {
                // Status is compared as the string "200"; any other or missing status falls to the
                // error branch.
                if (receivedData.getStatus() != null && receivedData.getStatus().equals("200")) {
                    //Resend OTP response Handling
                    if (requestCode == REGISTRATION_SEND_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + receivedData.getStatus());
                        // isSend must be the string "true"; then the countdown is cut short and
                        // the buttons re-enabled at once, otherwise they stay locked until
                        // onFinish.
                        if (receivedData.getResult() != null && receivedData.getResult().getIsSend() != null && receivedData.getResult().getIsSend().equals("true")) {
                            Utility.showToast(this, receivedData.getResult().getMessage());
                            stopCountdown();
                            enableClickEventsinOTPScreen();
                        }
                    }
                    //Verify OTP response Handling
                    else if (requestCode == REGISTRATION_VERIFY_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + receivedData.getStatus());
                        // Unless isRegister is the string "true", nothing is shown and no details
                        // request is made.
                        if (receivedData.getResult() != null && receivedData.getResult().getIsRegister() != null && receivedData.getResult().getIsRegister().equals("true")) {
                            Utility.showToast(this, receivedData.getResult().getMessage());
                            // Saves the session and issues the user details request; login
                            // finishes only when that response arrives.
                            savePrefandUserDetailRequest(receivedData);
                            // Recorded as soon as the details request is issued, before its
                            // response arrives.
                            trackEvent("Signup", "Mobile / Email", "Success", 0L);
                        }
                    }
                    //Login Userdetails
                    else if (requestCode == USER_DETAILS_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + receivedData.getStatus());
                        if (receivedData.getResult() != null) {
                            String userModel = receivedData.getResult().toString();
                            // The token is read from the raw JSON by saveToken, not from the Gson
                            // model.
                            saveToken(response);
                            SSOSingleton.getInstance(this).isRegisterdNow = true;
                            // Stores the whole response string, not only the result object.
                            setLoginUserDetails("login_userdetails", response.toString(), this);
                            startHomeActivity(this, true, getIntent());
                        }
                    }
                } else if (receivedData.getError() != null) {
                    if (receivedData.getError().getDetails() != null) {
                        if (receivedData.getError().getDetails().getFirst_name() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getFirst_name()[0]);
                        }
                        if (receivedData.getError().getDetails().getPassword() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getPassword()[0]);
                        }
                        if (receivedData.getError().getDetails().getEmail() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getEmail()[0]);
                        }
                        if (receivedData.getError().getDetails().getMobile() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getMobile()[0]);
                        }
                        if (receivedData.getError().getDetails().getOtp() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getOtp()[0]);
                        }
                        if (receivedData.getError().getDetails().getUuid() != null) {
                            Utility.showToast(this, receivedData.getError().getDetails().getUuid()[0]);
                        }
                    } else if (receivedData.getError().getMessage() != null) {
                        Utility.showToast(this, receivedData.getError().getMessage());
                    }
                }
            }
        }
        // Returns true for every request code and outcome.
        return true;
    }

    private void saveToken(JSONObject response) {
        try {
            try {
                // Reads result.data.token. A missing result or data object throws JSONException,
                // which is caught, so no token is saved but the caller still goes on to the home
                // screen.
                JSONObject jsonObject = response.getJSONObject("result");
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("token")) {
                    SSOPreferenceManager.putString("login_token", data.getString("token"), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void savePrefandUserDetailRequest(AuthorizeResponseData receivedData) {
        // Without a session id nothing is saved and no details request is sent, so the screen
        // stays open after the success toast.
        if (receivedData.getResult() != null && receivedData.getResult().getSessionId() != null) {
            SSOPreferenceManager.putString("login_session", receivedData.getResult().getSessionId(), this);
            userGetDetails(receivedData.getResult().getSessionId());
        }
    }

    private void userGetDetails(String receivedData) {
        // The session id goes in the "source" query parameter, e.g. "abc" gives USERDETAILS +
        // "?source=abc"; USER_DETAILS_REQUEST_CODE routes the reply to its branch in onResponse.
        executeGetRequest(SSOBaseActivity.USERDETAILS + "?source=" + receivedData, USER_DETAILS_REQUEST_CODE, true);
    }

    //Disable clickevents when time running in OTP screen
    private void disableClickEventsinOTPScreen() {
        // countdownTimerText is disabled too, so a resend cannot be triggered again mid-countdown.
        otp_verify_btn.setEnabled(false);
        countdownTimerText.setEnabled(false);
        otp_change_mail.setEnabled(false);
    }

    //Enabling clickevents when time running in OTP screen is stops
    private void enableClickEventsinOTPScreen() {
        otp_verify_btn.setEnabled(true);
        countdownTimerText.setEnabled(true);
        otp_change_mail.setEnabled(true);
    }

    //Starting Timer for Resend OTP
    private void startTimer(int noOfMinutes) {
        // With the 60000 passed by startTimeCall, the duration is 60000 − 30000 = 30000 ms,
        // ticking once per second.
        countDownTimer = new CountDownTimer(noOfMinutes - 30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows minutes within the hour and seconds within the minute; for example 25400
                // ms gives 0 minutes and 25 seconds, "00:25".
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownTimerText.setText(hms);

            }

            @Override
            public void onFinish() {
                countdownTimerText.setText(getResources().getString(R.string.otp_resend));
                // Clearing the field lets the next tap take the fresh-timer branch in
                // startTimeCall.
                countDownTimer = null;
                enableClickEventsinOTPScreen();
            }
        }.start();

    }

    //stopping countdowntime for resendig otp
    private void stopCountdown() {
        // The label is reset here because CountDownTimer.cancel does not call onFinish, which
        // would otherwise restore it.
        countdownTimerText.setText(getResources().getString(R.string.otp_resend));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
