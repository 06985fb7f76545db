/*
 * Stand-in for the vendor's privacy server, which can't be had here: an HTTPS server on 127.0.0.1
 * that answers the path of FairConfig.FAIR_SERVER_URL with the JSON fields it was started with.
 * Runs and tests reach it as the JVM's https proxy (https.proxyHost/https.proxyPort): it takes the
 * client's CONNECT and then speaks TLS itself, with a certificate for the server's host that the
 * JDK's keytool makes on the first start. clientSocketFactory() trusts that certificate.
 */
package privacyserver;

import com.briviro.channel.game.privacy.bean.FairConfig;

import org.json.JSONObject;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class PrivacyServer extends FairConfig {
    private static final char[] PASSWORD = "privacy-server".toCharArray();
    private static SSLContext sslContext;

    private final ServerSocket listener;
    private final byte[] body;

    /** The fair_app_key header of the last request. */
    public volatile String lastAppKey;

    private PrivacyServer(Map<String, String> fields) throws IOException {
        context();
        body = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "PrivacyServer");
        thread.setDaemon(true);
        thread.start();
    }

    public static PrivacyServer start(Map<String, String> fields) throws IOException {
        return new PrivacyServer(fields);
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    /** A socket factory for clients that trusts this server's certificate. */
    public SSLSocketFactory clientSocketFactory() throws IOException {
        return context().getSocketFactory();
    }

    private void serve() {
        while (!listener.isClosed()) {
            try (Socket socket = listener.accept()) {
                // The proxy request, CONNECT host:443; the tunnel ends here, in this server.
                readHead(socket.getInputStream());
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tls = (SSLSocket) context().getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                tls.setUseClientMode(false);
                answer(tls);
                tls.close();
            } catch (IOException e) {
                // A failed exchange ends its own connection only; a closed listener ends the loop.
            }
        }
    }

    private void answer(SSLSocket tls) throws IOException {
        String[] lines = readHead(tls.getInputStream()).split("\r\n");
        boolean found = lines[0].split(" ")[1].equals(URI.create(FAIR_SERVER_URL).getPath());
        for (String line : lines) {
            if (found && line.toLowerCase(Locale.ROOT).startsWith("fair_app_key:")) {
                lastAppKey = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        byte[] content = found ? body : new byte[0];
        OutputStream out = tls.getOutputStream();
        out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + content.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.flush();
    }

    /** Reads a request line and headers, up to and including the blank line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            head.append((char) b);
        }
        return head.toString();
    }

    /** TLS with a key and certificate for FAIR_SERVER_URL's host made by keytool. */
    private static synchronized SSLContext context() throws IOException {
        if (sslContext == null) {
            try {
                File keyStoreFile = File.createTempFile("privacy-server", ".p12");
                keyStoreFile.delete();
                keyStoreFile.deleteOnExit();
                String host = URI.create(FAIR_SERVER_URL).getHost();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "privacy-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                        "-keystore", keyStoreFile.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyStoreFile)) {
                    keyStore.load(in, PASSWORD);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(keyStore, PASSWORD);
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(keyStore);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
                sslContext = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return sslContext;
    }
}
