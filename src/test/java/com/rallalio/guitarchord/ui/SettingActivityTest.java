/*
 * Tests SettingActivity signed out, signed in, as a VIP and on the vivo channel. State is changed
 * through the stored user in SPUtils and then shown by a pause and resume of the same screen. The
 * tests therefore rely on the screen refreshing its rows on resume.
 */
package com.rallalio.guitarchord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.TestApp;
import com.rallalio.guitarchord.dialog.LoginDialog;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ActivityController<SettingActivity> controller;
    private SettingActivity setting;

    @Before
    public void setUp() {
        TestApp.reset();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        setting = controller.get();
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    /**
     * Reads the data URI of the next recorded activity start, which consumes it, so each call
     * matches the click just before it.
     */
    private String nextUrl() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void signedOutHeaderAndLoginButtonThenSignedInUserAndLogout() {
        assertEquals("未登录", text(R.id.tv_userName));
        // Signed out, the login/logout row opens LoginDialog, and the VIP row also answers with a
        // showing dialog instead of opening VipActivity.
        setting.findViewById(R.id.tv_three_outLogin).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        setting.findViewById(R.id.tv_wd_vip).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Signing in on another screen updates this open one: its header shows the number and the
        // row switches to its logout label.
        TestApp.signIn("13800000003", "secret");
        assertEquals("13800000003", text(R.id.tv_userName));
        assertEquals("退出登录", text(R.id.tv_three_outLogin));
        setting.findViewById(R.id.tv_wd_vip).performClick();
        assertEquals(VipActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // A profile with an empty name is fetched once and shown as it is.
        User user = SPUtils.getUser();
        user.name = "";
        SPUtils.setUser(user);
        controller.pause().resume();
        assertEquals("", text(R.id.tv_userName));

        // Pressing the row while signed in signs out and restores the signed-out header and label.
        setting.findViewById(R.id.tv_three_outLogin).performClick();
        assertEquals("未登录", text(R.id.tv_userName));
        assertEquals("登录", text(R.id.tv_three_outLogin));
    }

    @Test
    public void rowsCopyQqAndOpenAgreementPrivacyAboutAndDeletionNote() {
        // The QQ row puts the number on the system clipboard and toasts. The agreement and privacy
        // rows start view intents, the about row shows an alert titled with the app name, and the
        // deletion row only toasts.
        setting.findViewById(R.id.fl_wd_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("QQ号已复制", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.tv_wd_xy).performClick();
        assertEquals("https://docs.example/agreement/user.html", nextUrl());
        setting.findViewById(R.id.tv_wd_yszc).performClick();
        assertEquals("https://docs.example/agreement/privacy.html", nextUrl());
        setting.findViewById(R.id.tv_wd_gy).performClick();
        assertEquals("吉他和弦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        setting.findViewById(R.id.tv_wd_zhzx).performClick();
        assertEquals("请联系客服注销账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipRowShowsExpiryOnlyForAVipInTime() {
        TestApp.signIn("13800000004", "secret");
        assertEquals("会员中心", text(R.id.tv_wd_vip));
        User user = SPUtils.getUser();
        user.vipId = "2";
        // 4102444800000 ms after the epoch is 2100-01-01 00:00 UTC, far in the future, so this VIP
        // shows its expiry date.
        user.time = 4102444800000L;
        SPUtils.setUser(user);
        controller.pause().resume();
        assertEquals("会员到期时间:2100-01-01", text(R.id.tv_wd_vip));
        // 1000 ms after the epoch has long passed, so the same vipId falls back to the plain
        // label: the expiry time decides, not the id alone.
        user.time = 1000;
        SPUtils.setUser(user);
        controller.pause().resume();
        assertEquals("会员中心", text(R.id.tv_wd_vip));
    }

    @Test
    public void vivoChannelShowsThePushSwitchThatStoresItsState() {
        assertFalse(setting.findViewById(R.id.iv_me_ts).isShown());
        // A new screen is built after the channel is set, and its push switch starts on; a click
        // stores off and deselects it.
        TestApp.setChannel("vivo");
        ImageView push = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_me_ts);
        assertTrue(push.isShown());
        assertTrue(push.isSelected());
        push.performClick();
        assertFalse(SPUtils.getTs());
        assertFalse(push.isSelected());
    }
}
