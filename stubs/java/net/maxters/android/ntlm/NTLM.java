package net.maxters.android.ntlm;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.params.AuthPolicy;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * Stand-in for the NTLM helper library, which no package registry serves: it registers
 * httpclient's own NTLM scheme and the NT credentials on the client.
 */
public class NTLM {
    @SuppressWarnings("deprecation")
    public static void setNTLM(AbstractHttpClient client, String username, String password, String domain) {
        client.getAuthSchemes().register(AuthPolicy.NTLM, new NTLMSchemeFactory());
        client.getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT, AuthScope.ANY_REALM, AuthPolicy.NTLM),
                new NTCredentials(username, password, "", domain));
    }
}
