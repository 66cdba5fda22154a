/*
 * Network probes built on the inherited sender settings. checkStatus sends a HEAD request and maps
 * the reply code to one of the four status constants. downloadPartial fetches and counts up to
 * about 20 KB of a resource, and postCheckOk posts a fixed text body and searches the reply for
 * "ok". Each method first asks isNetworkAvailable, then builds its own DefaultHttpClient with the
 * inherited proxy and userAgent and 20-second connect and read timeouts. Exceptions raised by the
 * request code are logged and turned into the method's failure value.
 */
package cn.uc.gamesdk.http;

import android.content.Context;

import cn.uc.gamesdk.util.GameLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * http下载客户端
 *
 */
public class HttpDownloadClient extends DefaultHttpSender {
    
    /**
     * 检测成功
     */
    public static final int STATUS_OK = -1;
    
    /**
     * 重定向
     */
    public static final int STATUS_REDIRECT = 0;
    
    /**
     * 检测失败
     */
    public static final int STATUS_FAILED = 1;
    
    /**
     * 不能联网
     */
    public static final int STATUS_NO_NETWORK = 2;
    
    private static final String TAG2 = "HttpDownloadClient";
    
    public HttpDownloadClient(Context context){
        super(context);
    }
    
    public HttpDownloadClient(Context context,String userAgent) {
        super(context, userAgent, 3);
    }
    
    /**
     * 检测地址的连通状态
     *
     * @param targetUrl 目标地址
     * @return STATUS_OK、STATUS_REDIRECT、STATUS_FAILED 或 STATUS_NO_NETWORK
     */
    public int checkStatus(String targetUrl) {
        // Starts as the failure value, so every exception path below returns STATUS_FAILED.
        int statusCode = STATUS_FAILED;
        
        // Without a network no request is made and STATUS_NO_NETWORK (2) is returned.
        if (!isNetworkAvailable()) {
         	statusCode = STATUS_NO_NETWORK;
        	return statusCode;
        }
        GameLog.debug(TAG2, targetUrl);
        try {
            // A fresh client is built per call. Redirects are disabled below, so a 301 or 302
            // reaches the status mapping instead of being followed.
            DefaultHttpClient client = new DefaultHttpClient();
            client.setHttpRequestRetryHandler(retryHandler);
            HttpParams parms = client.getParams();
            if (proxy != null) {
                parms.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            // An empty agent string leaves the library's default User-Agent header in place.
            if (userAgent.length() > 0) {
                parms.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }

            // Both limits are in milliseconds: 20000 ms to connect and 20000 ms of silence while
            // waiting for data.
            HttpConnectionParams.setConnectionTimeout(parms, 20000);
            HttpConnectionParams.setSoTimeout(parms, 20000);
            
            //不自动302跳转
            HttpClientParams.setRedirecting(parms, false);
            
            // HEAD asks only for the status line and headers, so no body is transferred.
            HttpUriRequest request = new HttpHead(targetUrl);
            HttpResponse response = client.execute(request);
            boolean wml = true;
            for (Header header : response.getHeaders("Content-Type")) {
                if (header.getValue().toLowerCase().indexOf("wap") >= 0) {//"application/vnd.wap.wmlc"
                    break;
                }
            }
            
            GameLog.debug(TAG2, "ResponseCOde:" + response.getStatusLine().getStatusCode());
            GameLog.debug(TAG2, "wml boolean:" + wml);

            // Mapping by status code: 200 gives STATUS_OK (-1), 301 and 302 give STATUS_REDIRECT
            // (0), and every other code gives STATUS_FAILED. For example, 304 ends as
            // STATUS_FAILED.
            int result;
            if (response.getStatusLine().getStatusCode() == 200) {
                result = STATUS_OK;
            } else {
                result = STATUS_FAILED;
            }
            //跳转
            if (response.getStatusLine().getStatusCode() == 302 || response.getStatusLine().getStatusCode() == 301) {
                result = STATUS_REDIRECT;
            }
            //错误码时保持检测失败
            if (response.getStatusLine().getStatusCode() < 400) {
                statusCode = result;
            }
        } catch (ClientProtocolException e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        }

        return statusCode;
    }
    
    /**
     * 下载地址的前20K数据
     *
     * @param url 下载地址
     * @return 是否下载成功
     */
    public boolean downloadPartial(String url, String fileName,
            int timeoutSeconds) {
        // Becomes true only when a 200 or 206 response body has been read without an exception.
        boolean b = false;
        if (!isNetworkAvailable()) {
            return b;
        }
        BufferedInputStream in = null;
        GameLog.debug(TAG2, url);
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            client.setHttpRequestRetryHandler(retryHandler);
            HttpParams parms = client.getParams();
            if (proxy != null) {
                parms.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            if (userAgent.length() > 0) {
                parms.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }

            HttpConnectionParams.setConnectionTimeout(parms, 20000);
            HttpConnectionParams.setSoTimeout(parms, 20000);

            // The Range header asks for bytes 0 through 20480 inclusive, which is 20481 bytes. A
            // server that ignores ranges answers 200 with the full body, and the read loop below
            // still stops near the limit.
            HttpUriRequest request = new HttpGet(url);
            // from 0 to limiting to 20k bytes
            request.addHeader("Range", "bytes=0-" + 20 * 1024);
            HttpResponse response = client.execute(request);

             
            // 206 Partial Content is the normal reply to the Range request; a plain 200 is
            // accepted as well.
            if (response != null
                    && (response.getStatusLine().getStatusCode() == 200 || response
                            .getStatusLine().getStatusCode() == 206)) {
                HttpEntity entity = response.getEntity();
                in = new BufferedInputStream(entity.getContent());
                // The bytes are read into a reusable 1 KB buffer and thrown away; only their count
                // is kept.
                byte[] buffer = new byte[1024];

                int read = 0;
                int count = 0;
                int limit = 20 * 1024;
                // The limit is checked before each read, so count can pass 20480 by up to 1023
                // bytes. For example, after a short read leaves count at 20000, one full read
                // brings it to 21024. A smaller resource ends the loop early at end of stream.
                while (count < limit && (read = in.read(buffer)) != -1) {
                    count += read;
                }

                GameLog.debug(TAG2, "total count:" + count);
                b = true;
            }
            try {
                Thread.sleep(timeoutSeconds);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // Releases this call's connections before returning; the finally block still runs
            // afterwards and closes the stream.
            client.getConnectionManager().shutdown();
            return b;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading succeeded or failed. A failure to close is
            // logged and does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    GameLog.warn(TAG2, e.toString());
                    e.printStackTrace();
                }
            }
        }
        return b;
    }
    
