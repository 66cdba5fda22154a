/*
 * Sends HTTP GET and POST requests through Apache HttpClient on Android and returns the response
 * body as text or as raw bytes. Each request method first checks for the connectivity service,
 * then builds a fresh client with the proxy found at construction, the optional user agent,
 * 20-second timeouts and the shared retry handler, and reads the whole body. Each call sets
 * statusCode: 0 when the connectivity check fails, -1 when no response arrived, and otherwise the
 * HTTP status. Calls that pass the check also record start and end timestamps, which the getters
 * return. Failures are logged through GameLog.error and returned as an empty string or null rather
 * than thrown.
 */
package cn.uc.gamesdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.handler.LogUploader;
import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.NetworkStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 请求发送实现，支持 GET/POST、代理和失败重试。
 *
 */
public class DefaultHttpSender implements HttpClient {
    private static final String TAG = "HttpClient";

    /**
     * Used to look up the connectivity service, and passed to GameLog.error and LogUploader.
     */
    protected Context context;

    /**
     * Upper bound on total executions, the first attempt included, that the retry handler compares
     * against executionCount.
     */
    protected int retryCount;

    /**
     * HTTP请求超时时间
     */
    protected static final int DEFAULT_OME_TIMEOUT = 20000;

    /**
     * Holds only the outcome of the most recent call on this instance, read back through
     * getStatusCode2.
     */
    private int statusCode;

    /**
     * Timestamp from DateUtil.getCurrentDateTime, taken just before a request is sent; it stays
     * empty until a call gets past the connectivity check.
     */
    private String lastRequestInfo = "";

    /**
     * Timestamp taken after a request finishes, whether it succeeded or failed, because it is
     * assigned after the try block.
     */
    private String lastResponseInfo = "";

    // user-agent
    protected String userAgent = "";

    /**
     * Created once in the constructor and attached to every new client, so all request methods
     * share the same retry rules.
     */
    protected HttpRequestRetryHandler retryHandler;


    /**
     * Returns the start timestamp held in lastRequestInfo.
     */
    @Override
    public String getSessionKeyGet() {
        return lastRequestInfo;
    }

    public DefaultHttpSender(Context context, String userAgent) {
        // Chains through the one-argument constructor, which sets retryCount to 2 and detects the
        // proxy, then replaces the empty default user agent.
        this(context);
        this.userAgent = userAgent;
    }

    public DefaultHttpSender(Context context) {
        // With the default of 2, a failing request gets at most two executions in total, i.e. one
        // retry.
        this(context, 2);
    }

