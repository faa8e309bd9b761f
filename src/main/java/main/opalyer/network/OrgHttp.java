/*
 * Lazily created shared holder whose orgRetrofit field exposes the single OrgRetrofit instance.
 */
package main.opalyer.network;


public class OrgHttp
{
    public OrgRetrofit    orgRetrofit = OrgRetrofit.getInstance();
    private  static OrgHttp orgHttp;

    private void OrgRetrofit()
    {
        orgHttp = new OrgHttp();
    }

    public static OrgHttp getInstance()
    {
        if (orgHttp == null)
        {
            orgHttp = new OrgHttp();
        }

        return orgHttp;
    }

}
