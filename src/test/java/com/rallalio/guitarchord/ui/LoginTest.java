/*
 * Tests the sign-in choices of LoginDialog, shown over a fresh SettingActivity before each test,
 * and the phone sign-in screen reached from it. Results are read from toasts, dialog state and the
 * activity starts that Robolectric records.
 */
package com.rallalio.guitarchord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.TestApp;
import com.rallalio.guitarchord.dialog.LoginDialog;
import com.yc.basis.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SettingActivity setting;
    private LoginDialog dialog;

    @Before
    public void setUp() {
        TestApp.reset();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each test gets a new dialog over a new settings screen, after TestApp.reset rebinds the
        // shared statics.
        dialog = new LoginDialog(setting);
        dialog.myShow();
    }

    @Test
    public void phoneOpensLoginActivity() {
        dialog.findViewById(R.id.iv_login_sj).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqStandInFailsAndCloseCloses() {
        // The QQ button closes the dialog and ends in the failure toast; the dialog is then shown
        // again to check its close button.
        dialog.findViewById(R.id.iv_login_qq).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        dialog.myShow();
        dialog.findViewById(R.id.iv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatTellsItIsMissingOrSendsTheAuthRequest() {
        dialog.findViewById(R.id.iv_login_wx).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Registering a package under WeChat's package name in the shadow package manager is what
        // makes WeChat count as installed. The auth request then leaves as an activity start into
        // that package, carrying the scope as an extra.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        dialog.myShow();
        dialog.findViewById(R.id.iv_login_wx).performClick();
        Intent sent = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    @Test
    public void phoneSignInMakesTheAccountThenNeedsItsPassword() {
        // Empty fields are caught before any request: each shows its prompt, the screen stays open
        // and nobody is signed in.
        LoginActivity empty = TestApp.signIn("", "secret");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        TestApp.signIn("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());

        // The first sign-in with an unknown number succeeds, and the open settings screen shows
        // the number. After sign-out a wrong password fails and keeps the screen open, while the
        // first password still works, so the account outlives the sign-out.
        assertTrue(TestApp.signIn("13800000002", "secret").isFinishing());
        assertEquals("13800000002", ((TextView) setting.findViewById(R.id.tv_userName)).getText().toString());
        SPUtils.loginOut();
        LoginActivity wrong = TestApp.signIn("13800000002", "guess");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertFalse(SPUtils.isLogin());
        assertTrue(TestApp.signIn("13800000002", "secret").isFinishing());
    }
}