    public DefaultHttpSender(Context context, int retryCount) {
        this.context = context;
        // The proxy is detected only here, so this instance keeps the proxy that matched the
        // network at construction time.
        this.detectProxy();
        this.retryCount = retryCount;
        this.retryHandler = new HttpRequestRetryHandler() {
            public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                // HttpClient counts executions from 1, so with retryCount 2 the first failure
                // gives 1 >= 2, which is false and may retry; the second failure gives 2 >= 2 and
                // stops.
                if (executionCount >= DefaultHttpSender.this.retryCount) {
                    // Do not retry if over max retry count
                    return false;
                }
                // Checked before the idempotence test, so a dropped connection is retried for POST
                // requests too.
                if (exception instanceof org.apache.http.NoHttpResponseException) {
                    // Retry if the server dropped connection on us
                    return true;
                }
                // These failures are retried whatever the method; ClientProtocolException is an
                // IOException, so it also reaches this handler.
                if (exception instanceof org.apache.http.conn.ConnectTimeoutException
                        || exception instanceof javax.net.ssl.SSLHandshakeException
                        || exception instanceof java.net.UnknownHostException
                        || exception instanceof org.apache.http.client.ClientProtocolException
                        || exception instanceof java.net.NoRouteToHostException) {
                    // Connection timeout || SSL handshake error || Dns Error || No route
                    return true;
                }
                // SSLHandshakeException is a subclass of SSLException, so it must be tested in the
                // branch above, or handshake failures would land here and not be retried.
                if (exception instanceof javax.net.ssl.SSLException) {
                    // Other SSL exception
                    return false;
                }
                // Here context is the HttpContext parameter, which shadows the field of the same
                // name.
                HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
                // A GET carries no entity and counts as idempotent. A POST encloses an entity, so
                // any other IOException ends a post without a retry.
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent) {
                    // Retry if the request is considered idempotent
                    return true;
                }
                return false;
            }
        };
    }

    public DefaultHttpSender(Context context, String userAgent, int retryCount) {
        // Sets the retry count and proxy first, then the user agent.
        this(context, retryCount);
        this.userAgent = userAgent;
    }

    /**
     * for get only
     */
    @Override
    public String doGet(String url, HashMap getMap, String proxyServiceUrl) {
        // 判断是否网络通讯正常
        if (!this.isNetworkAvailable()) {
            // 0 separates a failed connectivity check from -1, which means no response was
            // received.
            this.statusCode = 0;
            return "";
        }

        StringBuffer result = new StringBuffer(); // 返回结果
        String InterfaceInfo = "";

        // 获取get请求地址
        Set set = getMap.entrySet();
        Iterator it = set.iterator();
        String params = "";

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            try {
                // Only the value is form-encoded as UTF-8 (a space becomes '+'); the key is used
                // as given. A null or non-String value throws and is caught below, so that pair is
                // dropped while the others are still sent.
                params += (String) entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                GameLog.warn(TAG, e.toString());
            } catch (Exception e) {
                GameLog.warn(TAG, e.toString());
                e.printStackTrace();
            }
        }

        // For {a: "x y", b: "1"} the loop builds "a=x+y&b=1&" (HashMap order is not fixed), the
        // trailing '&' is cut, and "?a=x+y&b=1" is appended. An empty map leaves the URL
        // unchanged.
        if (params.length() > 0) {
            // 去掉最后一个的分隔符
            params = params.substring(0, params.length() - 1);
            url = url + "?" + params;
        }

        GameLog.debug(TAG, url);
        InterfaceInfo = "Http Request Get UrlAddr:" + url + "\n";
        // Taken after the query is built and before any connection is opened.
        this.lastRequestInfo = DateUtil.getCurrentDateTime();

        // 打开连接池
        DefaultHttpClient client = null;

        HttpResponse response = null;
        BufferedReader br = null;

        try {
            // A new client per call, so no pooled connections or stored cookies carry over between
            // calls.
            client = new DefaultHttpClient();

            // Only logs the first Cookie header of the outgoing request; the request itself is not
            // changed.
            client.addRequestInterceptor(new HttpRequestInterceptor() {

                @Override
                public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
                    Header[] cookies = request.getHeaders("Cookie");
                    if (cookies.length > 0) {
                        GameLog.debug(TAG, "request cookie:" + cookies[0].getValue());
                    }
                }
            });

            // Only logs the first Set-Cookie header of the response.
            client.addResponseInterceptor(new HttpResponseInterceptor() {

                @Override
                public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                    Header[] cookies = response.getHeaders("Set-Cookie");
                    if (cookies.length > 0) {
                        GameLog.debug(TAG, "header:" + cookies[0].getValue());
                    }
                }
            });

            HttpParams httpParams = client.getParams();
            // proxy is non-null only when detectProxy matched a mobile network with a default
            // host.
            if (proxy != null) {
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                GameLog.debug(TAG, proxy.getHostName() + "," + (proxy.getPort()));
            } else {
                GameLog.debug(TAG, "proxy is null");
            }
            // An empty user agent leaves the library's default User-Agent in place.
            if (userAgent.length() > 0) {
                httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                GameLog.debug(TAG, "User-agent :" + userAgent);
            } else {
                GameLog.debug(TAG, "User-agent null");
            }

            // 设置读取超时和连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_OME_TIMEOUT);
            // Both connect and socket-read timeouts use DEFAULT_OME_TIMEOUT, 20000 ms.
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_OME_TIMEOUT);

            HttpGet httpGet = new HttpGet(url);

            httpGet.addHeader("Accept", "*/*");

            client.setHttpRequestRetryHandler(this.retryHandler);
            response = client.execute(httpGet);
            HttpEntity resEntity = response.getEntity();
            // No charset is given, so the platform default decodes the body. readLine strips each
            // line terminator and the loop appends "\r\n", so "a\nb" becomes "a\r\nb\r\n".
            br = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            String temp;
            while ((temp = br.readLine()) != null) {
                result.append(temp);
                result.append("\r\n");
            }
            // Releases the connection manager of this one-off client after the body has been read.
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            // Only the first line of the exception text, split on \n or \r, is logged, with the
            // request URL as a prefix.
            GameLog.error(TAG, InterfaceInfo + e1.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (IOException e) {
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
            e.printStackTrace();
        } catch (Exception e) {
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
            e.printStackTrace();

        } finally {
            // If a response arrived but reading its body failed, statusCode still holds the HTTP
            // status while the returned text may be partial or empty.
            if (response != null) {
                this.statusCode = response.getStatusLine().getStatusCode();
            } else {
                this.statusCode = -1;
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        GameLog.debug(TAG, result.toString());
        // Assigned whether the request succeeded or failed.
        this.lastResponseInfo = DateUtil.getCurrentDateTime();
        // Returns an empty string when nothing was read; callers tell failures apart through
        // getStatusCode2.
        return result.toString();

    }

    /**
     * for post only
     */
    @Override
    public String doPost(String url, HashMap postMap, String proxyServiceUrl) {
        // 判断是否网络通讯正常
        if (!this.isNetworkAvailable()) {
            // Same early exit as doGet: an empty string with statusCode 0, and neither timestamp
            // is touched.
            this.statusCode = 0;
            return "";
        }
        StringBuffer result = new StringBuffer(); // 返回结果
        String InterfaceInfo = "";

        this.lastRequestInfo = DateUtil.getCurrentDateTime();
        // 打开连接池
        DefaultHttpClient client = null;
        HttpResponse response = null;
        BufferedReader br = null;
        try {

            // The proxy, user agent and timeout settings below match doGet, but no cookie-logging
            // interceptors are added.
            client = new DefaultHttpClient();

            HttpParams httpParams = client.getParams();
            if (proxy != null) {
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            if (userAgent.length() > 0) {
                httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }
            // 设置读取超时和连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_OME_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_OME_TIMEOUT);

            HttpPost httpPost = new HttpPost(url);
            // The body is built below as key=value pairs joined by '&', matching this form content
            // type.
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            GameLog.debug(TAG, url);

            // 获取post请求参数
            Set set = postMap.entrySet();
            Iterator it = set.iterator();
            String params = "";

            // The loop below appends each raw key and value to this text, so error logs for posts
            // include the unencoded parameters.
            InterfaceInfo = "Http Request Post UrlAddr:" + url + "\n";

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Only the value is URL-encoded; the key is used as given. The result is sent as
                // UTF-8 bytes. A null value becomes the text "null".
                params += (String) entry.getKey() + "=" + URLEncoder.encode(String.valueOf((String) entry.getValue()), "UTF-8") + "&";
                GameLog.debug(TAG, "post:" + (String) entry.getKey() + "=" + (String) entry.getValue());
                InterfaceInfo += "Post Param:" + (String) entry.getKey() + "=" + (String) entry.getValue() + "\n";
            }

            // For {a: "1", b: "2"} the body becomes "a=1&b=2" once the trailing '&' is cut; an
            // empty map gives an empty body.
            if (params.length() > 0) {
                // 去掉最后一个的分隔符
                params = params.substring(0, params.length() - 1);
            }
            // The encoding step above throws nothing for a null value because String.valueOf turns
            // it into text first, so every entry reaches the body.
            httpPost.setEntity(new ByteArrayEntity(params.getBytes("UTF-8")));

            client.setHttpRequestRetryHandler(this.retryHandler);

            // As a POST, this request is retried only for the exception types the retry handler
            // lists explicitly.
            response = client.execute(httpPost);

            HttpEntity resEntity = response.getEntity();

            // Same decoding and "\r\n" line rewriting as doGet.
            br = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            String temp;
            while ((temp = br.readLine()) != null) {
                result.append(temp);
                result.append("\r\n");
            }
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e1.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (IOException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } finally {
            if (response != null) {
                this.statusCode = response.getStatusLine().getStatusCode();
            } else {
                this.statusCode = -1;
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    GameLog.warn(TAG, e.toString());
                }
            }
        }

        GameLog.debug(TAG, result.toString());
        this.lastResponseInfo = DateUtil.getCurrentDateTime();
        return result.toString();

    }

    @Override
    public String getSessionKeyPost() {
        // Returns the end timestamp held in lastResponseInfo.
        return lastResponseInfo;
    }

    public byte[] postBytes(String url, byte[] bytes, String proxyServiceUrl) {
        // 判断是否网络通讯正常
        if (!this.isNetworkAvailable()) {
            this.statusCode = 0;
            // Unlike the string methods, this one returns null, not an empty string, when the
            // connectivity check fails.
            return null;
        }
        // Log upload is started before every byte post, ahead of the request timestamp and the
        // send itself.
        LogUploader.uploadLogs(this.context);
        this.lastRequestInfo = DateUtil.getCurrentDateTime();
        
        byte[] result = null;
        String InterfaceInfo = "";
        // 打开连接池
        DefaultHttpClient client = null;
        HttpResponse response = null;
        try {
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            if (proxy != null) {
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            if (userAgent.length() > 0) {
                httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }
            // 设置读取超时和连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_OME_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_OME_TIMEOUT);

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            InterfaceInfo = "Http Request Post UrlAddr:" + url + "\n";

            // The bytes are sent unchanged under the form content type; nothing here encodes or
            // checks them.
            httpPost.setEntity(new ByteArrayEntity(bytes));
            client.setHttpRequestRetryHandler(this.retryHandler);
            response = client.execute(httpPost);
            // Reads the entire entity as bytes, so unlike the text methods no line endings are
            // rewritten.
            result = EntityUtils.toByteArray(response.getEntity());
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            // In this method the caller's proxyServiceUrl, rather than
            // ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG, is the last argument to GameLog.error.
            GameLog.error(TAG, InterfaceInfo + e1.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, proxyServiceUrl);
        } catch (IOException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, proxyServiceUrl);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, proxyServiceUrl);
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, proxyServiceUrl);
        } finally {
            // No reader is opened here, so the finally block only records the status code.
            if (response != null) {
                this.statusCode = response.getStatusLine().getStatusCode();
            } else {
                this.statusCode = -1;
            }
        }
        this.lastResponseInfo = DateUtil.getCurrentDateTime();
        // Null on any failure, since result is assigned only after the whole body has been read.
        return result;

    }

    /**
     * String类型Post数据和String返回
     */
    public String postString(String url, String postString) {
        // 判断是否网络通讯正常
        if (!this.isNetworkAvailable()) {
            // Empty string with statusCode 0, the same as doGet and doPost.
            this.statusCode = 0;
            return "";
        }
        StringBuffer result = new StringBuffer(); // 返回结果
        String InterfaceInfo = "";

        this.lastRequestInfo = DateUtil.getCurrentDateTime();
        // 打开连接池
        DefaultHttpClient client = null;
        HttpResponse response = null;
        BufferedReader br = null;
        try {
            client = new DefaultHttpClient();

            HttpParams httpParams = client.getParams();
            // 代理
            if (this.proxy != null) {
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, this.proxy);
            }

            if (userAgent.length() > 0) {
                httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }

            // 设置读取超时和连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_OME_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_OME_TIMEOUT);

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            GameLog.debug(TAG, url);

            InterfaceInfo = "Http Request Post UrlAddr:" + url + "\n";

            // The string is sent as its UTF-8 bytes with no escaping, so the caller supplies the
            // exact form body the server expects.
            httpPost.setEntity(new ByteArrayEntity(postString.getBytes("UTF-8")));

            client.setHttpRequestRetryHandler(this.retryHandler);

            response = client.execute(httpPost);

            HttpEntity resEntity = response.getEntity();

            // Same decoding and "\r\n" line rewriting as doGet.
            br = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            String temp;
            while ((temp = br.readLine()) != null) {
                result.append(temp);
                result.append("\r\n");
            }
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e1.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (IOException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.error(TAG, InterfaceInfo + e.toString().split("\n|\r")[0], this.context,
                    ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
        } finally {
            if (response != null) {
                this.statusCode = response.getStatusLine().getStatusCode();
            } else {
                this.statusCode = -1;
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    GameLog.warn(TAG, e.toString());
                }
            }
        }

        GameLog.debug(TAG, result.toString());
        this.lastResponseInfo = DateUtil.getCurrentDateTime();
        return result.toString();

    }

    /**
     * 判断是否可获取网络连接服务
     */
    public boolean isNetworkAvailable() {
        // Returns true whenever the connectivity service can be obtained; it does not inspect the
        // active network or whether that network is connected.
        ConnectivityManager manager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (manager != null);
    }

    /**
     * Null means requests go out directly. It is set only by detectProxy and read by every request
     * method.
     */
    protected HttpHost proxy = null;

    // 根据网络类型设置代理
    public void detectProxy() {
        ConnectivityManager manager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A proxy is considered only when the active network exists, is available and is of the
        // mobile type.
        if ((info != null) && (info.isAvailable()) && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only network types 3 and 4 from NetworkStatus.detectNetworkType lead to using the
            // system default proxy.
            if (NetworkStatus.detectNetworkType(context) == 3 || NetworkStatus.detectNetworkType(context) == 4) {
                String host = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                // A null default host leaves proxy null, so requests connect directly; the default
                // port is used as returned.
                if (host != null) {
                    proxy = new HttpHost(host, port);
                }
            }
        }
    }

    @Override
    public int getStatusCode2() {
        // Returns the value set by the most recent request call on this instance: 0, -1 or an HTTP
        // status.
        return this.statusCode;
    }
}
