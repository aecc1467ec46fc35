/*
 * Performs one blocking HTTP GET or POST with a new DefaultHttpClient per call. It returns the
 * response body as a string, or null for any non-200 status or any exception.
 */
package com.normetor.sdk.android.a;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
    public static String get(String url, String value) {
        return request(url, value, HttpType.get);
    }

    public static String request(String url, String value, HttpType httpType) {
        String result = null;
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpUriRequest request = null;
            switch(httpType) {
                case get:
                    // GET joins value straight onto url with no separator or encoding, so value
                    // must already carry its own "?" and escaping; url ending "/p" with value
                    // "?a=1" requests "/p?a=1".
                    request = new HttpGet(url + value);
                    break;
                case post:
                    HttpPost post = new HttpPost(url);
                    request = post;
                    // POST sends value as the UTF-8 request body rather than appending it to the
                    // URL.
                    post.setEntity(new StringEntity(value, "utf-8"));
                    break;
            }

            // Both timeouts are 10000 ms: the first limits connecting and the second limits
            // waiting for socket data.
            request.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
            request.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));

            HttpResponse httpResponse = client.execute(request);
            // Any status other than 200 leaves result null, the same value returned after an
            // exception, so callers cannot tell the two cases apart.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpResponse.getEntity());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closes the call's connection, also when the body was not read.
            client.getConnectionManager().shutdown();
        }

        return result;
    }
}
