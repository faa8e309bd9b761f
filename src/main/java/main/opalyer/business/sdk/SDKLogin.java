/*
 * Answers the SDKHandle steps without contacting any login service: init succeeds at once with
 * code 10011, and both login and startSDKMore report code 2001 with the ssoid. That ssoid stays
 * empty because nothing in this class assigns it. loginCP reports the flower balance by summing
 * entries of the local save file through readFlowers and ReadFile.
 */
package main.opalyer.business.sdk;

import android.content.Context;

import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;

import java.io.File;

import main.opalyer.Splash.SplashModel;
import main.opalyer.business.interdata.SDKHandle;
import main.opalyer.rbrs.OWRFile;
import main.opalyer.rbrs.utils.OrgConfigPath;

import org.json.JSONArray;
import org.json.JSONException;

public class  SDKLogin implements SDKHandle
{
    private Context context;
    private String ssoid = "";
    private String token = "";
    private SplashModel model;

    public SDKLogin(Context context)
    {
        this.context = context;
        model = new SplashModel();
    }

    @Override
    public void startInit(final Callback.onInitFinishListener finishListener)
    {
        IParameter iParameter = new IParameter(10011,"this is success when zhe parameter getting");
        finishListener.onSuccess(iParameter);
    }

    @Override
    public void startLogin(Callback.onInitFinishListener onInitFinishListener) {
        startSDKMore(onInitFinishListener);
    }

    @Override
    public void startSDKMore(final Callback.onInitFinishListener finishListener)
    {
        IParameter iParameter = new IParameter(2001,ssoid);
        finishListener.onSuccess(iParameter);
    }

    @Override
    public void loginCP(final Callback.onInitFinishListener finishListener)
    {
        readFlowers(finishListener);
    }

    /**
     * Sums element 3 of every inner array, so [[a,b,c,5],[a,b,c,10]] gives 15, and reports it as
     * reCode under code 2002. A negative total, a JSON error (including a missing file, whose
     * empty text JSONArray rejects), a NullPointerException or an OutOfMemoryError yields reCode 0
     * instead; the listener gets onSuccess and never onFailed.
     */
    public static void readFlowers(Callback.onInitFinishListener finishListener) {

        try {
            JSONArray array = new JSONArray(ReadFile(OrgConfigPath.PathBase + OrgConfigPath.saveFileName));
            int temp = 0;
            for (int i = 0; i < array.length(); i++) {
                temp += array.getJSONArray(i).getInt(3);
            }
            if (temp >= 0) {
                IParameter iParameter = new IParameter(2002, "0");
                iParameter.reCode = temp;
                finishListener.onSuccess(iParameter);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException | OutOfMemoryError e) {
        }
        IParameter iParameter = new IParameter(2002, "0");
        iParameter.reCode = 0;
        finishListener.onSuccess(iParameter);
    }
    /**
     * Returns an empty string when the file does not exist; otherwise returns the whole file text
     * read through OWRFile.
     */
    public static String ReadFile(String path){
        String text = "";
        if (new File(path).exists()) {
            OWRFile owrFile = new OWRFile(path,false);
            text = owrFile.read_string();
        }
        return text;
    }
}
