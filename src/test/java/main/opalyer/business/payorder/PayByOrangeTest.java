/*
 * Exercises the pay dialog end to end against a local OrderServer: each test opens the dialog,
 * taps one button and waits for the recorded outcome. setUp points orgBaseUrl at the server and
 * clears any pathGenerate left by earlier tests; tearDown puts the PayTask and WechatPayPlugin
 * result codes back to 6001 and 02.
 */
package main.opalyer.business.payorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.orange.independent.PayBackgroundActivity;
import com.rpg66.base4399.R;

import main.opalyer.PayRecorder;
import main.opalyer.rbrs.utils.OrgConfigPath;
import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayByOrangeTest {
    private OrderServer server;
    private Activity activity;
    private final PayRecorder pay = new PayRecorder();
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        // Started on port 0; its real address is read back through baseUrl().
        server = new OrderServer(0);
        OrgConfigPath.orgBaseUrl = server.baseUrl();
        OrgConfigPath.pathGenerate = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // These results are static and persist across tests, so they are reset after every test.
        PayTask.setResultStatus("6001");
        WechatPayPlugin.setRespCode("02");
    }

    private void payAndTap(int flowers, int button) throws Exception {
        // pay shows the dialog synchronously, so getLatestDialog finds it right after.
        new PayByOrange().pay(activity, flowers, pay);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Waits until the recorder gets either callback.
        pay.await();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayPaidWritesFlowersToLedger() throws Exception {
        // With resultStatus 9000 the alipay path is expected to succeed.
        PayTask.setResultStatus("9000");
        payAndTap(3, R.id.but_zhifubao);

        // 3 flowers are expected to cost 3 元, and the order id row stays hidden.
        assertEquals("3 朵鲜花", text(R.id.tv_ordername));
        assertEquals("3 元", text(R.id.tv_orderpay));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_orderid).getVisibility());
        assertEquals(-100001, pay.success.code);
        assertEquals(3, MyUtils.readFlowers(OrgConfigPath.PathBase + OrgConfigPath.saveFileName));
        // Paying is expected to have started PayBackgroundActivity from the game activity.
        assertEquals(PayBackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The order info handed to PayTask must carry a notify_url built from the server's
        // m/notify.php path and a quoted sign field.
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains(
                "&notify_url=\"" + server.baseUrl() + "m/notify.php\""));
        assertTrue(PayTask.lastOrderInfo.contains("&sign=\""));
    }

    @Test
    public void wechatUnpaidFailsWithServersPayData() throws Exception {
        // The wechat code stays at 02 here, so the payment fails with code 200001.
        payAndTap(6, R.id.but_wechat);

        assertEquals(200001, pay.failed.code);
        // 6 flowers are expected to appear as mhtOrderAmt=600 in the pay data the server returned.
        assertTrue(WechatPayPlugin.lastPayData, WechatPayPlugin.lastPayData.contains("mhtOrderAmt=600"));
        // A failed payment writes nothing to the ledger.
        assertEquals(0, MyUtils.readFlowers(OrgConfigPath.PathBase + OrgConfigPath.saveFileName));
    }

    @Test
    public void backCancels() throws Exception {
        payAndTap(6, R.id.but_back);

        assertEquals(-10001, pay.failed.code);
    }

    @Test
    public void serverDownFailsOrder() throws Exception {
        // With the server stopped the order cannot be created, which is reported with code -10001,
        // the same code as tapping back.
        server.stop();
        payAndTap(6, R.id.but_wechat);

        assertEquals(-10001, pay.failed.code);
        assertEquals("订单创建失败", pay.failed.msg);
    }
}
