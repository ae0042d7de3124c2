/*
 * Collects an email address or phone number, checks its form on the device, and posts it as a
 * password-reset code request through the base activity's executePostRequest. Replies arrive
 * through the onResponse and onErrorResponse callbacks. Only a reply with status "200" and a
 * result isVerify of "true" moves on to the new-password screen, which is handed the typed text
 * and the same params map that was posted. Error replies are shown as toasts, preferring the first
 * uniqueid detail message and otherwise the general message.
 */
package com.solrevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.solrevex.R;
import com.solrevex.model.AuthorizeResponseData;
import com.solrevex.utility.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Screen that takes an email or phone number, posts it as "uniqueid" under task id
 * FORGOT_PASSWORD_SEND_REQUEST_CODE, and on a verified 200 reply opens UserForgotNewPassword.
 */
public class UserForgotPassword extends SSOBaseActivity implements View.OnClickListener {
    EditText forgot_edit_email;
    LinearLayout forgot_sendcode;
    private TextView forgot_login;
    /**
     * Filled by forgotPasswordSendOtp and later serialized into the next screen's extras; because
     * it is a field, repeated taps overwrite the same two keys rather than adding new ones.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forgot_password);
        //initialize xml tags
        initialization();
        //ClickListener to Button
        clickListeners();
    }
    private void clickListeners() {
        forgot_sendcode.setOnClickListener(this);
        forgot_login.setOnClickListener(this);
    }
    private void initialization() {
        forgot_edit_email = (EditText) findViewById(R.id.forgot_edit_email);
        forgot_sendcode = (LinearLayout) findViewById(R.id.forgot_sendcode);
        forgot_login = (TextView) findViewById(R.id.forgot_login);
        forgot_edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0) {
                    Boolean isDigit = Character.isDigit(s.charAt(0));
                    if(isDigit) {
                        forgot_edit_email.setInputType(InputType.TYPE_CLASS_PHONE);

                    } else {
                        forgot_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                    }
                } else {
                    forgot_edit_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forgot_sendcode) {
            //forgot  send Validation
            forgotSendValidation();
        } else if (id == R.id.forgot_login) {
            navigationLoginScreen();
        }
    }
    /**
     * Only finishes this activity, so the user lands back on the screen below it in the task.
     */
    private void navigationLoginScreen() {
        finish();
    }
    private void forgotSendValidation() {
        // Email is tried before phone, and input matching either pattern sends the request; an
        // empty field and text such as "abc" that matches neither pattern show the same toast.
        if(forgot_edit_email.getText().toString().isEmpty()) {
            Utility.showToast(UserForgotPassword.this,"The email/mobile field is required.");

        } else {
            if(!Patterns.EMAIL_ADDRESS.matcher(forgot_edit_email.getText().toString()).matches()) {
                if (!Patterns.PHONE.matcher(forgot_edit_email.getText().toString()).matches()) {
                    Utility.showToast(UserForgotPassword.this,"The email/mobile field is required.");

                } else {
                    //api call
                    forgotPasswordSendOtp();
                }
            }
            else{
                //api call
                forgotPasswordSendOtp();
            }
        }
    }
    private void forgotPasswordSendOtp() {
        Log.e("response>>>>>>","::::forgotpasswordsendotp");

        // The text is posted exactly as typed, and the error handlers look for a message list
        // under the matching uniqueid detail.
        params.put("uniqueid",forgot_edit_email.getText().toString());
        params.put("source", "example-app");
        // Task id FORGOT_PASSWORD_SEND_REQUEST_CODE is what onResponse checks to recognise this
        // reply.
        executePostRequest(FORGETPASSWORD_SEND, FORGOT_PASSWORD_SEND_REQUEST_CODE, params, true);

    }
    /**
     * Parses the raw error body into the same response model used for successes. When details
     * exist but hold no uniqueid entry, nothing is shown, because the general message is used only
     * when details are absent. Any exception from parsing or reading is caught, so the base
     * handler at the end always runs.
     */
    @Override
    public void onErrorResponse(int taskId, String error, VolleyError volleyError) {
        Log.d("Response>>>>", " RequestCOde" + taskId + ":" + volleyError.toString());

        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // A failure with no HTTP reply carries no networkResponse and goes straight to the
            // base handler.
            if (networkResponse!= null && networkResponse.data != null) {

                String errorResponse = new String(networkResponse.data);
                AuthorizeResponseData response = gson.fromJson(errorResponse, AuthorizeResponseData.class);
                if (response.getError() != null) {
                    if (response.getError().getDetails() != null) {
                        if (response.getError().getDetails().getUniqueid() != null) {
                            // Only the first message in the uniqueid array is shown.
                            Utility.showToast(UserForgotPassword.this,response.getError().getDetails().getUniqueid()[0]);

                        }
                    } else if (response.getError().getMessage() != null) {
                        Utility.showToast(UserForgotPassword.this,response.getError().getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onErrorResponse(taskId, error, volleyError);
    }

    /**
     * Status is compared as the string "200", and the task id is checked only inside that branch.
     * A non-200 reply shows the error toasts whatever its task. A 200 reply whose isVerify is not
     * "true" changes nothing on screen. The method returns true in every case.
     */
    @Override
    public boolean onResponse(int taskId, String error, JSONObject jsonObject){
        Log.d("Response>>>>", " RequestCOde>>" + taskId + ":" + jsonObject);
        if (jsonObject != null) {
            AuthorizeResponseData response = gson.fromJson(jsonObject.toString(), AuthorizeResponseData.class);
            if (response != null) {
                if(response.getStatus() != null && response.getStatus().equals("200")) {
                    if(taskId == FORGOT_PASSWORD_SEND_REQUEST_CODE) {
                        Log.d("Response>>>>", " Status::" + taskId + ":" + response.getStatus());
                        // The literal comes first, so a null isVerify compares false instead of
                        // throwing.
                        if (response.getResult() != null && "true".equals(response.getResult().getIsVerify())){
                            Utility.showToast(UserForgotPassword.this,response.getResult().getMessage());
                            stopBusy();
                            navigationForgetNewPassword();
                        }
                    }
                }  else {
                    if (response.getError() != null) {
                        if (response.getError().getDetails() != null) {
                            if (response.getError().getDetails().getUniqueid() != null) {
                                Utility.showToast(UserForgotPassword.this,response.getError().getDetails().getUniqueid()[0]);

                            }
                        } else if (response.getError().getMessage() != null) {
                            Utility.showToast(UserForgotPassword.this,response.getError().getMessage());
                        }
                    }
                }
            }
        }
        return true;
    }
    /**
     * The typed text goes under "emailparams" and the whole posted map (uniqueid and source) goes
     * under "forgotparams" as a Serializable. finish() removes this screen, so pressing back on
     * the next screen does not return here.
     */
    private void navigationForgetNewPassword() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forgotparams", params);
        Intent intent = new Intent(UserForgotPassword.this, UserForgotNewPassword.class);
        intent.putExtra("emailparams", forgot_edit_email.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }
    /**
     * Plain-string replies are only logged; this screen acts on JSON replies alone.
     */
    @Override
    public boolean onResponse(int taskId, String error, String response) {
        Log.d("Response>>>>", " RequestCOde?" + taskId + ":" + response);

        return true;
    }
}
