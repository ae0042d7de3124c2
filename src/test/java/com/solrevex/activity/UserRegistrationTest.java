/*
 * Fills the sign-up form row by row. Each missing or malformed field, and an unticked terms box,
 * must be refused with a toast before any request is sent. The accepted form then opens the OTP
 * screen and sends exactly one registration.
 */
package com.solrevex.activity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.solrevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import raltavo.zeemedia.wionews.AppHost;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserRegistrationTest {

    @Test
    public void eachMissingOrMalformedFieldIsRefusedBeforeAnythingIsSent() {
        AppHost.serverUp();
        UserRegistration screen = Robolectric.buildActivity(UserRegistration.class).setup().get();
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
        // Each row holds the first name, last name, email or mobile, password and expected toast.
        // The fields are checked in that order with the terms box last, so the final row fails
        // only on the unticked box.
        String[][] refused = {
                {"", "Kumar", "ravi@example.com", "secret123", "Please enter your first name"},
                {"Ravi", "", "ravi@example.com", "secret123", "Please enter your last name"},
                {"Ravi", "Kumar", "ravi@example", "secret123", "Please enter a valid email or mobile number"},
                {"Ravi", "Kumar", "", "secret123", "Please enter a valid email or mobile number"},
                {"Ravi", "Kumar", "9000000002", "", "Please enter your password"},
                {"Ravi", "Kumar", "9000000002", "secret1", "Password must be at least 8 characters long"},
                {"Ravi", "Kumar", "9000000002", "secret123", "Please accept the terms and conditions"},
        };
        for (String[] c : refused) {
            // The first four columns of each row go into these fields, in this order.
            int[] ids = {R.id.signup_firstname, R.id.signup_lastname, R.id.signup_edit_email, R.id.signup_password};
            for (int i = 0; i < ids.length; i++) {
                AppHost.type(screen, ids[i], c[i]);
            }
            screen.findViewById(R.id.user_signup).performClick();
            assertEquals(String.join("/", c), c[4], ShadowToast.getTextOfLatestToast());
        }
        // The fields still hold the last row, so ticking the terms box is the one change needed
        // for the form to pass.
        screen.findViewById(R.id.signup_termconditions).performClick();
        screen.findViewById(R.id.user_signup).performClick();
        AppHost.next(screen, UserotpActivity.class);
        List<StandInServer.Received> sent = StandInServer.received("user.sso-accounts.example", "/api/v1/user/registers");
        assertEquals("only the accepted form was sent", 1, sent.size());
        // A digits-only id is sent under the mobile key.
        assertEquals("9000000002", sent.get(0).json().get("mobile").getAsString());
    }
}
