/*
 * Robolectric tests of the launcher's login screen against the test server. TestSupport.type fills
 * in the phone and password and submits them, and each result is read from the latest toast, the
 * next started activity or the stored preferences. The failure test replaces ApiClient.service and
 * restores it in finally, so later tests get the working service back.
 */
package net.galtenex.ptaximember;

import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.galtenex.ptaximember.activity.LoginActivity;
import net.galtenex.ptaximember.activity.MainActivity;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.api.ApiService;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static net.galtenex.ptaximember.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void launcherShowsLoginAndRefusesAnEmptyPassword() {
        // Resolves the launcher intent from the package manager, so the test checks which activity
        // the manifest launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.userlogin_phone).isShown());
        assertTrue(login.findViewById(R.id.userlogin_password).isShown());

        // An empty password is refused before any request, with the pass_not_empty toast.
        type(login, "13800138000", "");
        assertEquals(login.getString(R.string.pass_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ImageLoader.getInstance().getDiskCache() instanceof LruDiscCache); // 50 MiB at most
    }

    @Test
    public void knownUserLogsInAndMainOpens() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, "13800138000", "123456");
        // The login screen finishes only after the server accepts the credentials, so the session
        // values are read after that.
        TestSupport.waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login stores the sid, the server's nickname and a positive uid.
        assertNotNull(PreferenceUtil.getValue("sid", login));
        assertEquals("演示用户", PreferenceUtil.getValue("nickname", login));
        assertTrue(Integer.parseInt(PreferenceUtil.getValue("uid", login)) > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, "13800138000", "badpass1");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused password, the screen stays open for another try.
        assertTrue(!login.isFinishing());
    }

    /** A server that answers 503 with no body: the failure is told and the loading dialog goes. */
    @Test
    public void serverErrorIsTold() throws Exception {
        // Keeps the working service for the finally block, so later tests don't inherit the
        // failing one.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            type(login, "13800138000", "123456");
            TestSupport.failed(login.getString(R.string.loging_fail));
        } finally {
            ApiClient.service = api;
        }
    }
}
