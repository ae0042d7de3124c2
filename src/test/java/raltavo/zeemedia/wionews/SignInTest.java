/*
 * Drives the sign-in screens through real activities against StandInServer. Each test builds a
 * screen with Robolectric, clicks its views, and follows each started activity with AppHost.next.
 * It waits on toasts or on a screen finishing with AppHost.waitUntil, because server answers
 * arrive asynchronously. Assertions read what the screen shows, what the server received, and the
 * "ZeeNews" preferences, where the app keeps the login token, session and user details. The social
 * sign-ins go through answer, which runs the screen the SDK started and hands its result back;
 * assertNothingSent then confirms nothing reached the sign-in host and nothing was stored.
 */
package raltavo.zeemedia.wionews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.solrevex.activity.UserForgotNewPassword;
import com.solrevex.activity.UserForgotPassword;
import com.solrevex.activity.UserLoginActivity;
import com.solrevex.activity.UserRegistration;
import com.solrevex.activity.UserotpActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import standin.StandInServer;

/** Sign in, register with OTP, reset the password, sign out, and the social sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        // Every test starts with the app config loaded, before any activity is built.
        AppHost.configLoaded();
        // a phone always has an ANDROID_ID (the registration's uuid); Robolectric has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
    }

    /**
     * Signs in from the menu: a wrong password first, then the right one, which returns to a new
     * menu showing the profile. Logging out then sends the stored session id and clears the
     * profile.
     */
    @Test
    public void signInFromTheMenuReturnsToItWithTheProfileAndLogoutClearsIt() {
        ActivityMenuAndSetting menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        menu.findViewById(R.id.user_login).performClick();
        LoginActivity login = AppHost.next(menu, LoginActivity.class);
        login.findViewById(R.id.login_email_mobile).performClick();
        UserLoginActivity user = AppHost.next(login, UserLoginActivity.class);
        AppHost.type(user, R.id.login_edit_email, "asha.rao@example.com");
        AppHost.type(user, R.id.edit_password, "wrongpass1");
        user.findViewById(R.id.login_enter).performClick();
        // The toast is the server's own error message, which shows only once the login request has
        // been answered.
        AppHost.waitUntil("the server's error", () -> "The password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));

        AppHost.type(user, R.id.edit_password, "reader123");
        user.findViewById(R.id.login_enter).performClick();
        // The successful login starts a new ActivityMenuAndSetting, which is built from the intent
        // the user screen started.
        ActivityMenuAndSetting signedIn = AppHost.next(user, ActivityMenuAndSetting.class);
        String shown = AppHost.texts(signedIn.getWindow().getDecorView());
        // The whole screen text is the failure message. Texts are joined with newlines, so the
        // name and email must sit on consecutive lines.
        assertTrue(shown, shown.contains("Asha Rao\nasha.rao@example.com\n"));
        assertFalse(shown.contains("LOG IN / SIGN UP"));

        // The session is read before logout because logout clears the stored values, and the
        // logout request must carry this same id.
        String session = prefs().getString("login_session", null);
        AppHost.tapMenuRow(signedIn, "LOGOUT");
        ActivityMenuAndSetting signedOut = AppHost.next(signedIn, ActivityMenuAndSetting.class);
        assertEquals("Logout Success", ShadowToast.getTextOfLatestToast());
        // The first logout request recorded for that host and path.
        JsonObject sent = StandInServer.received("user.sso.example", "/api/v1/user/logout").get(0).json();
        assertEquals(session, sent.get("sess_id").getAsString());
        assertNull(prefs().getString("login_token", null));
        assertNull(prefs().getString("login_userdetails", null));
        shown = AppHost.texts(signedOut.getWindow().getDecorView());
        assertTrue(shown.contains("LOG IN / SIGN UP") && !shown.contains("Asha Rao"));
    }

    /**
     * Starts from the login screen with the "article" extra. Tapping sign-up closes it and starts
     * UserRegistration, whose OTP screen first refuses a wrong code and then accepts the issued
     * one.
     */
    @Test
    public void registrationWithTheIssuedOtpSignsInAndReturnsToTheArticle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("article", "article")).setup().get();
        login.findViewById(R.id.login_home_signup).performClick();
        assertTrue(login.isFinishing());
        ActivityController<UserRegistration> signUp = Robolectric.buildActivity(UserRegistration.class, shadowOf(login).getNextStartedActivity()).setup();
        UserRegistration form = signUp.get();
        AppHost.type(form, R.id.signup_firstname, "Ravi");
        AppHost.type(form, R.id.signup_lastname, "Kumar");
        AppHost.type(form, R.id.signup_edit_email, "ravi.kumar@example.com");
        AppHost.type(form, R.id.signup_password, "secret123");
        form.findViewById(R.id.signup_termconditions).performClick();
        form.findViewById(R.id.user_signup).performClick();
        UserotpActivity otp = AppHost.next(form, UserotpActivity.class);
        assertEquals("An OTP has been sent to r*********@example.com.", ShadowToast.getTextOfLatestToast());

        String issued = StandInServer.issuedOtp("ravi.kumar@example.com");
        // The wrong code is chosen so it can never match: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        AppHost.type(otp, R.id.otp_edit_text, issued.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.otp_verify_btn).performClick();
        AppHost.waitUntil("the refusal", () -> "The OTP is invalid.".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.type(otp, R.id.otp_edit_text, issued);
        otp.findViewById(R.id.otp_verify_btn).performClick();
        AppHost.waitUntil("the OTP screen to close", otp::isFinishing);
        assertTrue(ShadowToast.showedToast("Your account has been created."));
        // Pausing and resuming acts as the return to the sign-up screen, which must close itself
        // on resume once the account exists.
        signUp.pause().resume();
        assertTrue("the sign-up screen closes on return", form.isFinishing());
        assertTrue(prefs().getString("login_userdetails", null).contains("\"first_name\":\"Ravi\""));
        assertNotNull(prefs().getString("login_token", null));
    }

    /**
     * Resets by mobile number. The reset screen shows the number masked, keeping the first two and
     * last four digits, and the new password then logs in on the same UserLoginActivity.
     */
    @Test
    public void forgotPasswordResetsWithTheOtpAndTheNewPasswordLogsIn() {
        UserLoginActivity user = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtra("article", "article")).setup().get();
        user.findViewById(R.id.forgot_password).performClick();
        UserForgotPassword forgot = AppHost.next(user, UserForgotPassword.class);
        AppHost.type(forgot, R.id.forgot_edit_email, "9000000001");
        forgot.findViewById(R.id.forgot_sendcode).performClick();
        UserForgotNewPassword reset = AppHost.next(forgot, UserForgotNewPassword.class);
        assertTrue(AppHost.texts(reset.getWindow().getDecorView()).contains("mobile number 90XXXXX0001"));
        // The OTP the server issued for this number.
        AppHost.type(reset, R.id.verifyforgot_otp, StandInServer.issuedOtp("9000000001"));
        AppHost.type(reset, R.id.verifyforgot_newpassword, "newpass456");
        AppHost.type(reset, R.id.verifyforgot_confirmpwd, "newpass456");
        reset.findViewById(R.id.verifyforgot_verify_btn).performClick();
        AppHost.waitUntil("the reset", reset::isFinishing);
        assertEquals("Your password has been changed. Please log in.", ShadowToast.getTextOfLatestToast());

        // The reset screen has finished, so this is the same user screen that was opened first.
        AppHost.type(user, R.id.login_edit_email, "9000000001");
        AppHost.type(user, R.id.edit_password, "newpass456");
        user.findViewById(R.id.login_enter).performClick();
        AppHost.waitUntil("the login", user::isFinishing);
        // The stored details belong to the account behind this number.
        assertTrue(prefs().getString("login_userdetails", null).contains("\"first_name\":\"Asha\""));
    }

    @Test
    public void googleSignInWithoutPlayServicesTakesTheFailurePath() {
        // The login screen is opened with the "article" extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("article", "article")).setup().get();
        login.findViewById(R.id.login_social_gmail).performClick();
        // the served SDK's own sign-in screen finds no Google Play services and answers with a failure
        answer(login, LoginActivity.RC_SIGN_IN, false);
        // The first log line under "Registration" records the failure and the code the result
        // carried.
        assertTrue(ShadowLog.getLogsForTag("Registration").get(0).msg.endsWith("failed code=12500"));
        assertNothingSent(login);
    }

    @Test
    public void facebookSignInCancelledClosesTheBusyDialogAndSendsNothing() {
        // on a phone the SDK's init provider runs at start and INTERNET is granted at install
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // Without the SDK initialised and INTERNET granted, the Facebook button would not reach
        // the SDK's login screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("article", "article")).setup().get();
        login.findViewById(R.id.login_social_fb).performClick();
        // The busy dialog shows after the tap and is kept so the test can check that it closes.
        AppHost.waitUntil("the busy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog busy = ShadowDialog.getLatestDialog();
        // the SDK's login screen waits for a web page that can't load here; the user backs out
        answer(login, 64206, true);
        // The dialog must close when the cancelled result comes back.
        AppHost.waitUntil("the busy dialog to close", () -> !busy.isShowing());
        assertNothingSent(login);
    }

    /**
     * Seeds a stored profile, then feeds the menu's response handler directly. A logout answer
     * with isLogout "false" keeps the token and starts nothing; "true" clears all three keys, and
     * the menu starts ActivityMenuAndSetting again.
     */
    @Test
    public void onlyAConfirmedLogoutClearsTheStoredProfile() throws Exception {
        prefs().edit().putString("login_token", "t1").putString("login_session", "s1")
                .putString("login_userdetails", "{\"result\":{\"data\":{\"details\":{\"first_name\":\"Asha\"}}}}").commit();
        ActivityMenuAndSetting menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        menu.onResponse(47, LoginActivity.LOGOUT, new JSONObject("{\"result\":{\"isLogout\":\"false\"},\"status\":\"200\"}"));
        assertEquals("t1", prefs().getString("login_token", null));
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.onResponse(47, LoginActivity.LOGOUT, new JSONObject("{\"result\":{\"isLogout\":\"true\"},\"status\":\"200\"}"));
        assertNull(prefs().getString("login_token", null));
        assertNull(prefs().getString("login_session", null));
        assertNull(prefs().getString("login_userdetails", null));
        AppHost.started(menu, ActivityMenuAndSetting.class);
    }

    /**
     * The same preferences file the app writes its login values to.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ZeeNews", Context.MODE_PRIVATE);
    }

    /**
     * Runs the screen the caller started for a result, as the system would (the caller as its
     * calling activity), optionally presses Back on it, and hands its result back to the caller.
     */
    private static void answer(Activity caller, int requestCode, boolean back) {
        // The screen the caller started for a result; the request code must match the one the test
        // expects.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        ActivityController<Activity> controller;
        try {
            // The screen may belong to an SDK, so its class is loaded from the intent's component
            // name. A missing class fails the test.
            controller = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The calling activity is set on the built but not yet created activity, so it is in place
        // from onCreate on.
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        Activity screen = controller.setup().get();
        if (back) {
            screen.onBackPressed();
        }
        // The screen may finish after its own asynchronous work, so the test waits for it.
        AppHost.waitUntil("the sign-in screen to finish", screen::isFinishing);
        // Delivers the screen's result code and result intent to the caller's onActivityResult for
        // the started intent.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * No request under "/" on the sign-in host, no stored token, and the login screen still open.
     */
    private static void assertNothingSent(LoginActivity login) {
        assertTrue(StandInServer.received("user.sso.example", "/").isEmpty());
        assertNull(prefs().getString("login_token", null));
        assertFalse(login.isFinishing());
    }
}
