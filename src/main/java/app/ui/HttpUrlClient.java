/*
 * Runs HttpRequest objects over HttpURLConnection. A static block installs a process-wide default
 * SSLSocketFactory that every later HttpsURLConnection in the process uses. executeWithTimeout
 * builds the URL, sets headers, method and timeouts, writes a form body for POST, and returns an
 * HttpResponse2 with the status code, length and body stream. Any exception is logged and turned
 * into a null result, so callers must handle null as well as non-200 codes.
 */
package app.ui;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * URLClient based on URLConnection
 */
public class HttpUrlClient implements RequestExecutor
{
    private static final String TAG = "URLClient";

    /**
     * The same value is used as both the connect timeout and the read timeout.
     */
    public static final int TIMEOUT_MS = NetConfig.BASE_TIMEOUT_MS * 3;

    static
    {
        try
        {
            // If building the TLS context throws, the catch blocks only print the stack trace and
            // the platform default factory stays in place.
            HttpsURLConnection.setDefaultSSLSocketFactory(
                    new SSLSocketFactory()
                    {
                        final private SSLSocketFactory sf;
                        {
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            // Null arguments select the default key managers, trust managers and
                            // random source.
                            sslContext.init(null, null, null);
                            sf = sslContext.getSocketFactory();
                        }

                        // Every socket-creating override routes through here, so each SSL socket
                        // gets the same enabled-protocol list. Plain sockets and null pass through
                        // untouched.
                        private Socket setTlsVersion(Socket socket)
                        {
                            if(socket != null && (socket instanceof SSLSocket))
                                ((SSLSocket) socket).setEnabledProtocols(new String[]{"", ""});
                            return socket;
                        }

                        @Override
                        public Socket createSocket(String host, int port) throws IOException, UnknownHostException
                        {
                            return setTlsVersion(
                                    sf.createSocket(host, port)
                            );
                        }

                        @Override
                        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
                        {
                            return setTlsVersion(
                                    sf.createSocket(host, port, localHost, localPort)
                            );
                        }

                        @Override
                        public Socket createSocket(InetAddress host, int port) throws IOException
                        {
                            return setTlsVersion(
                                    sf.createSocket(host, port)
                            );
                        }

                        @Override
                        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
                        {
                            return setTlsVersion(
                                    sf.createSocket(address, port, localAddress, localPort)
                            );
                        }

                        @Override
                        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
                        {
                            return setTlsVersion(
                                    sf.createSocket(s, host, port, autoClose)
                            );
                        }

                        // Cipher suite queries are delegated unchanged to the wrapped factory.
                        @Override
                        public String[] getDefaultCipherSuites()
                        {
                            return sf.getDefaultCipherSuites();
                        }

                        @Override
                        public String[] getSupportedCipherSuites()
                        {
                            return sf.getSupportedCipherSuites();
                        }
                    }
            );
        }
        catch (KeyManagementException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the query parameters as a URL-encoded form body. The writer is closed in the finally
     * block whether or not writing succeeded.
     */
    private void writeRequestBody(HttpURLConnection con, HttpRequest request)
    {
        OutputStreamWriter writer = null;

        try
        {
            con.setDoOutput(true);
            List<NameValuePair> data = request.getQueryParams();
            // With no parameters nothing is written, even though output has been enabled.
            if(data != null && data.size() > 0)
            {
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < data.size(); ++i)
                {
                    NameValuePair p = data.get(i);
                    // A pair with a null or empty name or value is dropped. For example, [(a, 1),
                    // (b, "")] produces "a=1".
                    if(p != null && !TextUtils.isEmpty(p.getName()) && !TextUtils.isEmpty(p.getValue()))
                    {
                        builder.append(URLEncoder.encode(p.getName(), "UTF8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode(p.getValue(), "UTF8"));
                        builder.append("&");
                    }
                }

                // Removes the trailing "&" that the loop adds after each kept pair.
                if(builder.length() > 0)
                    builder = builder.deleteCharAt(builder.length() - 1);
                writer = new OutputStreamWriter(con.getOutputStream());
                writer.write(builder.toString());
                writer.flush();
            }

        }
        catch (Exception e)
        {
            // 忽略该错误
        }
        finally
        {
            IoUtils.close(writer);
        }
    }

    /**
     * 发起请求, 不会对返回的 Response 进行处理
     */
    @Override
    public HttpResponse2 execute(HttpRequest request)
    {
        return executeWithTimeout(request, TIMEOUT_MS);
    }

    /**
     * Opens a new connection for each call and never disconnects it here, because the returned
     * stream still belongs to that connection and the caller must read and close it.
     */
    public HttpResponse2 executeWithTimeout(HttpRequest request, int timeoutMs)
    {
        try
        {
            String url = request.buildUrl();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            List<NameValuePair> headers = request.getHeaders();
            if(headers != null)
            {
                for(NameValuePair pair : headers)
                    connection.setRequestProperty(pair.getName(), pair.getValue());
            }

            // Any method other than GET is sent as POST.
            connection.setRequestMethod(request.getMethod() == HttpRequest.HttpMethod.GET ? "GET" : "POST");
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);

            // Only POST writes a body, and this must happen before connect() and
            // getResponseCode().
            if(request.getMethod() == HttpRequest.HttpMethod.POST)
                writeRequestBody(connection, request);

            connection.connect();
            int statusCode = connection.getResponseCode();
            Logger2.logInfo(TAG, "statusCode:" + statusCode);

            // A non-200 status returns with length 0 and no stream, so a 3xx, 4xx or 5xx still
            // produces a non-null response.
            if(statusCode != HttpURLConnection.HTTP_OK)
                return new HttpResponse2(statusCode, 0L, null);

            InputStream inputStream = connection.getInputStream();

            // A body whose encoding mentions gzip is wrapped for decompression. Other encodings
            // are passed through raw.
            if(!TextUtils.isEmpty(connection.getContentEncoding()))
            {
                String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if(!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf("gzip") >= 0)
                    inputStream = new GZIPInputStream(connection.getInputStream());
            }

            // The length is the Content-Length the connection reports. That is -1 when it is
            // unknown and the compressed size for a gzip body.
            return new HttpResponse2(statusCode, connection.getContentLength(), inputStream);
        }
        catch (Exception e)
        {
            // The connection is not closed on this path.
            Logger2.error(TAG, "performRequest", e);
        }

        return null;
    }
}
