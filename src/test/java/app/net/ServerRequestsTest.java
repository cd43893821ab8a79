package app.net;

import static com.mental.betrayal.swerve.AppHarness.call;
import static com.mental.betrayal.swerve.AppHarness.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mental.betrayal.swerve.AppHarness;
import com.pingan.iTaizhou.book.entity.DeblockingStatus;
import com.pingan.iTaizhou.main.entity.AppConfig;
import com.pingan.iTaizhou.user.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.config.AdConfig;
import app.config.AppUtils;
import app.user.UserManager;
import app.user.request.UserRequest;

/** The app's request code (UserRequest, UserManager) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    @After
    public void pointBack() throws Exception {
        System.setProperty("server_url", AppHarness.server().url());
    }

    @Test
    public void appConfigIsStoredAndAServerErrorReachesOnError() throws Exception {
        AppHarness.server();
        AppHarness.Answer answer = call(c -> new UserRequest().fetchAppConfig(c));
        assertTrue(answer.ok());
        AppConfig stored = AppUtils.getInstance().getAppConfig();
        assertEquals(4, stored.getMain_content().size());
        assertEquals("ks-app", stored.getMob_sdk().getKs_id());

        System.setProperty("server_url", AppHarness.server().url() + "missing/");
        AppHarness.Answer failed = call(c -> new UserRequest().fetchAppConfig(c));
        assertFalse(failed.ok());
        assertTrue(failed.done);
    }

    @Test
    public void guestLoginSavesTheUserAndTheSameDeviceGetsTheSameUser() throws Exception {
        UserInfo first = login();
        assertEquals(first.getUserid(), UserManager.getInstance().getUserid());
        AppHarness.Answer again = call(c -> UserManager.getInstance().getRequest().fetchDeviceUser(c));
        assertEquals(first.getUserid(), ((UserInfo) again.data).getUserid());
    }

    @Test
    public void guestLoginWithoutADeviceIdUsesTheInstallationId() throws Exception {
        login();
        UserManager.getInstance().deviceId = null;
        String deviceId = UserManager.getInstance().getDeviceId();
        assertNotNull(deviceId);
        assertEquals(deviceId, UserManager.getInstance().getDeviceId());
    }

    @Test
    public void vipVideosAreCountedAndGrantVipAtTheTarget() throws Exception {
        login();
        for (int i = 1; i <= 3; i++) {
            assertTrue(call(c -> UserManager.getInstance().reportChapterEnd(null, null, AdConfig.SCENE_SUPER_USER, "0", c)).ok());
        }
        AppHarness.Answer info = call(c -> UserManager.getInstance().loadUserInfo(c));
        UserInfo user = (UserInfo) info.data;
        assertEquals("3", user.getBook_vip());
        assertEquals("1", user.getIs_book_vip());
        assertTrue(UserManager.getInstance().isBookVip());
    }

    @Test
    public void aVipVideoAfterTheVipExpiredAnswers4100AndTheRenewalRestoresIt() throws Exception {
        login();
        for (int i = 0; i < 3; i++) call(c -> UserManager.getInstance().reportChapterEnd(null, null, AdConfig.SCENE_SUPER_USER, "0", c));
        AppHarness.server().now = System.currentTimeMillis() + 31L * 24 * 3600 * 1000;
        try {
            assertEquals(4100, call(c -> UserManager.getInstance().reportChapterEnd(null, null, AdConfig.SCENE_SUPER_USER, "0", c)).code);
            assertTrue(call(c -> UserManager.getInstance().reportChapterStart(null, null, AdConfig.SCENE_SUPER_USER, "0", c)).ok());
            call(c -> UserManager.getInstance().loadUserInfo(c));
            assertTrue(UserManager.getInstance().isBookVip());
        } finally {
            AppHarness.server().now = -1;
        }
    }

    @Test
    public void bookVideosRaiseTheCountUntilTheBookIsUnlocked() throws Exception {
        login();
        DeblockingStatus status = (DeblockingStatus) call(c -> UserManager.getInstance().queryBookUnlockRecord("102", c)).data;
        assertEquals("0", status.getNum());
        for (int i = 1; i <= 3; i++) call(c -> UserManager.getInstance().queryBookUnlockStatus("102", c));
        status = (DeblockingStatus) call(c -> UserManager.getInstance().queryBookUnlockRecord("102", c)).data;
        assertEquals("3", status.getNum());
        assertEquals("1", status.getNumCode());
    }
}
