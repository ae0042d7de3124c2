package com.solrevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solrevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import raltavo.zeemedia.wionews.AppHost;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserForgotNewPasswordTest {

    @Test
    public void theOtpAndTwoMatchingPasswordsOfEightAreRequiredBeforeAnythingIsSent() {
        AppHost.serverUp();
        UserForgotNewPassword screen = Robolectric.buildActivity(UserForgotNewPassword.class,
                new Intent().putExtra("emailparams", "asha.rao@example.com")).setup().get();
        String[][] refused = {
                {"", "newpass456", "newpass456", "Please enter the OTP"},
                {"123456", "", "newpass456", "Please enter a new password"},
                {"123456", "newpass4", "", "Please confirm your new password"},
                {"123456", "newpass", "newpass", "Password must be at least 8 characters long"},
                {"123456", "newpass456", "newpass457", "Passwords do not match"},
        };
        for (String[] c : refused) {
            ((EditText) screen.findViewById(R.id.verifyforgot_otp)).setText(c[0]);
            ((EditText) screen.findViewById(R.id.verifyforgot_newpassword)).setText(c[1]);
            ((EditText) screen.findViewById(R.id.verifyforgot_confirmpwd)).setText(c[2]);
            screen.findViewById(R.id.verifyforgot_verify_btn).performClick();
            assertEquals(String.join("/", c), c[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) screen.findViewById(R.id.verifyforgot_confirmpwd)).setText("newpass456");
        screen.findViewById(R.id.verifyforgot_verify_btn).performClick();
        // no OTP was issued for this account, so the server refuses the one typed
        AppHost.waitUntil("the server's answer", () -> "The OTP is invalid.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("only the complete form was sent", 1, StandInServer.received("user.sso-accounts.example", "/api/v1/user/verifyotp").size());
        assertTrue(!screen.isFinishing());
    }
}
