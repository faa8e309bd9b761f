/*
 * Checks the local flower ledger that MyUtils writes: purchases add up and loginCP reports their
 * total in reCode, while a hand-edited record makes the ledger read as zero and wipes it.
 */
package main.opalyer.business.payorder;

import static org.junit.Assert.assertEquals;

import main.opalyer.business.sdk.SDKLogin;
import main.opalyer.rbrs.OWRFile;
import main.opalyer.rbrs.utils.OrgConfigPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {
    /**
     * PathBase plus saveFileName, the same ledger file the pay flow writes to.
     */
    private final String ledger = OrgConfigPath.PathBase + OrgConfigPath.saveFileName;

    @Test
    public void loginReportsFlowersWrittenByPurchases() {
        MyUtils.writeFlowers(ledger, 6, "order1");
        MyUtils.writeFlowers(ledger, 3, "order2");

        int[] reCode = {-1};
        new SDKLogin(RuntimeEnvironment.getApplication()).loginCP(p -> reCode[0] = p.reCode);
        // 6 + 3 = 9, both as loginCP's reCode and when read directly.
        assertEquals(9, reCode[0]);
        assertEquals(9, MyUtils.readFlowers(ledger));
    }

    @Test
    public void editedRecordWipesLedger() {
        MyUtils.writeFlowers(ledger, 6, "order1");
        List lines = new ArrayList();
        // Changes ,6] to ,600] in the stored text and writes it back line by line, leaving
        // everything else as it was.
        OWRFile.writeString(MyUtils.ReadFile(ledger).replace(",6]", ",600]"), lines);
        OWRFile.writeFile(ledger, lines);

        assertEquals(0, MyUtils.readFlowers(ledger));
        assertEquals("", MyUtils.ReadFile(ledger));
    }
}
