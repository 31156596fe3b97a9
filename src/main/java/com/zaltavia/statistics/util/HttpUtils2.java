/*
 * Runs single HTTP requests with the Apache client and reads their responses. Each execute call
 * builds its own client with fixed timeouts, no redirects and the user agent from AgentUtils, and
 * reports to the listener synchronously. Its finally block then aborts the request and shuts the
 * client down, so onSuccess must read everything it needs from the response before it returns.
 * Only status 200 counts as success, here and in getContentStream, which also unwraps gzip bodies.
 */
package com.zaltavia.statistics.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.zaltavia.statistics.callback.HttpResponseListener;
import com.zaltavia.statistics.error.StatusException;

public class HttpUtils2 {

    /**
     * Throws IOException on a non-200 status or a missing entity; the caller owns the returned
     * stream and must close it.
     */
    public static InputStream getContentStream(HttpResponse httpResponse) throws IOException {
        int statusCode = getStatusCode2(httpResponse);
        if(!isSuccessStatus(statusCode)){
            throw new IOException("error httpStatusCode = "+ statusCode);
        }
        HttpEntity entity = httpResponse.getEntity();
        if(entity==null){
            throw new IOException("httpEntity is null");
        }
        InputStream stream = entity.getContent();
        if(!isGzipped(entity)){
            return stream;
        }
        return new BufferedInputStream(new GZIPInputStream(stream));

    }

    /**
     * 10 s connect and 15 s read timeouts with a 2 KB socket buffer; since redirects are off, a
     * 3xx reaches execute and is reported as a failure.
     */
    public static DefaultHttpClient createHttpClient(){
        String userAgent = AgentUtils.buildUserAgent(AgentUtils.getDeviceInfo());
        DefaultHttpClient client = new DefaultHttpClient();

        HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 15 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 2 * 1024);
        // Don't follow redirects
        HttpClientParams.setRedirecting(params, false);

        // Set the default user agent.
        HttpProtocolParams.setUserAgent(params, userAgent);

        return new DefaultHttpClient(params);
    }

    public static void abortRequest(HttpRequestBase req){
        // Null-safe, and an already aborted request is left alone.
        if(req==null)return;
        if(!req.isAborted()){
            req.abort();
        }
    }

    /**
     * An exception thrown by onSuccess is caught here too, so the listener then also receives
     * onFailure.
     */
    public static void execute(HttpRequestBase httpRequestBase, HttpResponseListener listener){

        DefaultHttpClient client = createHttpClient();

        try {

            HttpResponse httpResponse = client.execute(httpRequestBase);
            int statusCode = getStatusCode2(httpResponse);
            if(isSuccessStatus(statusCode)){
                listener.onSuccess(httpResponse);
            }else{
                listener.onFailure(new StatusException("httpStatusCode is wrong "+statusCode));
            }
        }catch (Exception e){
                listener.onFailure(e);
        }finally {
            abortRequest(httpRequestBase);
            closeClient(client);
        }

    }


    public static void closeClient(DefaultHttpClient client){

        if(client!=null) {
            client.getConnectionManager().shutdown();
        }
    } 

    /**
     * Exactly 200 only; 204 or 206 count as failures.
     */
    public static boolean isSuccessStatus(int statusCode){
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Substring match ignoring case, so an encoding such as x-gzip also counts.
     */
    private static boolean isGzipped(HttpEntity resEntity){
        Header header = resEntity.getContentEncoding();
        return header!=null&&header.getValue().toLowerCase(Locale.CHINESE).indexOf("gzip") != -1;
    }
 
    /**
     * Reads one byte per call until end of stream and closes the input even when reading throws.
     */
    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            int ch;
            while ((ch = input.read()) != -1) {
                outStream.write(ch);
            }
            outStream.flush();
            return outStream.toByteArray();
        } finally {
            AgentUtils.closeQuietly(input);
        }
    }

    public static int getStatusCode2(HttpResponse response) {
        // -1 for a null response, which isSuccessStatus rejects.
        return response != null ? response.getStatusLine().getStatusCode() : -1;
    }

    /**
     * Value of the first status header, or an empty string when there is none.
     */
    public static String getStatusHeader(HttpResponse httpResponse) {
        Header firstHeader = httpResponse.getFirstHeader("status");
        return firstHeader == null ? "" : firstHeader.getValue();
    }
}
