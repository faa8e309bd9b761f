/*
 * Drives the whole SDK path once under Robolectric. It starts OrderServer on the port of
 * OrgConfigPath.orgBaseUrl, runs init, login and loginCP on a login handle, opens the pay dialog
 * for the chosen flower count and taps one button. It then pumps the main looper until the pay
 * listener fires, calls loginCP again to report the flower count afterwards, and stops the server.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;
import com.rpg66.base4399.R;

import java.net.URL;

import main.opalyer.Loop;
import main.opalyer.business.payorder.PayByOrange;
import main.opalyer.business.sdk.SDKLogin;
import main.opalyer.rbrs.utils.OrgConfigPath;
import orderserver.OrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Plays the game player that loads this module: a plain Activity as its screen, the login
// handle, then buying flowers through the dialog. The order server stand-in runs at the base URL
// setting. Run: mvn -q test -Dtest=PlayerRun -Dflowers=6 -Dpay=wechat (alipay / wechat / back)
@RunWith(RobolectricTestRunner.class)
public class PlayerRun {
    /**
     * volatile because the pay listener may set it off the test thread while Loop.until polls it.
     */
    private volatile boolean done;

    @Test
    public void play() throws Exception {
        // Both settings come from -D system properties, defaulting to 6 flowers and wechat.
        int flowers = Integer.parseInt(System.getProperty("flowers", "6"));
        String pay = System.getProperty("pay", "wechat");
        // The server listens on the port named in the configured base URL; getPort gives -1 for a
        // URL without an explicit port.
        OrderServer server = new OrderServer(new URL(OrgConfigPath.orgBaseUrl).getPort());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SDKLogin login = new SDKLogin(activity);
        // Each lambda only prints the IParameter it receives.
        login.startInit(p -> print("startInit onSuccess", p));
        login.startLogin(p -> print("startLogin onSuccess", p));
        login.loginCP(p -> print("loginCP onSuccess", p));

        new PayByOrange().pay(activity, flowers, new Callback.OnPayFinishListener() {
            @Override
            public void onSuccess(IParameter p) {
                print("pay onSuccess", p);
                done = true;
            }

            @Override
            public void onFailed(IParameter p) {
                print("pay onFailed", p);
                done = true;
            }
        });
        // pay has shown its dialog by now, so the latest dialog is the order dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.tv_ordername)).getText()
                + " / " + ((TextView) dialog.findViewById(R.id.tv_orderpay)).getText() + "; tap " + pay);
        // Any value other than alipay or back selects the wechat button.
        int button = "alipay".equals(pay) ? R.id.but_zhifubao : "back".equals(pay) ? R.id.but_back : R.id.but_wechat;
        dialog.findViewById(button).performClick();
        // Loop.until gives up after 200 rounds of 25 ms, so a pay flow that never answers ends the
        // run after about 5 seconds without failing.
        Loop.until(() -> done);
        // Called again after paying so the printed reCode reflects any flowers the purchase wrote.
        login.loginCP(p -> print("loginCP onSuccess", p));
        server.stop();
    }

    private static void print(String what, IParameter p) {
        System.out.println(what + ": code=" + p.code + " msg=" + p.msg + " reCode=" + p.reCode);
    }
}
