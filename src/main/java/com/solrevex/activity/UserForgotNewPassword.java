/*
 * Lets the user finish a password reset. The OTP sent to an email or mobile id is entered with a
 * new password, checked locally and posted to FORGETPASSWORD_VERIFY, and a verified success closes
 * the screen. Tapping the timer text resends the OTP, starts a 30-second countdown and disables
 * verify and resend. They stay disabled until a verified resend reply arrives or the countdown
 * ends. The countdown sits in a static field shared by every instance, and ownCountDownTimer
 * records which one this screen started so onDestroy cancels only its own.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solrevex.utility.Utility;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Screen for entering the OTP and a new password. It reads "emailparams" (the id the OTP went to)
 * and "forgotparams" (the map sent to FORGETPASSWORD_SEND, reused for resend). Request code
 * FORGOT_PASSWORD_SEND_REQUEST_CODE is the resend call and FORGOT_PASSWORD_VERIFY_REQUEST_CODE is
 * the verify call.
 */
public class UserForgotNewPassword extends SSOBaseActivity implements View.OnClickListener {
    private EditText verifyforgot_otp, verifyforgot_newpassword, verifyforgot_confirmpwd;
    private LinearLayout verifyforgot_verify_btn;
    private ImageView eye_verifyconfpwd, eye_verifynewpwd, login_backarrow;
    private String emailID;
    private TextView header_title, email_mobile_otp_txt, otp_change_mail;
    /**
     * Static, so one running countdown is shared across every instance of this screen. onFinish
     * and stopCountdown reset it to null.
     */
    private static CountDownTimer countDownTimer;
    /**
     * The timer this instance last started. onDestroy cancels the static timer only while it still
     * matches this one, so a countdown started by another instance keeps running.
     */
    private CountDownTimer ownCountDownTimer;
    private TextView countdownTimerText;

