// Stand-in for the broadband portal's seven quota hosts and the app's backend, which can't be
// reached from here. A JDK-only HTTP proxy on loopback: the app reaches it through the JVM's proxy
// settings (https arrives as CONNECT and is answered with TLS from the key store), and it never
// connects anywhere itself.
//   .../fetchUserQuotaPM.do  the rows of the subscriber lines in the data file, read per request
//   .../broadband/addUsage   stores the posted usage record and answers an ApiResponse
// Run: java stubs/server/PortalServer.java <port> <key store, password "standin"> <data file>
// Data file, one subscriber line a row, fields apart by spaces, # starts a comment:
//   serviceName serviceType serviceStatus serviceExpiry reportsTotals(yes|no) download/upload...
// with one download/upload pair in MB for each day of usage, the last one being today.
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class PortalServer {

    static final List<String> storedUsage = new ArrayList<>();
    static SSLSocketFactory tls;
    static String dataFile;

    public static void main(String[] args) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        dataFile = args[2];
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("stand-in portal listening on 127.0.0.1:" + args[0]);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (socket) {
                    serve(socket);
                } catch (IOException e) {
                    // the client went away
                }
            }).start();
        }
    }

    static void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String host = null;
        for (String[] head = readHead(in); head != null; head = readHead(in)) {
            String[] request = head[0].split(" ");
            if (request[0].equals("CONNECT")) {
                host = "https://" + request[1].replaceFirst(":443$", "");
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // The client socket is wrapped in TLS as the server side, so whatever host the
                // CONNECT named, the app gets the key store's certificate; a standard proxy would
                // instead open a tunnel to that host and relay bytes.
                socket = tls.createSocket(socket, null, true);
                in = socket.getInputStream();
                out = socket.getOutputStream();
                continue;
            }
            String userAgent = "", url = (host == null ? "" : host) + request[1];
            int length = 0;
            for (String line : head) {
                String name = line.substring(0, Math.max(line.indexOf(':'), 0)).toLowerCase(Locale.ROOT);
                String value = line.substring(line.indexOf(':') + 1).trim();
                if (name.equals("user-agent")) userAgent = value;
                if (name.equals("content-length")) length = Integer.parseInt(value);
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            System.out.println(request[0] + " " + url + " User-Agent: " + userAgent);
            String path = url.replaceFirst("\\?.*", ""), json;
            int status = 200;
            // Every quota request gets all rows of the data file: the method, query string, body
            // and user agent play no part in choosing them.
            if (path.endsWith("/fetchUserQuotaPM.do")) {
                json = quota();
            } else if (path.endsWith("/broadband/addUsage")) {
                json = addUsage(body);
            } else {
                status = 404;
                json = "{\"code\":404,\"status\":\"error\",\"message\":\"no such path\"}";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\n"
                    + "Content-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        }
    }

    /** The request line and header lines, or null when the client has closed the connection. */
    static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            head.write(b);
            String text = head.toString(StandardCharsets.US_ASCII);
            if (text.endsWith("\r\n\r\n")) {
                return text.trim().split("\r\n");
            }
        }
        return null;
    }

    static String quota() throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
            if (f.length < 6) continue;
            double download = 0, upload = 0, today = 0;
            for (int i = 5; i < f.length; i++) {
                String[] day = f[i].split("/");
                double down = Double.parseDouble(day[0]), up = Double.parseDouble(day[1]);
                download += down;
                upload += up;
                today = down + up;
            }
            String total = amount(download + upload);
            String totals = f[4].equals("yes")
                    ? "\"totalUsage\":\"" + total + "\",\"dailyTotalUsage\":\"" + amount(today) + "\"," : "";
            rows.add("{" + totals + "\"serviceName\":\"" + f[0] + "\",\"serviceType\":\"" + f[1]
                    + "\",\"serviceStatus\":\"" + f[2] + "\",\"serviceExpiry\":\"" + f[3]
                    + "\",\"totalOctets\":\"" + total + "\",\"dailyUsedOctets\":\"" + amount(today)
                    + "\",\"downloadOctets\":\"" + amount(download) + "\",\"uploadOctets\":\"" + amount(upload) + "\"}");
        }
        return "{\"msg\":\"" + (rows.isEmpty() ? "No records" : "Success") + "\",\"records\":" + rows.size()
                + ",\"resultCode\":0,\"rows\":[" + String.join(",", rows) + "],\"total\":" + rows.size() + "}";
    }

    /** An amount of MB as the portal shows it: "512.00 MB", "12.50 GB", "1.20 TB". */
    static String amount(double mb) {
        String[] units = {"MB", "GB", "TB"};
        int unit = 0;
        for (; mb >= 1024 && unit < units.length - 1; unit++) mb /= 1024;
        return String.format(Locale.ROOT, "%.2f %s", mb, units[unit]);
    }

    static String addUsage(String body) {
        Matcher user = Pattern.compile("\"username\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        synchronized (storedUsage) {
            // Every posted body is accepted as it is, without parsing beyond the username lookup,
            // and records live only in memory, so they are lost when the process ends.
            storedUsage.add(body);
            return "{\"code\":200,\"status\":\"success\",\"message\":\"usage record " + storedUsage.size()
                    + " stored for " + (user.find() ? user.group(1) : "unknown user") + "\"}";
        }
    }
}
