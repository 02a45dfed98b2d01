/*
 * Provides blocking HTTP helpers behind a lazily created shared instance. makeHttpWebServiceCall
 * posts a UTF-8 body over plain HttpURLConnection. makeWebServiceCall does the same over HTTPS and
 * first checks the server's public-key pin through validatePinning, which gets a verified chain
 * from trustedChain. Both send the body only when CommonFeaturesController.isAuthorized() is true,
 * read only 200 or 202 responses, and concatenate the lines without separators. Errors are logged
 * and turned into an empty or partial string instead of being thrown. The instance fields record
 * the last HTTPS call and are shared by every caller of getInstance.
 */
package com.miralix.android.divvydrive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebRequest {

    /**
     * Set to true only when the last HTTPS call got 200 or 202.
     */
    private boolean isSuccess;
    /**
     * HTTP status of the last HTTPS call, or -1 until a response code is read.
     */
    private int requestCode;
    /**
     * Start time in milliseconds of the last HTTPS call, taken before the connection opens.
     */
    private long requestStartTime;

    public static WebRequest instance;
    /**
     * Lazy creation without synchronization; every later call returns the same object.
     */
    public static WebRequest getInstance() {
        if (WebRequest.instance == null) {
            WebRequest.instance = new WebRequest();
        }
        return WebRequest.instance;
    }

    /**
     * Upper bound on response lines appended per call; lowering it cuts off longer responses.
     */
    public static long MAX = Long.MAX_VALUE;

    /**
     * Posts with a Basic Authorization header built from the Base64 of the UTF-8 credentials,
     * using a TLS context with the platform's default managers and 7-second timeouts. Any listed
     * exception is swallowed, so the caller gets whatever lines were read before the failure, or
     * "".
     */
    public static String CallHttpsService(String urlto, String credentials)
    {
        String responseServer = "";
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(urlto).openConnection();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
            connection.setReadTimeout(7000);
            connection.setConnectTimeout(7000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.connect();

            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String line;
            while ((line = in.readLine()) != null) {
                responseServer += line;
            }
        } catch (NoSuchAlgorithmException | KeyManagementException | IOException e) {
        }
        return responseServer;
    }

    /**
     * Asks the platform trust manager to build and verify the server's chain for the connection's
     * host with auth type "RSA". A CertificateException is wrapped in SSLException so callers
     * handle a single exception type.
     */
    private List<X509Certificate> trustedChain(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection conn) throws SSLException {
        Certificate[] serverCerts = conn.getServerCertificates();
        // Copies into an X509Certificate array because checkServerTrusted needs that type; a
        // non-X.509 certificate would fail the array store.
        X509Certificate[] untrustedCerts = Arrays.copyOfRange(serverCerts, 0, serverCerts.length, X509Certificate[].class);
        String host = conn.getURL().getHost();
        try {
            return trustManagerExt.checkServerTrusted(untrustedCerts, "RSA", host);
        } catch (CertificateException exception) {
            throw new SSLException(exception);
        }
    }

    /**
     * Sends an empty body (zero UTF-8 bytes) through the HTTPS path.
     */
    public String makeWebServiceCall(String urlto)
    {
        return makeWebServiceCall(urlto, "");
    }

    /**
     * Decodes the stream from URL.getContent() into a Bitmap; any exception yields null, and
     * undecodable data also gives null from BitmapFactory.
     */
    public Bitmap makeWebServiceCallForImage(String urlto)
    {
        Bitmap bm = null;
        try {
            URL url = new URL(urlto);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            InputStream is = (InputStream) url.getContent();
            bm = BitmapFactory.decodeStream(is);
        }
        catch (Exception e)
        {
            bm = null;
        }
        return bm;
    }

    /**
     * Makes no network call and only parses the string, so playback code can stream from the Uri.
     */
    public Uri makeWebServiceCallForVideoOrSes(String urlto) {
        Uri url = Uri.parse(urlto);
        return url;
    }

    /**
     * Redirects are not followed, so a 3xx reply falls outside the 200/202 check and returns "".
     */
    public String makeHttpWebServiceCall(String urlto, String params)
    {
        String responseServer = "";
        DataOutputStream dos = null;

        byte[] data;
        String param = params;

        HttpURLConnection connection = null;

        try {
            data = param.getBytes(Charset.forName("UTF-8"));
            int targetLength = data.length;
            URL url = new URL(urlto);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(60004);
            connection.setConnectTimeout(60004);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            // Chunked streaming sends the body without a Content-Length header, in 1024-byte
            // chunks.
            connection.setChunkedStreamingMode(1024);
            connection.setRequestProperty("Connection", "Keep-Alive");

            // Opening the output stream sends the request even when the authorization check below
            // skips writing, leaving the body empty.
            dos = new DataOutputStream(connection.getOutputStream());

            if (CommonFeaturesController.isAuthorized())
            {
                dos.write(data);
            }

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED)
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                int kontrol = 0;
                // Lines are joined with no newline, so a multi-line response comes back as one
                // line.
                while ((line = in.readLine()) != null) {

                    if (kontrol >= MAX) {
                        break;
                    }

                    responseServer += line;
                    kontrol++;
                }

            }

        } catch (Exception e) {

            // A failure during reading still returns the lines appended so far.
            Log.i("WebServiceCall-SSL", "false");
            Log.i("WebServiceCall-URL", "URL: " + urlto);
            Log.i("WebServiceCall-Error", "Error: " + e.toString());

        } finally {
            if (dos != null)
                try {
                    dos.close();
                } catch (IOException e) {

                }
        }

        return responseServer;
    }

    /**
     * HTTPS variant: the pin is checked after the handshake but before any body bytes are written,
     * so a pin mismatch aborts the call without sending the parameters.
     */
    public String makeWebServiceCall(String urlto, String params) {
        String responseServer = "";
        int responseServerCode = -1;

        DataOutputStream dos = null;

        byte[] data;
        String param = params;

        HttpsURLConnection connection = null;

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);

            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            X509TrustManagerExtensions trustManagerExt = new X509TrustManagerExtensions(x509TrustManager);

            // The status fields are reset at the start of every call, so a failed call never keeps
            // the previous call's values.
            this.requestStartTime = System.currentTimeMillis();
            this.requestCode = -1;
            this.isSuccess = false;

            data = param.getBytes(Charset.forName("UTF-8"));

            int targetLength = data.length;
            URL url = new URL(urlto);
            connection = (HttpsURLConnection) url.openConnection();

            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(60004);
            connection.setConnectTimeout(60004);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            connection.setChunkedStreamingMode(1024);
            connection.setRequestProperty("Connection", "Keep-Alive");

            // Connecting here completes the TLS handshake, so the server certificates are
            // available for pin checking.
            connection.connect();

            Set<String> pins = null;
            // CommonFeaturesController.getPin supplies the expected pin for the URL. When it
            // equals this fixed value, pinning applies only to URLs containing the given host
            // fragment; any other pin is always enforced.
            if(CommonFeaturesController.getPin(urlto).equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=") && urlto.contains("cloudfiles.example"))
            {

                pins = Collections.singleton(CommonFeaturesController.getPin(urlto));
                validatePinning(trustManagerExt, connection, pins);

            }
            else if(!CommonFeaturesController.getPin(urlto).equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4="))
            {
                pins = Collections.singleton(CommonFeaturesController.getPin(urlto));
                validatePinning(trustManagerExt, connection, pins);
            }

            // Reached only after pin validation succeeds; an SSLPeerUnverifiedException jumps to
            // the catch, which logs it and returns "".
            dos = new DataOutputStream(connection.getOutputStream());

            if (CommonFeaturesController.isAuthorized())
            {
                dos.write(data);
            }

            this.requestCode = responseServerCode = connection.getResponseCode();

            // Only 200 and 202 responses are read; any other status returns "" while requestCode
            // keeps the status.
            if (this.requestCode == HttpURLConnection.HTTP_OK || responseServerCode == HttpURLConnection.HTTP_ACCEPTED)
            {

                this.isSuccess = true;

                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                int kontrol = 0;

                while ((line = in.readLine()) != null) {

                    if (kontrol >= MAX) {
                        break;
                    }

                    responseServer += line;
                    kontrol++;
                }
            }


        } catch (Exception e)
        {
            Log.i("WebServiceCall-SSL", "true");

            Log.i("WebServiceCall-URL", "URL: " + urlto);
            Log.i("WebServiceCall-Error", "Error: " + e.toString());

        } finally {
            if (dos != null)
                try {
                    dos.close();
                } catch (IOException e) {
                }
        }

        return responseServer;

    }

    /**
     * Hashes the SubjectPublicKeyInfo encoding of each certificate in the verified chain with
     * SHA-256, encodes it as Base64 without line wraps, and accepts on the first match in the pin
     * set. An empty chain or no match throws SSLPeerUnverifiedException listing every
     * "sha256/<pin> : <subject>" line.
     */
    public void validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection conn, Set<String> pinnedSubjectPublicKeys)
            throws SSLException {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new SSLException(e);
        }

        List<X509Certificate> trustedChain = trustedChain(trustManagerExt, conn);

        StringBuilder chainBuilder = new StringBuilder();

        for (X509Certificate cert : trustedChain) {
            byte[] publicKey = cert.getPublicKey().getEncoded();
            digest.update(publicKey, 0, publicKey.length);
            // digest() resets the MessageDigest, so each certificate's key is hashed on its own
            // rather than added to the previous one.
            String pin = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
            chainBuilder.append("    sha256/").append(pin).append(" : ")
                    .append(cert.getSubjectDN().toString()).append('\n');
            if (pinnedSubjectPublicKeys.contains(pin))
                return;
        }

        String msg = "Certificate pinning failure\n" + "  Peer certificate chain:\n"
                + chainBuilder.toString();
        throw new SSLPeerUnverifiedException(msg);
    }
}
