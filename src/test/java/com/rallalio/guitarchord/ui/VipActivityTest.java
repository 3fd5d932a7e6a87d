/*
 * Tests VipActivity signed out and signed in: the sign-in prompts, the plan grid and its single
 * selection, and the two payment buttons.
 */
package com.rallalio.guitarchord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.TestApp;
import com.rallalio.guitarchord.dialog.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutPayAsksForLogin() {
        // Opening the screen signed out shows LoginDialog at once; after it is dismissed, a pay
        // button shows a dialog again and starts nothing.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        vip.findViewById(R.id.fl_vip_wx).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void signedInPlansSelectAndPayByWeChatOrAlipay() {
        TestApp.signIn("13800000005", "secret");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals("13800000005", text(vip, R.id.tv_vip_name));
        assertEquals("未开通会员", text(vip, R.id.tv_vip_time));
        GridView grid = vip.findViewById(R.id.gv_vip);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.ll_vip_item).isSelected());
        // The main looper is run after the item click, before the rows are checked; the selection
        // has then moved from the first plan to the second.
        shadowOf(grid).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(grid.getChildAt(0).findViewById(R.id.ll_vip_item).isSelected());
        assertTrue(grid.getChildAt(1).findViewById(R.id.ll_vip_item).isSelected());

        vip.findViewById(R.id.fl_vip_wx).performClick();
        // No WeChat package is installed in this test, so the WeChat button ends in the
        // not-installed toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.fl_vip_zfb).performClick();
        Intent pay = shadowOf(vip).getNextStartedActivity();
        // Alipay opens the order's pay URL; plan=2 matches the second plan picked above, and the
        // URL carries the new order id.
        assertTrue(pay.getDataString().startsWith("https://pay.example/alipay?orderId="));
        assertTrue(pay.getDataString().contains("&plan=2&amount=68"));

        // The agreement link's start is read through the application's shadow rather than the
        // activity's.
        vip.findViewById(R.id.tv_vip_agreement).performClick();
        assertEquals("https://docs.example/agreement/vip.html", shadowOf(vip.getApplication()).getNextStartedActivity().getDataString());
    }
}
