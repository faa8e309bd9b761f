/*
 * Holds the shared JSON media type, UTF-8, for request bodies.
 */
package main.opalyer.network.OrgOkhttp;

import okhttp3.MediaType;

public class OrgWebUtility {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
}
