/*
 * Sends a POST for an HttpRequest2 over the Apache HttpClient, trying the addresses listed by a
 * RequestPlan in turn until one succeeds, the retries run out or time runs out, and turns each
 * outcome into an integer result code. buildRequest splits a URL into the host, port, path and
 * body that performRequest later puts back together for each address. execute stamps
 * request.timestamp before calling performRequest, and every overall-timeout check and total-time
 * figure is measured from that stamp. Within one request, the loop carries redirect targets, the
 * redirect flag and the last content type from one attempt to the next. After each attempt a
 * ReportRecord is filled in and posted on the EventBus, except for attempts that only produced a
 * redirect to follow.
 */
package app.location;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class RequestExecutor {
    /**
     * Decides whether a single attempt has run too long, measured from the attempt's start rather
     * than the request's start: the limit is 6000 ms on a fast network and 10000 ms otherwise. For
     * example, an attempt that started 7000 ms ago counts as timed out on a fast network but not
     * on a slow one.
     */
    private static boolean isTimedOut(long requestStartTimeMillis) {
        if (NetConfig2.isFastNetwork()) {
            return (System.currentTimeMillis() - requestStartTimeMillis) > (6 * 1000);
        } else if (NetConfig2.isSlowNetwork()) {
            return (System.currentTimeMillis() - requestStartTimeMillis) > (10 * 1000);
        } else {
            return (System.currentTimeMillis() - requestStartTimeMillis) > (10 * 1000);
        }
    }

    /**
     * 发起http请求
     */
    public static HttpResult execute(HttpRequest2 request) {
        // Any Throwable escaping performRequest, including one from the timestamp or logging
        // steps, becomes a fresh result with code -19, so callers never see an exception from
        // here.
        HttpResult result = null;
        try {
            // Must be set before performRequest runs, because its overall-timeout check and the
            // reported total time both subtract this value.
            request.timestamp = System.currentTimeMillis();
            String startMessage = "doRequest... key:" + request.key;
            DebugLog.logInfo();
            result = performRequest(request);
            long requestCostTimeMillis = System.currentTimeMillis() - request.timestamp;
            String endMessage = "endRequest... key:" + request.key + "costTime: " + requestCostTimeMillis;
            DebugLog.logInfo();
        } catch (Throwable e) {
            result = new HttpResult();
            result.resultCode = -19;
        }
        return result;
    }

    public static HttpRequest2 buildRequest(String url, byte[] body) throws RequestException {
        try {
            URL url2 = new URL(UrlUtils.ensureHttpPrefix(url));
            int port = url2.getPort();
            String host = url2.getHost();
            int[] ports = {port};
            HttpRequest2 request = new HttpRequest2(host, ports);
            // The scheme is checked on the URL as passed in, before the prefix is added; an https
            // URL sets forceRefresh, which makes performRequest rebuild every address with https.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://")) {
                request.forceRefresh = true;
            }
            String path = url2.getFile();
            request.cookie = path;
            request.body = body;
            return request;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RequestException("url format error:" + url);
        }
    }

    /**
     * Each pass of the loop is one attempt against one CellEntry; it ends with needStop set, with
     * retry passing request.retryCount, or through the early return in the finally block. Redirect
     * attempts do not always advance retry, so the number of attempts can exceed retryCount + 1.
     */
    private static HttpResult performRequest(HttpRequest2 request) {
        HttpResult result = new HttpResult();
        RequestPlan plan = new RequestPlan(request);
        List<CellEntry> cells = plan.entries;
        String host = plan.host;
        // Only the last entry counts as the fallback: every other index gets the Host override
        // headers, and an overall timeout switches to this last entry.
        int maxCellIndex = cells.size() - 1;
        int cellNum = cells.size();
        // Computed once before the loop, so every record from this request carries the same
        // elapsedMs value.
        long requestDurationMillis = System.currentTimeMillis() - request.timestamp;
        int retry = 0;
        int hostRetry = 0;
        boolean needStop = false;
        // stays set once a redirect response has been handled
        boolean isJump = false;

        // A non-empty jumpUrl means the next attempt goes to a redirect target instead of a plan
        // entry; it is cleared as soon as that attempt uses it.
        String jumpUrl = "";
        String contentType = "";

        // True on the last counted retry, and also set after any 200 response, so the record of
        // that attempt is marked as the final one.
        boolean finalTime = false;

        while (retry <= request.retryCount && !needStop) {
            long attemptStartTimeMillis = System.currentTimeMillis();
            result = new HttpResult();
            ReportRecord reportRecord = new ReportRecord();
            reportRecord.host = host;
            reportRecord.elapsedMs = (int) requestDurationMillis;
            reportRecord.routeType = plan.routeType;
            CellEntry cell = null;
            DefaultHttpClient openedClient = null;
            finalTime = retry == request.retryCount;
            // how far the attempt got; reported together with an error
            int stage = 2;

            try {
                // Entries are used round-robin: with three entries and retryCount 4, attempts use
                // indexes 0, 1, 2, 0, 1, and only index 2 skips the Host headers.
                int index = retry % cellNum;
                if (index < maxCellIndex) {
                    reportRecord.hostHeaderSet = true;
                    String oriHost = request.hostPort;
                    request.addHeader("Host", oriHost);
                    request.addHeader("x-tx-host", oriHost);
                }
                cell = cells.get(index);

                reportRecord.cell = cell;
                reportRecord.url = request.url;
                reportRecord.forceRefresh = request.forceRefresh;
                reportRecord.maxRetry = request.retryCount;

                // Once the whole request has run past timeoutMs, this attempt goes to the last
                // entry and is the final one, whatever retries remain.
                boolean isTimeOut = System.currentTimeMillis() - request.timestamp > request.timeoutMs;
                if (isTimeOut) {
                    cell = cells.get(cells.size() - 1);
                    needStop = true;
                    reportRecord.fallback = true;
                }

                String url = "";

                // A pending redirect target is used exactly as received, with no scheme, port or
                // path added.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    url = jumpUrl;
                    reportRecord.jumpUrl = jumpUrl;
                    jumpUrl = null;

                } else {
                    if (request.forceRefresh) {
                        if (cell.port == -1) {
                            url = "https://" + cell.host;
                        } else {
                            url = "https://" + cell.host + ":" + cell.port;
                        }
                    } else {
                        if (cell.port == -1) {
                            url = "http://" + cell.host;
                        } else {
                            url = "http://" + cell.host + ":" + cell.port;
                        }
                    }
                    String path = request.cookie;
                    if (!TextUtils.isEmpty(path)) {
                        if (!path.startsWith("/")) {
                            url += "/";
                        }
                        url += path;
                    }
                    reportRecord.requestUrl = url;
                }
                // The stage number records how far the attempt got; the catch block puts it at the
                // front of errorMsg.
                stage = 3;
                String attemptMessage = "retry:" + retry + ",url:" + url + ",isJump:" + isJump + ",accessIP:" + cell;
                DebugLog.logDebug();
                HttpUriRequest httpRequest;
                httpRequest = new HttpPost(url);

                Map<String, String> headers = new HashMap<String, String>();
                headers.putAll(request.headers);
                // Headers are copied only when no redirect has happened yet; the same copy is
                // applied again below once isJump is set, but there X-Online-Host takes the
                // redirect target's host instead of request.hostPort.
                if (headers.size() > 0 && !isJump) {
                    Set<String> keys = headers.keySet();
                    for (String headerName : keys) {
                        String headerVlue = headers.get(headerName);
                        httpRequest.setHeader(headerName, headerVlue);
                    }
                    if (NetConfig2.debugMode) {
                        httpRequest.setHeader("X-Online-Host", request.hostPort);
                    }
                }
                // Set on every attempt, with the retry number added to the key so each attempt can
                // be told apart on the server side.
                httpRequest.setHeader("Halley-sdk", "sdk:" + AppContext.getSdkVersion() + " key:" + request.key
                        + "-" + retry);

                if (isJump) {
                    Set<String> keys = headers.keySet();
                    for (String headerName : keys) {
                        String headerVlue = headers.get(headerName);
                        httpRequest.setHeader(headerName, headerVlue);
                    }
                    if (NetConfig2.debugMode) {
                        String realHost = UrlUtils.extractHost(url);
                        httpRequest.setHeader("X-Online-Host", realHost);
                    }
                }
                // An empty or null body leaves the POST with no entity.
                byte[] body = request.body;
                if (body != null && body.length > 0) {
                    HttpPost post = (HttpPost) httpRequest;
                    ByteArrayEntity postBody = new ByteArrayEntity(body);
                    post.setEntity(postBody);
                }
                stage = 4;
                int connectTimeout;
                int readTimeout;

                HttpParams httpParams = new BasicHttpParams();
                // Automatic redirects are turned off so that 301, 302, 303 and 307 reach the
                // switch below and are followed by this loop with its own redirect limit and
                // reporting.
                HttpClientParams.setRedirecting(httpParams, false);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                NetConfig2.configureClient(httpClient);

                // Timeouts are in seconds here and converted to milliseconds below; the 10 s
                // connect and 20 s read defaults apply only when none of the three network types
                // matches.
                connectTimeout = 10;
                readTimeout = 20;

                if (NetConfig2.isFastNetwork()) {
                    connectTimeout = 5;
                    readTimeout = 5;
                } else if (NetConfig2.isSlowNetwork()) {
                    connectTimeout = 10;
                    readTimeout = 10;
                } else if (NetConfig2.isMediumNetwork()) {
                    connectTimeout = 15;
                    readTimeout = 10;
                }
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                        connectTimeout * 1000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeout * 1000);
                // Zero retries inside the client, so every retry goes through this loop and is
                // counted and reported.
                httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
                openedClient = httpClient;
                stage = 5;

                // Measures setup time up to the point of sending, not the network connect; the
                // execute call below is timed separately as connectTime.
                reportRecord.connectMs = (int) (System.currentTimeMillis() - attemptStartTimeMillis);

                long connectStartTime = System.currentTimeMillis();
                HttpResponse res = httpClient.execute(httpRequest);
                result.connectTime = (int) (System.currentTimeMillis() - connectStartTime);
                stage = 6;
                String connectMessage = "connectTime:" + result.connectTime;
                DebugLog.logDebug();
                int code = res.getStatusLine().getStatusCode();
                result.response = res;

                // Kept across attempts, so a later record can carry the content type of an earlier
                // response if the later one never got a response.
                if (res != null && res.getFirstHeader("Content-Type") != null) {
                    contentType = res.getFirstHeader("Content-Type").getValue();
                }
                reportRecord.connectTime = result.connectTime;
                stage = 7;
                switch (code) {
                    case 200:
                        InputStream input = res.getEntity().getContent();
                        // Marks this attempt as the last one for reporting, even when the body
                        // turns out too large and the loop keeps retrying.
                        finalTime = true;
                        stage = 8;
                        // When set, the body is read into memory here; when clear, the open
                        // response is returned in result.response and the client is left running
                        // so the caller can read it.
                        if (request.followRedirects) {
                            int bytesRead = 0, offset = 0;
                            int bufferSize = request.bufferSize;
                            byte[] buffer = null;
                            try {
                                buffer = new byte[bufferSize];
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                try {
                                    input.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                result.resultCode = -8;
                                reportRecord.errorMsg = "OutOfMemory buffSize:" + bufferSize;
                                reportRecord.dataSize = bufferSize;
                                needStop = true;
                                break;
                            }
                            long readStartTime = System.currentTimeMillis();
                            // Reads until EOF or until the buffer is full, whichever comes first;
                            // read may return fewer bytes than asked, so the offset moves forward
                            // by bytesRead.
                            while (offset < bufferSize && ((bytesRead = input.read(buffer, offset, bufferSize - offset)) != -1)) {
                                offset += bytesRead;
                            }
                            stage = 9;
                            result.readTime = (int) (System.currentTimeMillis() - readStartTime);
                            reportRecord.readMs = result.readTime;
                            reportRecord.dataSize = offset;
                            // A completely filled buffer is treated as too long because more data
                            // may follow: with bufferSize 4096, a 4095-byte body succeeds, but a
                            // body of exactly 4096 bytes gives -1.
                            if (offset < bufferSize) {
                                try {
                                    result.data = new byte[offset];
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                    try {
                                        input.close();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    result.resultCode = -8;
                                    reportRecord.errorMsg = "OutOfMemory buffSize:" + bufferSize;
                                    needStop = true;
                                    break;
                                }
                                System.arraycopy(buffer, 0, result.data, 0, offset);
                                result.resultCode = 0;
                            } else {
                                reportRecord.errorMsg = "Response data too long,size:" + offset;
                                result.resultCode = -1;
                            }
                            try {
                                input.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            DebugLog.logInfo();
                            result.resultCode = 0;
                        }
                        // Only code 0 stops the loop; a too-long body (-1) leaves needStop clear,
                        // so the request is tried again.
                        boolean success = result.resultCode == 0;
                        if (success) {
                            needStop = true;
                            reportRecord.success = 0;
                        }
                        break;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        // redirect
                        result.resultCode = -21;
                        stage = 10;
                        // The header name is matched without regard to case, so a "Location"
                        // header is found.
                        Header redirect = res.getFirstHeader("location");
                        if (redirect != null) {
                            jumpUrl = redirect.getValue();
                            String jumpMessage = "jumpUrl:" + jumpUrl;
                            DebugLog.logInfo();
                        }
                        reportRecord.redirected = true;
                        // Stays true for the rest of the request, which changes how headers are
                        // applied on every later attempt.
                        isJump = true;
                        // With no usable target the code is -6 and the loop goes on to the next
                        // retry; with autoReconnect off the target is kept but the request stops
                        // with -7; otherwise -21 remains and the next attempt follows the target.
                        if (TextUtils.isEmpty(jumpUrl)) {
                            jumpUrl = null;
                            result.resultCode = -6;
                        } else if (!request.autoReconnect) {
                            DebugLog.logInfo();
                            needStop = true;
                            result.resultCode = -7;
                        }
                        break;
                    // These status codes and any other unlisted code are returned as the result
                    // code without stopping the loop, so they lead to another retry while retries
                    // remain.
                    case 204:
                        result.resultCode = code;
                        break;
                    case 502:
                        result.resultCode = code;
                        break;
                    case 503:
                        result.resultCode = code;
                        break;
                    case 504:
                        result.resultCode = code;
                        break;
                    case 408:
                        result.resultCode = code;
                        break;
                    default:
                        result.resultCode = code;
                        break;
                }
            } catch (Exception e) {
                DebugLog.logError();
                reportRecord.errorType = e.getClass().getSimpleName();
                reportRecord.errorMsg = stage + " " + UrlUtils.getStackSummary(e);
                // Lost connectivity takes priority over the exception type.
                if (!NetConfig2.isNetworkAvailable()) {
                    result.resultCode = -4;
                } else if (e instanceof ConnectTimeoutException) {
                    result.resultCode = -10;
                } else if (e instanceof SocketTimeoutException) {
                    result.resultCode = -11;
                } else if (e instanceof NoHttpResponseException) {
                    result.resultCode = -13;
                } else if (e instanceof UnknownHostException) {
                    result.resultCode = -14;
                } else if (e instanceof HttpHostConnectException) {
                    result.resultCode = -15;
                } else if (e instanceof IllegalArgumentException) {
                    result.resultCode = -16;
                } else if (e instanceof IllegalStateException) {
                    result.resultCode = -22;
                } else if (e instanceof SocketException) {
                    result.resultCode = -12;
                } else {
                    result.resultCode = -3;
                }
                // Any exception whose class name or message includes "Permission" ends as -18,
                // whatever code was chosen above.
                if (reportRecord.errorMsg.contains("Permission")) {
                    result.resultCode = -18;
                }
            } catch (Throwable error) {
                // errors other than exceptions only end this attempt
            } finally {
                reportRecord.key = request.key + "-" + retry;
                reportRecord.attempt = retry;
                // A redirect still pending at this point leaves retry unchanged, so following it
                // does not use up a retry. On the seventh such redirect in a row retry moves on
                // and the code becomes -5, but the pending target is still used by the next
                // attempt.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    hostRetry++;
                    if (hostRetry > 6) {
                        hostRetry = 0;
                        ++retry;
                        // too many redirects to the same host
                        result.resultCode = -5;
                    }
                } else {
                    hostRetry = 0;
                    ++retry;
                }

                // Attempts ending in -21, which are followed by another attempt to the redirect
                // target, are not reported; every other attempt is, as long as an app key is set.
                if (!TextUtils.isEmpty(AppContext.getAppKey())
                        && result.resultCode != -21) {
                    result.totalTime = (int) (System.currentTimeMillis() - request.timestamp);

                    reportRecord.resultCode = result.resultCode;
                    reportRecord.contentType = contentType;
                    reportRecord.totalMs = result.totalTime;
                    reportRecord.attemptMs = (int) (System.currentTimeMillis() - attemptStartTimeMillis);
                    reportRecord.jumpUrl = jumpUrl;
                    if (request.body == null) {
                        reportRecord.bodySize = 0;
                    } else {
                        reportRecord.bodySize = request.body.length;
                    }
                    reportRecord.lastAttempt = finalTime;

                    // success is 0 only when a 200 attempt ended with code 0; 1 marks a final
                    // attempt that failed, and other attempts keep the ReportRecord default.
                    if (finalTime && reportRecord.resultCode != 0) {
                        reportRecord.success = 1;
                    }
                    reportRecord.cache = request.enableCache;

                    try {
                        // Reporting failures are printed and swallowed so they cannot change the
                        // result or stop the loop.
                        EventBus.getInstance().post(new ReportEvent(reportRecord));
                        request.addListener(reportRecord);
                        String reportMessage = reportRecord.cell.host + reportRecord.toString() + reportRecord.key
                                + reportRecord.toString();
                        DebugLog.logInfo();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // The client is kept open only after a successful attempt that did not read the
                // body, because the caller still needs to read the response stream.
                if (openedClient != null && (request.followRedirects || result.resultCode != 0)) {
                    openedClient.getConnectionManager().shutdown();
                }
                // no connectivity, -17 or a too long attempt end the request, even after an error
                if (result.resultCode == -4 || result.resultCode == -17
                        || isTimedOut(attemptStartTimeMillis)) {
                    // Returning from the finally block ends the whole request, even when retries
                    // remain: for example, an attempt that took 7000 ms on a fast network stops
                    // here after that attempt's result is recorded.
                    return result;
                }
            }
        }

        // Reached when a success or a stop code set needStop or when retry passed retryCount; the
        // result is that of the last attempt.
        return result;
    }
}
