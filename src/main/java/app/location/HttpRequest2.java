/*
 * Carries the settings for one HTTP request. The constructor fills in defaults and then derives
 * hostPort and key from the given URL and port array. After construction, callers add headers and
 * listeners. Header entries whose name or value is null or empty are dropped.
 */
package app.location;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequest2
{
    /**
     * Listeners are only collected here; nothing in this class calls them.
     */
    private List listeners;
    public boolean forceRefresh;
    public boolean useCache;
    public String url;
    public int ports[];
    public String hostPort;
    public String cookie;
    public boolean followRedirects;
    public boolean enableCache;
    public Map headers;
    public byte body[];
    public long timestamp;
    public int bufferSize;
    public int timeoutMs;
    public int retryCount;
    public boolean autoReconnect;
    private volatile boolean cancelled;
    public String key;

    public HttpRequest2(String requestUrl, int portArray[])
    {
        listeners = new ArrayList();
        forceRefresh = false;
        useCache = true;
        url = null;
        ports = null;
        hostPort = "";
        cookie = null;
        followRedirects = true;
        enableCache = true;
        headers = new HashMap();
        body = null;
        timestamp = 0L;
        bufferSize = 32768;
        timeoutMs = 10000;
        retryCount = 3;
        autoReconnect = true;
        cancelled = false;
        key = "";
        url = requestUrl;
        // The array is kept as passed and only its first element is read. For example, url "h"
        // with ports {8080} gives hostPort "h:8080", while ports {-1} or null gives plain "h".
        ports = portArray;
        // A first port of -1 means no explicit port
        if(ports == null || ports[0] == -1)
            hostPort = url;
        else
            hostPort = (new StringBuilder()).append(url).append(":").append(ports[0]).toString();
        // The key is built from url alone, so two requests that differ only in port get the same
        // key.
        key = UrlUtils.buildRequestId(url);
    }

    public final void addHeader(String name, String value)
    {
        // A repeated name overwrites the earlier value, because headers is a HashMap keyed by
        // name.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
        {
            return;
        } else
        {
            headers.put(name, value);
            return;
        }
    }

    public final void addListener(RequestListener requestlistener)
    {
        listeners.add(requestlistener);
    }
}
