/*
 * Robolectric tests drive the account screens end to end against the test server, typing into
 * EditTexts, clicking views and starting each next screen from the intent the previous one
 * started. The helpers chain into one another: register walks login, RegisterActivity and
 * Register2Activity, calling requestCode for the verification code the server last issued to a
 * phone, and registerAndLogIn adds a login. Outcomes are read from toasts, from stored preferences
 * through pref, and from broadcast intents. The failure tests replace the static ApiClient.service
 * and restore it in finally, because that field is shared by every later test in the same process.
 */
package net.galtenex.ptaximember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaximember.activity.ChangePasswordAty;
import net.galtenex.ptaximember.activity.ConsumerAgreementActivity;
import net.galtenex.ptaximember.activity.FeedbackActivity;
import net.galtenex.ptaximember.activity.ForgetPasswordActivity;
import net.galtenex.ptaximember.activity.LoginActivity;
import net.galtenex.ptaximember.activity.MainActivity;
import net.galtenex.ptaximember.activity.MyIngormationAty;
import net.galtenex.ptaximember.activity.PrePictureActivity;
import net.galtenex.ptaximember.activity.Register2Activity;
import net.galtenex.ptaximember.activity.RegisterActivity;
import net.galtenex.ptaximember.activity.TakePictureActivity;
import net.galtenex.ptaximember.activity.UpdatePhoneAty;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.api.ApiService;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static net.galtenex.ptaximember.TestSupport.click;
import static net.galtenex.ptaximember.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, agreement, profile, avatar, phone, password, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Born 1990-03-07, with its check digit: passes IsIdCard. */
    private static final String ID_CARD = "110101199003071233";

    @Before
    public void setUp() {
        // Fetches the test server before anything else, so it already exists when a screen sends
        // its first request; requestCode later reads codes from the same object.
        TestSupport.server();
    }

    @Test
    public void registeredUserLogsIn() {
        // Registering signs the account up with the nickname "乘客" plus the phone's last four
        // digits, so 13544040001 gets 乘客0001, which is the value checked below.
        register("13544040001", "abc123");
        LoginActivity login = logIn("13544040001", "abc123");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("乘客0001", pref("nickname"));
    }

    @Test
    public void wrongCodeIsRefused() {
        // The screen is started on its own, with a null intent, because this test only needs the
        // code step and the commit.
        RegisterActivity reg = start(RegisterActivity.class, null);
        String code = requestCode(reg, R.id.userregister_phone, R.id.userregister_obtain, "13544040002");
        // Picks a code that cannot match the issued one: if the server sent "000000" the test
        // types "111111", otherwise "000000".
        text(reg, R.id.userregister_verification, "000000".equals(code) ? "111111" : "000000");
        text(reg, R.id.userregister_password, "abc123");
        click(reg, R.id.userregister_commit);
        // The expected text is the server's own message, so waiting for it proves the reply was
        // shown rather than a local check.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal means the screen stays open and starts nothing, so the user can correct the
        // code.
        assertFalse(reg.isFinishing());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** A server that answers 503 with no body: each register step says it failed and takes its loading dialog away. */
    @Test
    public void serverErrorIsToldAtEachRegisterStep() throws Exception {
        // Keeps the working service so the finally block can put it back; without that, every
        // later test in this JVM would keep talking to the failing one.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            RegisterActivity reg = start(RegisterActivity.class, null);
            text(reg, R.id.userregister_phone, "13544040010");
            click(reg, R.id.userregister_obtain);
            TestSupport.failed(reg.getString(R.string.send_fail));
            text(reg, R.id.userregister_verification, "123456");
            text(reg, R.id.userregister_password, "abc123");
            click(reg, R.id.userregister_commit);
            TestSupport.failed(reg.getString(R.string.verification_fail));
            // Started directly with the phone and password extras, because the failed commit above
            // started no second screen.
            Register2Activity reg2 = start(Register2Activity.class,
                    new Intent().putExtra("phone", "13544040010").putExtra("password", "abc123"));
            text(reg2, R.id.userregister_nickname, "乘客0010");
            text(reg2, R.id.userregister_realname, "周小川");
            text(reg2, R.id.userregister_identity, ID_CARD);
            click(reg2, R.id.userregister_commit);
            TestSupport.failed(reg2.getString(R.string.register_fail));
        } finally {
            ApiClient.service = api;
        }
    }

    /** As above for the forgotten password, profile, avatar, phone, password and feedback; the new password's step once the stand-in has checked the old one. */
    @Test
    public void serverErrorIsToldAtEachAccountStep() throws Exception {
        // Logs in the known demo account while the real service is still in place, so the
        // old-password check below can succeed.
        logIn("13800138000", "123456");
        ChangePasswordAty change = start(ChangePasswordAty.class, null);
        TextView button = (TextView) change.findViewById(R.id.change_password_nextorcommit);
        text(change, R.id.change_password_oldpassword, "123456");
        // The first tap checks the old password; the button's text turning into the "accomplish"
        // string marks the switch to the new-password step.
        button.performClick();
        TestSupport.waitFor(() -> change.getString(R.string.accomplish).equals(button.getText().toString()));
        ApiService api = ApiClient.service;
        // The service is swapped only now, after the old password has passed, so the failure falls
        // on the new-password request.
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            text(change, R.id.change_password_newpassword, "new456");
            text(change, R.id.change_password_renewpassword, "new456");
            button.performClick();
            TestSupport.failed(change.getString(R.string.update_fail));
            ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
            text(forget, R.id.forget_verification, "123456");
            text(forget, R.id.forget_password, "xyz789");
            click(forget, R.id.forget_commit);
            TestSupport.failed(forget.getString(R.string.reset_fail));
            MyIngormationAty info = start(MyIngormationAty.class, null);
            click(info, R.id.rightTitle); // edit mode
            click(info, R.id.rightTitle); // save
            TestSupport.failed(info.getString(R.string.update_fail));
            // A small 60x80 picture is enough here, since only the failed avatar upload is
            // checked, not its pixels.
            pickFromGallery(info, 60, 80);
            TestSupport.failed(info.getString(R.string.update_fail));
            // Tapping the phone row opens a password dialog; its check is the request that fails
            // here.
            click(info, R.id.personal_data_llphone);
            Dialog verify = ShadowDialog.getLatestDialog();
            ((EditText) verify.findViewById(R.id.et_password)).setText("123456");
            verify.findViewById(R.id.btn_commit).performClick();
            TestSupport.failed(info.getString(R.string.password_authentication_failed));
            // Started directly, because the failed password check opens no update screen.
            UpdatePhoneAty update = start(UpdatePhoneAty.class, null);
            text(update, R.id.updatephone_phone, "13544040011");
            click(update, R.id.updatephone_obtain);
            TestSupport.failed(update.getString(R.string.send_fail));
            text(update, R.id.updatephone_verification, "123456");
            click(update, R.id.updatephone_commit);
            TestSupport.failed(update.getString(R.string.update_fail));
            FeedbackActivity feedback = start(FeedbackActivity.class, null);
            text(feedback, R.id.feedback_edittext, "司机很准时");
            text(feedback, R.id.feedback_phone, "13544040011");
            click(feedback, R.id.feedback_button);
            TestSupport.failed(feedback.getString(R.string.feedback_fail));
        } finally {
            ApiClient.service = api;
        }
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        register("13544040003", "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.usetlogin_forget);
        // Follows the intent the login screen's "forget" link started, so the test also checks
        // which screen that link opens.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        String code = requestCode(forget, R.id.forget_phone, R.id.forget_obtain, "13544040003");
        text(forget, R.id.forget_verification, code);
        text(forget, R.id.forget_password, "xyz789");
        click(forget, R.id.forget_commit);
        // The screen finishing is the sign that the reset succeeded; the toast is checked only
        // after it has finished.
        TestSupport.waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.reset_succeed), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves that the server stored it.
        logIn("13544040003", "xyz789");
    }

    @Test
    public void agreementOpensFromLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.usetlogin_protocol);
        ConsumerAgreementActivity page = start(ConsumerAgreementActivity.class, shadowOf(login).getNextStartedActivity());
        // The agreement page is identified by its title text, set from a string resource.
        assertEquals(page.getString(R.string.title_consumeragreement), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void profileEditReachesPrefsAndBroadcast() {
        registerAndLogIn("13544040004");
        MyIngormationAty info = start(MyIngormationAty.class, null);
        // The fields only take input once the right title has switched the screen to edit mode.
        click(info, R.id.rightTitle); // edit mode
        text(info, R.id.personal_data_rename, "小周");
        text(info, R.id.personal_data_age, "28");
        click(info, R.id.personal_data_llsex);
        // The sex is chosen from a list dialog; selecting item 1 is stored as "0", as checked
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女
        text(info, R.id.personal_data_signature, "准时出发");
        click(info, R.id.rightTitle); // save
        // Saving finishes the screen, and only then are the preferences read back.
        TestSupport.waitFor(info::isFinishing);
        assertEquals("小周", pref("nickname"));
        assertEquals("28", pref("age"));
        assertEquals("0", pref("sex"));
        assertEquals("准时出发", pref("signature"));
        // Saving also sends a broadcast with the "UserInfo" action, so other screens can refresh.
        assertTrue(userInfoSent());
    }

    /** The avatar by camera: a photo that cannot be saved is told, and the next shot, once it can be, goes on. */
    @Test
    public void cameraSaveFailureIsToldAndTheNextShotGoesOn() {
        // This subfolder of the cache dir does not exist yet, so the first picture has nowhere to
        // be saved.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-yet");
        TakePictureActivity camera = start(TakePictureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakePictureActivity.class).putExtra("dir", dir.getPath()).putExtra("fileName", "a.jpg"));
        // Robolectric's fake holder creates no surface by itself, so the test calls surfaceCreated
        // on each registered callback by hand to run the camera screen's surface setup.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Called with null picture data; the outcome depends only on whether the target folder
        // exists.
        camera.onTakePicture(null);
        assertEquals(camera.getString(R.string.photograph_fail), ShadowToast.getTextOfLatestToast());
        // mkdirs returning true also proves the folder was missing during the first shot.
        assertTrue(dir.mkdirs());
        camera.onTakePicture(null);
        // Once the folder exists, the shot goes on to the preview screen, which is started for a
        // result.
        assertEquals(PrePictureActivity.class.getName(),
                shadowOf(camera).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Real pixels: a picture larger than the shrink's 480x800 bounds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickUploadsAndTheStoredAvatarChanges() throws Exception {
        registerAndLogIn("13544040005");
        // Remembers the stored avatar URL so the wait below can tell when it has been replaced.
        String before = pref("avator");
        MyIngormationAty info = start(MyIngormationAty.class, null);
        // A 1200x1600 PNG, larger than the 480x800 bounds in both directions.
        pickFromGallery(info, 1200, 1600);
        TestSupport.waitFor(() -> !before.equals(pref("avator")));
        // The stored avatar value is a URL, and it is opened directly to fetch what the server now
        // holds.
        try (InputStream served = new URL(pref("avator")).openStream()) { // the server holds the shrunk JPEG
            BitmapFactory.Options got = new BitmapFactory.Options();
            // Reads only the header, so the size and type are known without decoding any pixels.
            got.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(served, null, got);
            assertEquals("image/jpeg", got.outMimeType);
            // 600x800 is the 1200x1600 picture halved on each side, with its aspect ratio kept.
            assertEquals(600, got.outWidth);
            assertEquals(800, got.outHeight);
        }
        // A changed avatar is also announced with the "UserInfo" broadcast.
        assertTrue(userInfoSent());
    }

    @Test
    public void newPhoneLogsIn() {
        registerAndLogIn("13544040006");
        MyIngormationAty info = start(MyIngormationAty.class, null);
        click(info, R.id.personal_data_llphone);
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.onBackPressed(); // Back leaves the password question
        assertFalse(verify.isShowing());
        // The test reuses the dialog object from the first tap, so this step relies on the screen
        // showing that same Dialog again.
        click(info, R.id.personal_data_llphone);
        ((EditText) verify.findViewById(R.id.et_password)).setText("abc123");
        verify.findViewById(R.id.btn_commit).performClick();
        // The dialog closes only after the server has accepted the password; after that, the
        // screen starts the phone update screen.
        TestSupport.waitFor(() -> !verify.isShowing());
        UpdatePhoneAty update = start(UpdatePhoneAty.class, shadowOf(info).getNextStartedActivity());
        String code = requestCode(update, R.id.updatephone_phone, R.id.updatephone_obtain, "13544040007");
        text(update, R.id.updatephone_verification, code);
        click(update, R.id.updatephone_commit);
        TestSupport.waitFor(update::isFinishing);
        // The new number replaces the stored mobile_phone preference as soon as the update
        // finishes.
        assertEquals("13544040007", pref("mobile_phone"));
        // The session that the ride-sharing screens send is still the server's.
        assertEquals(1, TestSupport.post("shunfengche/common-route-list", "uid", "" + PublicUtils.getInstance().getUid(),
                "sid", PublicUtils.getInstance().getSid()).get("succeed").getAsInt());
        // The account now logs in under the new number, still with its old password.
        logIn("13544040007", "abc123");
    }

    /** The new password must be typed the same twice; a mismatch is refused on the spot. */
    @Test
    public void newPasswordTypedTwiceLogsIn() {
        registerAndLogIn("13544040008");
        MyIngormationAty info = start(MyIngormationAty.class, null);
        // Follows the link from the profile screen, so the test also checks that it opens the
        // change-password screen.
        click(info, R.id.personal_data_modification_passwprd);
        ChangePasswordAty change = start(ChangePasswordAty.class, shadowOf(info).getNextStartedActivity());
        TextView button = (TextView) change.findViewById(R.id.change_password_nextorcommit);
        text(change, R.id.change_password_oldpassword, "abc123");
        button.performClick();
        TestSupport.waitFor(() -> change.getString(R.string.accomplish).equals(button.getText().toString()));
        text(change, R.id.change_password_newpassword, "new456");
        // "new465" swaps two digits of "new456", so the two fields differ.
        text(change, R.id.change_password_renewpassword, "new465");
        button.performClick();
        // Checked right after the tap, with no wait, because the mismatch is refused locally
        // without a server round trip.
        assertEquals(change.getString(R.string.double_password_distinctive), ShadowToast.getTextOfLatestToast());
        // After the retyped field is corrected, the same tap goes through and the screen finishes.
        text(change, R.id.change_password_renewpassword, "new456");
        button.performClick();
        TestSupport.waitFor(change::isFinishing);
        // Logging in with "new456" proves that the server holds the new password.
        logIn("13544040008", "new456");
    }

    @Test
    public void feedbackIsAccepted() {
        registerAndLogIn("13544040009");
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        text(feedback, R.id.feedback_edittext, "司机很准时，车内干净");
        text(feedback, R.id.feedback_phone, "13544040009");
        click(feedback, R.id.feedback_button);
        // Finishing is the sign of success; the toast confirms which outcome it was.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** Registration as a user goes: login → register (phone, code, password) → register2 (names, ID card) → login. */
    private static void register(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.userlogin_register);
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // requestCode runs first and returns the server's code, which is then typed into the
        // verification field.
        text(reg, R.id.userregister_verification, requestCode(reg, R.id.userregister_phone, R.id.userregister_obtain, phone));
        text(reg, R.id.userregister_password, password);
        click(reg, R.id.userregister_commit);
        // The first step finishes once the server has accepted the code; its next started intent
        // carries the user on to the second step.
        TestSupport.waitFor(reg::isFinishing);
        Register2Activity reg2 = start(Register2Activity.class, shadowOf(reg).getNextStartedActivity());
        // For an 11-digit phone, substring(7) keeps the last four digits, so 13544040004 becomes
        // 乘客0004.
        text(reg2, R.id.userregister_nickname, "乘客" + phone.substring(7));
        text(reg2, R.id.userregister_realname, "周小川");
        text(reg2, R.id.userregister_identity, ID_CARD);
        click(reg2, R.id.userregister_commit);
        TestSupport.waitFor(reg2::isFinishing);
        assertEquals(reg2.getString(R.string.register_succeed), ShadowToast.getTextOfLatestToast());
        // After the second step, the user is sent back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(reg2).getNextStartedActivity().getComponent().getClassName());
    }

    private static void registerAndLogIn(String phone) {
        register(phone, "abc123");
        logIn(phone, "abc123");
    }

    /** Types the phone and taps "obtain"; the reply starts the countdown, which disables the button. */
    private static String requestCode(Activity screen, int phoneId, int obtainId, String phone) {
        text(screen, phoneId, phone);
        View obtain = screen.findViewById(obtainId);
        obtain.performClick();
        // The button is disabled only when the reply arrives and starts the countdown, so waiting
        // for that makes sure lastCode already holds this request's code.
        TestSupport.waitFor(() -> !obtain.isEnabled());
        return TestSupport.server().lastCode(phone);
    }

    /** Taps the avatar, then the gallery, and hands back a PNG of that size as the picked picture. */
    private static void pickFromGallery(MyIngormationAty info, int width, int height) throws IOException {
        // Written to the screen's cache dir so that it can be handed back as a file URI.
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank ARGB_8888 bitmap of the requested size; PNG is lossless, so the quality
            // value of 100 has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.personal_data_avator);
        // The avatar tap shows a popup window, and its gallery button starts the pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the file URI as the result of that pick intent, as if the user had chosen the
        // picture in a gallery.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views are ready for
        // clicks; a null intent is accepted.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String pref(String key) {
        // Reads through PreferenceUtil with the application context, which is where the screens
        // store their values.
        return PreferenceUtil.getValue(key, RuntimeEnvironment.getApplication());
    }

    private static boolean userInfoSent() {
        // Scans every broadcast sent since the test began; any one with the "UserInfo" action is
        // enough to return true.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("UserInfo".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