    /**
     * Replaced by the forgotparams map once userResendOtpRequest reads it from the extras.
     */
    HashMap<String, String> params = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before clickListeners attaches handlers to them.
        setContentView(R.layout.activity_user_forgot_new_password);
        initialization();
        clickListeners();

    }

    private void clickListeners() {
        verifyforgot_verify_btn.setOnClickListener(this);
        login_backarrow.setOnClickListener(this);
        countdownTimerText.setOnClickListener(this);
        otp_change_mail.setOnClickListener(this);
    }

    private void initialization() {
        verifyforgot_otp = (EditText) findViewById(R.id.verifyforgot_otp);
        verifyforgot_newpassword = (EditText) findViewById(R.id.verifyforgot_newpassword);
        verifyforgot_confirmpwd = (EditText) findViewById(R.id.verifyforgot_confirmpwd);
        verifyforgot_verify_btn = (LinearLayout) findViewById(R.id.verifyforgot_verify_btn);
        eye_verifyconfpwd = (ImageView) findViewById(R.id.eye_verifyconfpwd);
        eye_verifynewpwd = (ImageView) findViewById(R.id.eye_verifynewpwd);
        login_backarrow = (ImageView) findViewById(R.id.login_backarrow);
        header_title = (TextView) findViewById(R.id.header_title);
        email_mobile_otp_txt = (TextView) findViewById(R.id.email_mobile_otp_txt);
        otp_change_mail = (TextView) findViewById(R.id.otp_change_mail);
        header_title.setText("");
        countdownTimerText = (TextView) findViewById(R.id.countdownTimerText);


        // Without an emailparams extra, emailID stays null and the hint text keeps its layout
        // value.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("emailparams") != null) {
                emailID = getIntent().getStringExtra("emailparams");
                String finalmobilenumer = "";
                if (emailID != null && !emailID.equals("")) {
                    // Masks the id as its first two characters, XXXXX, then its last four:
                    // "9876543210" becomes "98XXXXX3210".
                    finalmobilenumer = emailID.substring(0, 2);
                    finalmobilenumer = finalmobilenumer + "XXXXX" + emailID.substring(emailID.length() - 4);
                }
                String mobileorEmail = "";
                if (emailID != null) {

                    // An optional + or - followed only by digits counts as a mobile number and
                    // picks the mobile wording. Anything else, such as an id with letters, picks
                    // the email wording.
                    if (emailID.matches("[+-]?[0-9]+")) {//Number is matched
                        otp_change_mail.setText(getResources().getString(R.string.otp_mobile));
                        mobileorEmail = getResources().getString(R.string.mobileto);

                    } else {//String is matched
                        otp_change_mail.setText(getResources().getString(R.string.otp_chagnemail));
                        mobileorEmail = getResources().getString(R.string.mailto);
                    }
                }
                // Joins the sub-header, the mobile or mail word and the masked id, separated by
                // spaces.
                String forgotMessage = getResources().getString(R.string.forgot_reset_sub_header) + " " + mobileorEmail + " " + finalmobilenumer;
                email_mobile_otp_txt.setText(forgotMessage);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_backarrow) {
            onBackPressed();
        } else if (id == R.id.verifyforgot_verify_btn) {
            forgotVerifyValidation();
        } else if (id == R.id.countdownTimerText) {
            // The resend request is queued first, then the timer is started or restarted. Finally,
            // verify and resend stay disabled until a verified resend response or the timer's
            // onFinish re-enables them.
            userResendOtpRequest();
            startTimeCall();
            disableClickEventsinOTPScreen();
        } else if (id == R.id.otp_change_mail) {
            // Closes this screen, returning to the one below it in the back stack.
            finish();
        }
    }

    // This will used for the Check the forgot valiadtions
    private void forgotVerifyValidation() {
        // emailID passes if it matches the platform's email or phone pattern, and an empty id
        // fails. The checks then run in order and only the first failing one shows a toast. For
        // example, a 7-character new password stops at the length check even if confirm is empty.
        boolean emailmobileflag = false;
        boolean comparePassword = false;
        if (emailID.equals("")) {
            emailmobileflag = false;
        } else if (Patterns.EMAIL_ADDRESS.matcher(emailID).matches()) {
            emailmobileflag = true;
        } else if (Patterns.PHONE.matcher(emailID).matches()) {
            emailmobileflag = true;
        } else {
            emailmobileflag = false;
        }
        String password = verifyforgot_newpassword.getText().toString();
        comparePassword = password.equals(verifyforgot_confirmpwd.getText().toString());
        if (!emailmobileflag) {
            Utility.showToast(this, getResources().getString(R.string.validate_email_mobile));
        } else if (verifyforgot_otp.getText().toString().isEmpty()) {
            Utility.showToast(this, getResources().getString(R.string.validate_otp));
        } else if (verifyforgot_newpassword.getText().toString().isEmpty()) {
            Utility.showToast(this, getResources().getString(R.string.validate_newpassword));
        } else if (verifyforgot_newpassword.getText().length() < 8) {
            Utility.showToast(this, getResources().getString(R.string.validate_passwordlenth));
        } else if (verifyforgot_confirmpwd.getText().toString().isEmpty()) {
            Utility.showToast(this, getResources().getString(R.string.validate_confirmpassword));
        } else if (verifyforgot_confirmpwd.getText().length() < 8) {
            Utility.showToast(this, getResources().getString(R.string.validate_passwordlenth));
        } else if (!comparePassword) {
            Utility.showToast(this, getResources().getString(R.string.validate_unique_password));
        } else {
            forgotPasswordVerifyOtp();
        }

    }

    // This will Used for the Verify the forgot otp Api call here
    private void forgotPasswordVerifyOtp() {
        // The id, OTP and new password are sent as typed.
        HashMap<String, String> loginParms = new HashMap<String, String>();
        loginParms.put("uniqueid", emailID);
        loginParms.put("otp", verifyforgot_otp.getText().toString());
        loginParms.put("password", verifyforgot_newpassword.getText().toString());

        // FORGOT_PASSWORD_VERIFY_REQUEST_CODE lets onResponse tell this verify call apart from a
        // resend.
        executePostRequest(FORGETPASSWORD_VERIFY, FORGOT_PASSWORD_VERIFY_REQUEST_CODE, loginParms, true);
    }


    @Override
    public void onErrorResponse(int requestType, String callUrl, VolleyError error) {
        // error.networkResponse is null for failures with no HTTP reply, such as timeouts, so only
        // server replies are parsed.
        Log.d("Response>>>>", " RequestCOde" + requestType + ":" + error.toString());

        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // The body bytes are decoded with the platform default charset, then mapped by
                // Gson.
                String jsonError = new String(networkResponse.data);
                AuthorizeResponseData responseData = gson.fromJson(jsonError, AuthorizeResponseData.class);
                // Shows one toast: the first message of the first non-null field among uniqueid,
                // otp and password, or the general message when details are absent. A malformed
                // body or an empty array throws, is caught below and shows no toast.
                if (responseData.getError() != null) {
                    if (responseData.getError().getDetails() != null) {
                        if (responseData.getError().getDetails().getUniqueid() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getUniqueid()[0]);
                        } else if (responseData.getError().getDetails().getOtp() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getOtp()[0]);
                        } else if (responseData.getError().getDetails().getPassword() != null) {
                            Utility.showToast(this, responseData.getError().getDetails().getPassword()[0]);
                        }
                    } else if (responseData.getError().getMessage() != null) {
                        Utility.showToast(this, responseData.getError().getMessage());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try, so the loading dialog closes even when parsing fails.
        super.onErrorResponse(requestType, callUrl, error);

    }

    /**
     * Returns true for every response and does not call super, so the base stopBusy does not run
     * here. The dialog is closed here only on a verified resend.
     */
    @Override
    public boolean onResponse(int requestType, String callUrl, JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>" + requestType + ":" + response);
        if (response != null) {
            AuthorizeResponseData responseData = gson.fromJson(response.toString(), AuthorizeResponseData.class);
            if (responseData != null) {
                // Status is compared as the string "200". For a resend, the dialog is closed and
                // controls re-enabled only when isVerify is "true". For a verify the screen
                // finishes on success.
                if (responseData.getStatus() != null && responseData.getStatus().equals("200")) {


                    if (requestType == FORGOT_PASSWORD_SEND_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + requestType + ":" + responseData.getStatus());
                        if (responseData.getResult() != null && "true".equals(responseData.getResult().getIsVerify())) {
                            Utility.showToast(this, responseData.getResult().getMessage());
                            stopBusy();
                            enableClickEventsinOTPScreen();
                            // stopCountdown cancels the timer and shows the resend text, so resend
                            // is available at once.
                            stopCountdown();
                        }
                    } else if (requestType == FORGOT_PASSWORD_VERIFY_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + requestType + ":" + responseData.getStatus());
                        if (responseData.getResult() != null && "true".equals(responseData.getResult().getIsVerify())) {
                            Utility.showToast(this, responseData.getResult().getMessage());
                            finish();
                        }
                    }

                } else {
                    // Non-200 replies get the same toast choice as onErrorResponse.
                    if (responseData.getError() != null) {
                        if (responseData.getError().getDetails() != null) {
                            if (responseData.getError().getDetails().getUniqueid() != null) {
                                Utility.showToast(this, responseData.getError().getDetails().getUniqueid()[0]);
                            } else if (responseData.getError().getDetails().getOtp() != null) {
                                Utility.showToast(this, responseData.getError().getDetails().getOtp()[0]);
                            } else if (responseData.getError().getDetails().getPassword() != null) {
                                Utility.showToast(this, responseData.getError().getDetails().getPassword()[0]);
                            }
                        } else if (responseData.getError().getMessage() != null) {
                            Utility.showToast(this, responseData.getError().getMessage());
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onResponse(int requestType, String callUrl, String response) {
        Log.d("Response>>>>", " RequestCOde?" + requestType + ":" + response);
        return true;
    }

    //show/hide new password
    public void CreateShowHidePass(View v) {
        // Compares against the shared PasswordTransformationMethod instance to tell masked from
        // plain text. The icon shows password_show while the text is visible.
        int id = v.getId();
        if (id == R.id.eye_verifynewpwd) {
            if (verifyforgot_newpassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (v)).setImageResource(R.drawable.password_show);
                //Show Password
                verifyforgot_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) (v)).setImageResource(R.drawable.password_hide);
                //Hide Password
                verifyforgot_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    //show/hide confirm password
    public void ConfirmShowHidePass(View v) {
        // Same toggle as CreateShowHidePass, for the confirm field.
        int id = v.getId();
        if (id == R.id.eye_verifyconfpwd) {
            if (verifyforgot_confirmpwd.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (v)).setImageResource(R.drawable.password_show);
                //Show Password
                verifyforgot_confirmpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) (v)).setImageResource(R.drawable.password_hide);
                //Hide Password
                verifyforgot_confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    //resend otp request
    private void userResendOtpRequest() {
        Bundle extras = getIntent().getExtras();
        // Without the forgotparams extra no request is sent. onClick still starts the timer, and
        // its onFinish re-enables the controls.
        if (extras != null) {
            if (extras.getSerializable("forgotparams") != null) {
                params = (HashMap) extras.getSerializable("forgotparams");
                // The map received from the previous screen is posted again unchanged.
                executePostRequest(FORGETPASSWORD_SEND, FORGOT_PASSWORD_SEND_REQUEST_CODE, params, true);
            }
        }
    }

    //disable the verify button and the resend timer text
    private void disableClickEventsinOTPScreen() {
        verifyforgot_verify_btn.setEnabled(false);
        countdownTimerText.setEnabled(false);
    }

    //enableClickEventsinOTPScreen
    private void enableClickEventsinOTPScreen() {
        verifyforgot_verify_btn.setEnabled(true);
        countdownTimerText.setEnabled(true);
    }

    //start time calculator
    private void startTimeCall() {
        // Calling while a countdown runs stops it and then starts a fresh one.
        if (countDownTimer == null) {
            /* Timer length in minutes, converted to milliseconds */
            String millisUntilFinished = "1";
            // "1" minute gives 1 × 60 × 1000 = 60000 ms, which startTimer shortens to 30000 ms.
            int time = Integer.parseInt(millisUntilFinished) * 60 * 1000;

            startTimer(time);
        } else {
            // stopCountdown nulls the field, so the recursive call takes the first branch and
            // recurses only once.
            stopCountdown();
            startTimeCall();
        }
    }

    //countdown timer logic; runs 30 seconds shorter than the given time
    private void startTimer(int time) {
        // 60000 − 30000 = 30000 ms in total, ticking every 1000 ms. The timer is stored in the
        // static field, then copied into ownCountDownTimer.
        countDownTimer = new CountDownTimer(time - 30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats minutes within the hour and seconds within the minute. 29500 ms gives
                // 00:29, since both parts round down.
                String countTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownTimerText.setText(countTime);

            }

            public void onFinish() {
                countdownTimerText.setText(getResources().getString(R.string.otp_resend));
                // Nulling the field lets the next startTimeCall take the fresh-start branch.
                countDownTimer = null;
                enableClickEventsinOTPScreen();
            }
        }.start();
        ownCountDownTimer = countDownTimer;
    }

    //Stop the countdown
    private void stopCountdown() {
        // The resend text is set even when no timer was running.
        countdownTimerText.setText(getResources().getString(R.string.otp_resend));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels only while the static timer is still the one this instance started.
        if (countDownTimer != null && countDownTimer == ownCountDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ownCountDownTimer = null;
        super.onDestroy();
    }


}
