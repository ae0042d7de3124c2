package com.solrevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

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
        // Each row holds the OTP, new password, confirmation and expected toast. The checks run in
        // this order, so the third row's eight-character password meets the empty confirmation
        // first. The seven-character "newpass" fails only the length check.
        String[][] refused = {
                {"", "newpass456", "newpass456", "Please enter the OTP"},
                {"123456", "", "newpass456", "Please enter a new password"},
                {"123456", "newpass4", "", "Please confirm your new password"},
                {"123456", "newpass", "newpass", "Password must be at least 8 characters long"},
                {"123456", "newpass456", "newpass457", "Passwords do not match"},
        };
        for (String[] c : refused) {
            AppHost.type(screen, R.id.verifyforgot_otp, c[0]);
            AppHost.type(screen, R.id.verifyforgot_newpassword, c[1]);
            AppHost.type(screen, R.id.verifyforgot_confirmpwd, c[2]);
            screen.findViewById(R.id.verifyforgot_verify_btn).performClick();
            assertEquals(String.join("/", c), c[3], ShadowToast.getTextOfLatestToast());
        }
        // The fields still hold the last refused row, so changing only the confirmation makes the
        // two passwords match.
        AppHost.type(screen, R.id.verifyforgot_confirmpwd, "newpass456");
        screen.findViewById(R.id.verifyforgot_verify_btn).performClick();
        // no OTP was issued for this account, so the server refuses the one typed
        AppHost.waitUntil("the server's answer", () -> "The OTP is invalid.".equals(ShadowToast.getTextOfLatestToast()));
        // One request in all shows that none of the five refused clicks reached the server.
        assertEquals("only the complete form was sent", 1, StandInServer.received("user.sso-accounts.example", "/api/v1/user/verifyotp").size());
        assertFalse(screen.isFinishing());
    }
}
