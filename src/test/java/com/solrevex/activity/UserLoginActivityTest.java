package com.solrevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.solrevex.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import raltavo.zeemedia.wionews.AppHost;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private UserLoginActivity screen;

    @Before
    public void setUp() {
        AppHost.serverUp();
        screen = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtra("article", "article")).setup().get();
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnythingIsSent() {
        // Each row holds the id, password and expected toast. The ten-digit id passes the id
        // check, so its seven-character password fails only on length.
        String[][] refused = {
                {"", "reader123", "Please enter a valid email or mobile number"},
                {"asha.rao@", "reader123", "Please enter a valid email or mobile number"},
                {"asha.rao@example.com", "", "Please enter your password"},
                {"9000000001", "read123", "Password must be at least 8 characters long"},
        };
        for (String[] c : refused) {
            logIn(c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        logIn("9000000001", "reader123");
        // The screen finishing marks a successful login. waitUntil runs the main looper while the
        // real network thread answers.
        AppHost.waitUntil("the login", screen::isFinishing);
        assertEquals("only the valid login was sent", 1, StandInServer.received("user.sso-accounts.example", "/api/v1/sso/login").size());
    }

    @Test
    public void errorRepliesShowEachFieldsFirstMessageElseTheGeneralMessage() throws Exception {
        // Each field under details shows only its first message, and the general message is left
        // out when details are present.
        screen.onErrorResponse(42, SSOBaseActivity.LOGIN, error(422, "{\"error\":{\"message\":\"Login failed.\",\"details\":"
                + "{\"uniqueid\":[\"No account was found.\",\"second\"],\"password\":[\"The password is incorrect.\"]}},\"status\":\"422\"}"));
        assertTrue(ShadowToast.showedToast("No account was found.") && ShadowToast.showedToast("The password is incorrect."));
        assertTrue(!ShadowToast.showedToast("Login failed.") && !ShadowToast.showedToast("second"));
        // With no details in the reply, the general message is shown instead.
        screen.onErrorResponse(43, SSOBaseActivity.USERDETAILS, error(400, "{\"error\":{\"message\":\"The session has expired.\"},\"status\":\"400\"}"));
        assertEquals("The session has expired.", ShadowToast.getTextOfLatestToast());
        // an answer whose status is not "200" is an error too, whatever its HTTP code
        screen.onResponse(42, SSOBaseActivity.LOGIN, new JSONObject("{\"result\":{\"token\":\"t\",\"sessionId\":\"s\"},"
                + "\"error\":{\"details\":{\"password\":[\"Too many attempts.\"]}},\"status\":\"429\"}"));
        assertEquals("Too many attempts.", ShadowToast.getTextOfLatestToast());
        // The reply carries a token and session id, yet nothing is saved as the login session.
        assertNull(screen.getSharedPreferences("ZeeNews", 0).getString("login_session", null));
    }

    @Test
    public void theEmailFieldKeepsATextKeyboardOnceAnAddressIsTyped() {
        AppHost.type(screen, R.id.login_edit_email, "asha.rao@example.com");
        int inputType = ((EditText) screen.findViewById(R.id.login_edit_email)).getInputType();
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores variation flags,
        // such as the email-address variation.
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void twoRequestsInFlightLeaveNoBusyDialogOnceTheyAreAnswered() {
        // Two overlapping requests each show busy and each stop it. Idling the looper runs any
        // posted dismissals. dialogShowing with empty text matches any dialog still showing, since
        // every string contains "".
        screen.showBusy();
        screen.showBusy();
        screen.stopBusy();
        screen.stopBusy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no busy dialog is left showing", AppHost.dialogShowing(""));
    }

    private void logIn(String id, String password) {
        AppHost.type(screen, R.id.login_edit_email, id);
        AppHost.type(screen, R.id.edit_password, password);
        screen.findViewById(R.id.login_enter).performClick();
    }

    /**
     * Wraps a status and a UTF-8 body in a NetworkResponse, the form in which an HTTP error
     * reaches onErrorResponse.
     */
    private static VolleyError error(int status, String body) {
        return new VolleyError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList()));
    }
}
