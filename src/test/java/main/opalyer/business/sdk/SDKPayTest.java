/*
 * Tests PayOrder and SDKPay without the pay dialog: the alipay order text and its RSA signature, a
 * pending alipay result, the account check message, and how wechat result codes become failure
 * messages or a ledger write. tearDown restores the PayTask and WechatPayPlugin result codes
 * because they are static and would leak into later tests.
 */
package main.opalyer.business.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.orange.player.MyApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import main.opalyer.Loop;
import main.opalyer.PayRecorder;
import main.opalyer.business.payorder.MyUtils;
import main.opalyer.business.payorder.PayByOrange;
import main.opalyer.rbrs.utils.OrgConfigPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKPayTest {
    /**
     * Field initializers run for each test instance, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private PayRecorder listener = new PayRecorder();

    @After
    public void tearDown() {
        PayTask.setResultStatus("6001");
        WechatPayPlugin.setRespCode("02");
    }

    @Test
    public void alipayOrderIsSignedWithTheMerchantKey() throws Exception {
        // getOrderInfo reads the notify path from OrgConfigPath.pathNotify2, so it is set directly
        // here.
        OrgConfigPath.pathNotify2 = "http://127.0.0.1/m/notify.php";
        PayOrder payOrder = new PayOrder(activity);
        String order = payOrder.getOrderInfo(0, "鲜花充值", "{}", "3.00");
        // dev-partner and dev-seller are the partner and seller MyApplication read from string
        // resources.
        assertTrue(order, order.startsWith("partner=\"dev-partner\"&seller_id=\"dev-seller\"&out_trade_no=\""));
        assertTrue(order.contains("&total_fee=\"3.00\"&notify_url=\"http://127.0.0.1/m/notify.php\""));

        // Rebuilds the public key from the modulus and public exponent inside the same PKCS#8
        // private key MyApplication loaded, so the check needs no separate key.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.decode(((MyApplication) MyApplication.AppContext).parameter.RSA_PRIVATE, Base64.DEFAULT)));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Signature verify = Signature.getInstance("SHA1WithRSA");
        verify.initVerify(publicKey);
        verify.update(order.getBytes(StandardCharsets.UTF_8));
        // The signature from payOrder.sign must verify against the exact order text with
        // SHA1withRSA and that key.
        assertTrue(verify.verify(Base64.decode(payOrder.sign(order), Base64.DEFAULT)));
    }

    @Test
    public void alipayPendingShowsToastOnly() throws Exception {
        PayTask.setResultStatus("8000");
        new PayOrder(activity).aliPay(listener, 3, 0);
        // Waits on the toast rather than the recorder, since a pending result is expected to reach
        // neither listener method.
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertNull(listener.success);
        assertNull(listener.failed);
    }

    @Test
    public void checkPostsWhetherAccountExists() throws Exception {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the original is recycled once
                // handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        };
        // check is expected to post what 7, the number passed in, with a Boolean obj that is false
        // here.
        new PayOrder(activity).check(handler, 7);
        Loop.until(() -> got[0] != null);

        assertEquals(7, got[0].what);
        assertEquals(false, got[0].obj);
    }

    @Test
    public void wechatResultCodes() throws Exception {
        // Sets the static PayByOrange.payType to 1 before calling startSDKPay; nothing resets it
        // afterwards.
        PayByOrange.payType = 1;
        String[][] cases = {
                {"01", "交易状态:失败"}, {"03", "交易状态:未知"}, {"99", "respCode=99"}};
        for (String[] c : cases) {
            // A fresh recorder per case, since await returns as soon as either field is set.
            listener = new PayRecorder();
            WechatPayPlugin.setRespCode(c[0]);
            new SDKPay().startSDKPay(activity, "o1", "mhtOrderNo=o1", 2, "2朵鲜花", listener);
            listener.await();
            assertEquals(200001, listener.failed.code);
            assertTrue(listener.failed.msg, listener.failed.msg.startsWith(c[1]));
        }
        // Code 00 is expected to succeed and add the 2 flowers to the ledger.
        WechatPayPlugin.setRespCode("00");
        listener = new PayRecorder();
        new SDKPay().startSDKPay(activity, "o1", "mhtOrderNo=o1", 2, "2朵鲜花", listener);
        listener.await();
        assertEquals(-100001, listener.success.code);
        assertEquals(2, MyUtils.readFlowers(OrgConfigPath.PathBase + OrgConfigPath.saveFileName));
    }
}
