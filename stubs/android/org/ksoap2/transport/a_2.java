/*
 * Stand-in for the HTTP transport of the ksoap2 library (HttpTransportSE, obfuscated name a_2;
 * a(soapAction, envelope) is the call).
 * This is a stand-in written from the app's callers, not the library.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a SOAP envelope over HTTP with HttpURLConnection and reads the answer into it.
 */
public class a_2 {

    /** Connect and read timeout when none is given, in milliseconds. */
    public static final int DEFAULT_TIMEOUT = 20000;

    private final String url;
    private final int timeout;

    public a_2(String url) {
        this(url, DEFAULT_TIMEOUT);
    }

    /** @param timeout connect and read timeout in milliseconds */
    public a_2(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * POSTs the envelope to the URL and parses the response into it (its field {@code a}).
     *
     * @throws SoapFault when the response Body holds a Fault (these usually come with HTTP 500)
     * @throws IOException on a transport error or any other unsuccessful HTTP status
     */
    public void a(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = createRequestData(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] response;
        int status;
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "ksoap2-stand-in");
            connection.setRequestProperty("Connection", "close");
            if (envelope.version == SoapEnvelope.VER12) {
                connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            }
            connection.setFixedLengthStreamingMode(request.length);

            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response = in == null ? new byte[0] : readAll(in);
        } finally {
            connection.disconnect();
        }

        if (status < 200 || status >= 300) {
            if (response.length > 0) {
                try {
                    parseResponse(envelope, response);
                } catch (SoapFault fault) {
                    throw fault;
                } catch (IOException | XmlPullParserException notSoap) {
                    // Not a SOAP answer; report the HTTP status below.
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        if (response.length == 0) {
            throw new IOException("Empty response, HTTP status: " + status);
        }
        parseResponse(envelope, response);
    }

    /** The envelope as UTF-8 XML. */
    public static byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xs;
        try {
            xs = XmlPullParserFactory.newInstance().newSerializer();
        } catch (XmlPullParserException e) {
            throw new IOException("No XML serializer", e);
        }
        xs.setOutput(bytes, "UTF-8");
        envelope.write(xs);
        xs.flush();
        return bytes.toByteArray();
    }

    private static void parseResponse(SoapEnvelope envelope, byte[] response)
            throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(response), null);
        envelope.parse(parser);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