    /**
     * Post方式请求，检测Server得返回是否有oK关键字
     */
    public boolean postCheckOk(String targetUrl) {
        // Stays false when there is no network, on any exception, and when the reply lacks "ok".
        boolean isOk = false;
        
        if(!isNetworkAvailable()){
        	return isOk;
        }
        
        StringBuffer sb = new StringBuffer();
        BufferedReader in = null;
        try {
            // Unlike the other two methods, this client is given no retryHandler, so the library's
            // default retry behaviour applies.
            DefaultHttpClient client = new DefaultHttpClient();

            HttpParams parms = client.getParams();
            if (proxy != null) {
                parms.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            if (userAgent.length() > 0) {
                parms.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            }

            HttpConnectionParams.setConnectionTimeout(parms, 20000);
            HttpConnectionParams.setSoTimeout(parms, 20000);

            HttpPost request = new HttpPost(targetUrl);
            request.setHeader("Content-Type", "text/plain");
            GameLog.debug(TAG2, targetUrl);

            // The request body is the fixed UTF-8 text "900 Success", labelled as plain text by
            // the header set above.
            request.setEntity(new ByteArrayEntity(
                    "900 Success".getBytes("UTF-8")));
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();

            in = new BufferedReader(new InputStreamReader(entity.getContent()));
            String inputLine = null;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine).append("\r\n");
            }
            // The match ignores case and may fall anywhere in the body. So "OK", "Ok" and even a
            // word such as "token" count, while a reply of "error" gives false.
            if (sb.toString().toLowerCase().indexOf("ok") >= 0) {
                isOk = true;
            }
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            GameLog.warn(TAG2, e.toString());
        } catch (IOException e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            GameLog.warn(TAG2, e.toString());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    GameLog.warn(TAG2, e.toString());
                    e.printStackTrace();
                }
            }
        }

        // Logs the collected body on every path past the network check; it is empty when the
        // request failed before any line was read.
        GameLog.debug(TAG2, sb.toString());
        return isOk;
    }

}
