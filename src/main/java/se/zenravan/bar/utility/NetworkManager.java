package se.zenravan.bar.utility;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.maxters.android.ntlm.NTLM;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * The vehicle for all html calls.
 */
public class NetworkManager
{
    // The default member is required to be static because everything is static.
    private static AsyncHttpClient client = null;
    /**
     * The client underneath the async wrapper, kept so NTLM credentials can be attached to it.
     */
    private static AbstractHttpClient innerClient = null;
    private static AllTrustingSSLSocketFactory allTrustingSSLSocketFactory = null;

    // Constructor
    static
    {
        // One shared client serves every request in the app. Redirects are disabled, so callers
        // receive redirect responses themselves.
        client = new AsyncHttpClient();
        client.setEnableRedirects(false);
        // The cast assumes getHttpClient returns an AbstractHttpClient. setNTLM depends on that.
        innerClient = (AbstractHttpClient) client.getHttpClient();
    }

    /**
     * Gets the time out.
     *
     * @return the timeout
     */
    public static int getTimeout()
    {
        return client.getTimeout();
    }

    /**
     * Set the time out.
     *
     * @param value the time out.
     */
    public static void setTimeout(int value)
    {
        // Applies to all later requests on the shared client.
        client.setTimeout(value);
    }

    /**
     * Set the NTLM fields.
     *
     * @param username the use name field
     * @param password the password field
     */
    public static void setNTLM(String username, String password)
    {
        NTLM.setNTLM(innerClient, username, password, "");
    }

    public static void setBasicAuth(String username, String password)
    {
        client.setBasicAuth(username, password);
    }

    public static void get(String url, Header[] headers, RequestParams params,
                           AsyncHttpResponseHandler responseHandler)
    {
        // Passing a null context means these requests are not grouped under any Context for
        // cancellation.
        client.get(null, url, headers, params, responseHandler);
    }

    public static void post(String url, Header[] headers, HttpEntity entity,
                            String contentType, AsyncHttpResponseHandler responseHandler)
    {
        client.post(null, url, headers, entity, contentType, responseHandler);
    }

    public static void post(String url, Header[] headers, RequestParams params,
                            String contentType, AsyncHttpResponseHandler responseHandler)
    {
        client.post(null, url, headers, params, contentType, responseHandler);
    }
}
