/*
 * Performs blocking HTTP requests over HttpURLConnection and reports the outcome either in an
 * HttpResponse or through a StringHttpCallback. Each request method builds the query with
 * buildUrl, signs the URL with CDNSignature, opens it with openConnection2's timeouts and copies
 * headers onto the connection before connecting. A 200 body is read as UTF-8 lines joined without
 * separators. getAsync and isOriginHit also attach an X-JSL-API-AUTH header that UrlMd5CCUtil
 * computes from the unsigned URL. download and resolveFileName save a remote file to disk, and
 * formatBaseUrl, encodeParam and joinHeaderValues are string helpers.
 */
package com.velvirex.android.ltty4.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.ltty4.cdn.CDNSignature;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.http.resp.HttpResponse;
import com.velvirex.android.ltty4.utils.LogUtils;

import com.velvirex.android.ltty4.utils.UrlMd5CCUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import org.json.JSONObject;

public class HttpUtils {

    /**
     * get请求2
     * @param url
     * @param headers
     * @param params
     * @return
     */
    public static HttpResponse get2(String url, Map<String, String> headers, Map<String,String> params) {
        // The response object is always returned; failure is reported through setError, never by a
        // thrown exception or a null result.
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = null;
        // Parameters are appended before signing, so signUrl receives the full query-bearing URL.
        url = buildUrl(url,params);
        try {
            url = CDNSignature.getInstance().signUrl(url, headers, "get");
            // Headers must be set after opening and before connect(), because HttpURLConnection
            // rejects request-property changes once connected.
            connection = openConnection2("GET", new URL(url));
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str = null;
                StringBuffer buffer = new StringBuffer();
                // readLine strips line terminators, so a multi-line body comes back joined with no
                // newlines.
                while ((str = reader.readLine()) != null) {
                    buffer.append(str);
                }
                reader.close();
                in.close();
                response.setBody(buffer.toString());
            } else {
                LogUtils.error("urlString:" + url);
                // Any status other than 200, including other 2xx codes, becomes an error that
                // carries the code.
                response.setError(new NetworkErrorException("response err code:" + connection.getResponseCode()));
            }
        } catch (Exception e) {
            LogUtils.error("urlString:" + url);
            response.setError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * get请求，结果通过回调返回
     * @param config
     * @param url
     * @param headers
     * @param params
     * @param callback
     */
    public static void getAsync(Config config, Context context,String url,String apiKey, Map<String, String> headers, Map<String,String> params, StringHttpCallback callback) {
        // Despite its name, this runs on the calling thread, and the callback fires before the
        // method returns. Unlike get2, it merges signature parameters into the request headers.
        HttpURLConnection connection = null;
        url = buildUrl(url,params);
        try {
            Map<String,String> signParams = null;
            // signParams start as the config's signature for the query-bearing URL, or as an empty
            // map when there is no config, no signer, or getSign returns null.
            if(null != config && config.getParamsSignature() != null){
                signParams = config.getParamsSignature().getSign(url);
            }
            if(null == signParams){
                signParams = new HashMap<>();
            }
            // Caller headers are added last, so they overwrite signature entries that have the
            // same name.
            if(headers != null && !headers.isEmpty()){
                signParams.putAll(headers);
            }
            // The auth value is computed from the URL before CDN signing; an empty result means
            // the header is left out.
            String apiAuth = UrlMd5CCUtil.getUrlMd5(context,apiKey,url);
            url = CDNSignature.getInstance().signUrl(url, signParams, "get");
            connection = openConnection2("GET", new URL(url));
            // Every entry in signParams is sent as a request header, not as a query parameter.
            for (String key : signParams.keySet()) {
                connection.setRequestProperty(key, signParams.get(key));
            }
            if(!TextUtils.isEmpty(apiAuth)){
                connection.setRequestProperty("X-JSL-API-AUTH",apiAuth);
            }
            connection.connect();
            LogUtils.error("urlString:"+url+", ResponseCode:"+connection.getResponseCode());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str = null;
                StringBuffer buffer = new StringBuffer();
                while ((str = reader.readLine()) != null) {
                    buffer.append(str);
                }
                reader.close();
                in.close();
                callback.onResult(buffer.toString());
            } else {
                LogUtils.error("urlString:" + url);
                callback.onError(new NetworkErrorException("response err code:" + connection.getResponseCode()));
            }
        } catch (Exception e) {
            LogUtils.error("urlString:" + url);
            if(callback != null){
                callback.onError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 检测来源是否回源,用于判空筛选ip
     * @param context
     * @param apiKey
     * @param url
     * @param headers
     * @param params
     * @return
     */
    public static boolean isOriginHit(Context context,String url,String apiKey, Map<String, String> headers,Map<String,String> params){
        // Returns true only when all three hold: an x-hit-server header (matched ignoring case)
        // whose joined values equal "origin" ignoring case, status 200, and a JSON body whose
        // integer "code" is 200. For example, header "origin" with body {"code":200} gives true.
        // Any exception, including unparsable JSON, leaves the result false.
        HttpURLConnection connection = null;
        url = buildUrl(url,params);
        boolean result = false;
        try {
            String apiAuth = UrlMd5CCUtil.getUrlMd5(context,apiKey,url);
            url = CDNSignature.getInstance().signUrl(url, headers, "get");
            connection = openConnection2("GET", new URL(url));
            // These 5 s timeouts replace openConnection2's 8 s connect and 10 s read, so the probe
            // gives up sooner.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            if(!TextUtils.isEmpty(apiAuth)){
                connection.setRequestProperty("X-JSL-API-AUTH",apiAuth);
            }
            connection.connect();
            LogUtils.error("urlString:"+url+", ResponseCode:"+connection.getResponseCode());

            Map<String, List<String>> headerMaps = connection.getHeaderFields();
            if (headerMaps != null) {
                for (Map.Entry<String, List<String>> entry : headerMaps.entrySet()) {
                    String key = entry.getKey();
                    if ("x-hit-server".equalsIgnoreCase(key)) {
                        // Joins the header's values so that a header sent as several values is
                        // still compared as one string.
                        String hitValue = joinHeaderValues(entry.getValue());
                        LogUtils.error("key:"+key+",value="+hitValue);
                        if ("origin".equalsIgnoreCase(hitValue) && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = connection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                            String str = null;
                            StringBuffer responseBuffer = new StringBuffer();
                            while ((str = reader.readLine()) != null) {
                                responseBuffer.append(str);
                            }
                            reader.close();
                            in.close();
                            String getResponseMessage = responseBuffer.toString();
                            LogUtils.error("getResponseMessage:"+getResponseMessage);
                            JSONObject responseObject = new JSONObject(getResponseMessage);
                            if(responseObject.has("code") && responseObject.getInt("code") == 200){
                                result = true;
                                // Returning inside the try still runs the finally block, so the
                                // connection is always disconnected.
                                return result;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("urlString:" + url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * post请求，结果通过回调返回
     * @param urlString
     * @param headers
     * @param params
     * @param callback
     */
    public static void postAsync(String urlString, Map<String, String> headers, Map<String,String> params, StringHttpCallback callback) {
        // Like getAsync, this runs on the calling thread. Parameters form a URL-encoded body with
        // both keys and values encoded, e.g. {"q":"a b"} becomes "q=a+b".
        HttpURLConnection connection = null;
        StringBuffer postParamsBuffer = new StringBuffer();
        if(params != null){
            for (String key : params.keySet()) {
                if(postParamsBuffer.length() != 0){
                    postParamsBuffer.append("&");
                }
                postParamsBuffer.append(encodeParam(key));
                postParamsBuffer.append("=");
                postParamsBuffer.append(encodeParam(params.get(key)));
            }
        }

        try {
            // Signing uses the bare URL, because the parameters travel in the body rather than the
            // query.
            String signedUrl = CDNSignature.getInstance().signUrl(urlString, headers, "post");
            connection = openConnection2("POST", new URL(signedUrl));
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            // URLEncoder output is ASCII, so the character count used here equals the number of
            // bytes written.
            connection.setRequestProperty("Content-Length", String.valueOf((postParamsBuffer.length())));
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.setDoInput(true);
            // Output must be enabled before connect() for getOutputStream to accept the body.
            connection.setDoOutput(true);
            connection.connect();
            // The body is written and the writer closed before getResponseCode, which then waits
            // for the server's reply.
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.write(postParamsBuffer.toString());
            writer.flush();
            writer.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str = null;
                StringBuffer buffer = new StringBuffer();
                while ((str = reader.readLine()) != null) {
                    buffer.append(str);
                }
                reader.close();
                in.close();
                callback.onResult(buffer.toString());
            } else {
                LogUtils.error("urlString:" + urlString);
                callback.onError(new NetworkErrorException("response err code:" + connection.getResponseCode()));
            }
        } catch (Exception e) {
            LogUtils.error("urlString:" + urlString);
            if(callback != null){
                callback.onError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the saved file, or null after any IOException, which is printed. openConnection2 is
     * not used here, so its timeouts do not apply.
     */
    public static File download(String url, File downloadDir){
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.139 Safari/537.36");
            // The status is read on the first connection. For 301, 302, 303 or 307, one hop to the
            // Location header is taken on a fresh connection, and url is replaced so the file name
            // comes from the target. HttpURLConnection already follows same-protocol redirects by
            // default, so this branch mainly sees redirects it declines, such as http to https.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || conn.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER || conn.getResponseCode() == 307) {  //判断是否为重定向
                String redirectUrl = conn.getHeaderField("Location");  //获得重定向到的链接地址
                conn = (HttpURLConnection) new URL(redirectUrl).openConnection();  //打开链接
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.139 Safari/537.36");  //设置请求头
                url = redirectUrl;
            }
            long contentLength = conn.getContentLength();  //获得文件大小
            Map<String, List<String>> headMap = conn.getHeaderFields(); //获取请求头
            if(!downloadDir.exists()){
                downloadDir.mkdirs();
            }
            // getName() keeps only the last path component of the resolved name, so a name
            // containing separators is reduced to its final part inside downloadDir.
            File downloadFile = new File(downloadDir+File.separator+new File(resolveFileName(url,headMap)).getName()); //创建文件
            FileOutputStream fos = new FileOutputStream(downloadFile); //文件输出流

            InputStream is = null;
            try {
                is = conn.getInputStream(); //获得输入流
                byte[] bs = new byte[1024];
                int count =0;
                //读取下载文件内容
                while ((count = is.read(bs))!=-1){
                    fos.write(bs,0,count);
                    fos.flush();
                }
            } catch (IOException e) {
                // On a read error the partial file is removed, and the rethrown exception reaches
                // the outer catch, which turns it into a null result.
                fos.close();
                downloadFile.delete();
                throw e;
            } finally {
                fos.close();
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
            return downloadFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from the last URL segment. Only a name that has a dot, and whose text after the last
     * dot is longer than 4 characters or contains "?", falls back to Content-Disposition. For
     * example, ".../pkg.tar.gz?t=1" gives tail "gz?t=1"; then a header value of attachment;
     * filename="a.zip" yields a.zip, because +9 skips "filename=" and the quotes are stripped.
     * With no usable header, a random UUID is used. A name without a dot is kept unchanged.
     */
    private static String resolveFileName(String url, Map<String, List<String>> headMap) throws UnsupportedEncodingException {
        //通过http请求头分析文件名
        String fileName = url.substring(url.lastIndexOf("/") + 1);  //url解析默认名称
        if (fileName.contains(".")) {
            String tail = fileName.substring(fileName.lastIndexOf(".") + 1);
            if(tail.length() > 4 || tail.contains("?")){
                List<String> disposition = headMap.get("Content-Disposition");
                String temp = disposition != null && !disposition.isEmpty() ? disposition.get(0) : null;  //获得请求头的内容
                if (temp==null || !temp.contains("filename")){  //不包含文件信息，则使用随机文件名称
                    fileName = UUID.randomUUID().toString();
                }else {  //获取文件名称信息
                    fileName = temp.substring(temp.lastIndexOf("filename")+9);
                    fileName = fileName.split(";")[0].trim().replace("\"", "");
                }
            }
        }
        // Every candidate name is decoded, so "%20" in a URL segment becomes a space.
        fileName = URLDecoder.decode(fileName,"UTF-8");
        return fileName;
    }

    /**
     * 打开网络连接
     * @param method
     * @param url
     * @return
     * @throws IOException
     */
    private static HttpURLConnection openConnection2(String method, URL url) throws IOException {
        // Returns an unconnected connection with an 8 s connect timeout and a 10 s read timeout,
        // so callers can still add headers.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(8 * 1000);
        conn.setReadTimeout(10 * 1000);

        return conn;
    }

    /**
     * 拼装URL请求地址，如果param为空或者param.size()为0,则直接返回baseUrl
     * @param baseUrl
     * @param params
     * @return
     */
    private static String buildUrl(String baseUrl,Map<String,String> params){
        // Entries with a null key or value are skipped, and only values are encoded. The first
        // kept pair gets "?" and later pairs get "&"; e.g. {"a":"1 2","b":null} on "h/x" gives
        // "h/x?a=1+2".
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        if (params != null && params.size() > 0){
            boolean isFirst = true;
            for (String key :
                    params.keySet()) {
                if(key != null && params.get(key) != null){
                    if(isFirst){
                        isFirst = false;
                        urlBuilder.append("?");
                    }else{
                        urlBuilder.append("&");
                    }
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    urlBuilder.append(encodeParam(params.get(key)));
                }
            }
        }
        return urlBuilder.toString();
    }

    /**
     * 整理baseUrl地址
     * @param baseUrl
     * @return
     */
    public static String formatBaseUrl(String baseUrl){
        if(TextUtils.isEmpty(baseUrl)){
            return "";
        }
        if (!baseUrl.startsWith("http")) {
            baseUrl = HttpConstant.getScheme()+"://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            return baseUrl+"/";
        }
        return baseUrl;
    }

    /**
     * Null maps to null, and the raw value comes back if the UTF-8 encoding is rejected.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 合并请求头集合
     * @param headerValues
     * @return
     */
    private static String joinHeaderValues(List<String> headerValues){
        // Values are concatenated with no separator and then trimmed, so ["ori","gin"] gives
        // "origin"; a null list gives "".
        if(headerValues != null){
            StringBuffer buffer = new StringBuffer();
            for(String value : headerValues){
                buffer.append(value);
            }
            return buffer.toString().trim();
        }
        return "";
    }
}
