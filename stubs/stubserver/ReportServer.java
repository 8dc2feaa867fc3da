package stubserver;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server, which is not part of this project: a small HTTP server on a
 * loopback port that answers the commands the app sends (jdwl, 1001j, 1001s, sldr2) from a data
 * object of members, banners and schedules, keeping changes in memory. Fields are encrypted and
 * decrypted with the app's own CryptoHelper, as the real server does with the same scheme.
 * Run alone: java stubserver.ReportServer [port] [data file], by default 8080 and
 * stubs/stubserver/data.json.
 */
public class ReportServer {
    private static final String[] WEEKDAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final int PAGE = 20;

    private final HttpServer server;
    private final JSONObject data;
    private final CryptoHelper crypto = new CryptoHelper();
    private int nextId = 1;

    private ReportServer(int port, JSONObject data) throws IOException, JSONException {
        this.data = data;
        JSONArray schedules = list("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            nextId = Math.max(nextId, schedules.getJSONObject(i).getInt("id") + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on the given loopback port (0 takes a free one).
     */
    public static ReportServer start(int port, JSONObject data) throws IOException, JSONException {
        return new ReportServer(port, data);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/stubserver/data.json";
        ReportServer server = start(port, new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        System.out.println("Server stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The stored schedules, for a look at what the requests changed.
     */
    public synchronized JSONArray schedules() throws JSONException {
        return new JSONArray(list("schedules").toString());
    }

    private JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (this) {
                reply = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String open(Map<String, String> form, String field, String key) throws Exception {
        String value = form.get(field);
        return value == null || value.isEmpty() ? "" : new String(crypto.decrypt(value, key), StandardCharsets.UTF_8);
    }

    private String seal(String text) throws Exception {
        return CryptoHelper.encode(crypto.encrypt(text, ""));
    }

    private JSONObject member(String field, String value) throws JSONException {
        JSONArray members = list("members");
        for (int i = 0; i < members.length(); i++) {
            if (!value.isEmpty() && value.equals(members.getJSONObject(i).optString(field))) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject answer(Map<String, String> form) throws Exception {
        String command = form.getOrDefault("D0001", "");
        if (Integer.parseInt(form.getOrDefault("V1001", "0")) < data.optInt("minVersion", 0)) {
            return new JSONObject().put("0101", seal("Versi Baru")).put("0102", seal("Perbarui aplikasi untuk melanjutkan."))
                    .put("0103", seal("Perbarui"));
        }
        String session = open(form, "1001", "");
        JSONObject member = member(command.equals("sldr2") ? "idmember" : "session", session);
        if (member == null) {
            return new JSONObject().put("0001", "04").put("0101", seal("Sesi Berakhir"))
                    .put("0102", seal("Sesi Anda tidak berlaku lagi, silakan masuk kembali."));
        }
        switch (command) {
            case "sldr2":
                return new JSONObject().put("0001", "00").put("0101", list("banners")).put("1001", list("banners").length());
            case "jdwl":
                return withMember(scheduleList(member, open(form, "0001", ""), open(form, "0010", "")), member);
            case "1001j":
            case "1001s":
                String key = member.getString("kunci");
                if (!open(form, "1110", key).equals(member.getString("pin"))) {
                    return refusal(member, "PIN salah.");
                }
                return command.equals("1001j") ? saveSchedule(member, form, key) : scheduleAction(member, form, key);
            default:
                return refusal(member, "Perintah tidak dikenal.");
        }
    }

    private JSONObject withMember(JSONObject reply, JSONObject member) throws JSONException {
        for (String field : new String[]{"saldo", "level", "komisi", "poin", "nama", "flashnews"}) {
            reply.put(field, member.getString(field));
        }
        return reply;
    }

    private JSONObject refusal(JSONObject member, String message) throws Exception {
        return withMember(new JSONObject().put("0001", "01").put("0101", seal(message)), member);
    }

    private JSONObject done(JSONObject member, String title, String message) throws Exception {
        return withMember(new JSONObject().put("0001", "00").put("0101", seal(message)).put("1001", seal(title)), member);
    }

    private JSONObject scheduleList(JSONObject member, String offsetText, String filter) throws JSONException {
        String destination = filter.startsWith("tujuan=") ? filter.substring("tujuan=".length()) : "";
        JSONArray schedules = list("schedules");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < schedules.length(); i++) {
            JSONObject s = schedules.getJSONObject(i);
            if (s.getString("idmember").equals(member.getString("idmember")) && s.getString("tujuan").contains(destination)) {
                matching.put(s);
            }
        }
        int offset = offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        JSONArray page = new JSONArray();
        for (int i = offset; i < matching.length() && page.length() < PAGE; i++) {
            page.put(row(matching.getJSONObject(i), member));
        }
        String title = destination.isEmpty() ? "Jadwal Transaksi" : "Jadwal ke " + destination;
        return new JSONObject().put("0001", "00").put("0101", page).put("1001", matching.length())
                .put("0110", offset + page.length()).put("0111", title);
    }

    private JSONObject row(JSONObject s, JSONObject member) throws JSONException {
        String time = s.getString("waktu");
        String kind;
        String when;
        String frequency = s.getString("frekuensi");
        if (s.getString("jenis").equals("1")) {
            kind = "Sekali";
            when = s.getString("tanggaltext") + " " + time;
        } else if (frequency.equals("1")) {
            kind = "Harian";
            when = "Setiap hari " + time;
        } else if (frequency.equals("2")) {
            kind = "Mingguan";
            when = "Setiap " + WEEKDAYS[Integer.parseInt(s.getString("hari")) - 1] + " " + time;
        } else {
            kind = "Bulanan";
            when = "Setiap tanggal " + s.getString("tgl") + " " + time;
        }
        JSONObject row = new JSONObject(s.toString());
        row.put("kode_reseller", member.getString("idmember"));
        row.put("infotujuan", s.getString("kodeproduk") + " ke " + s.getString("tujuan"));
        row.put("jenistxt", kind);
        row.put("infowaktu", when);
        row.put("tanggal", dateTime(s.getString("tanggaltext"), time));
        return row;
    }

    /**
     * The stored date and time as yyyy-MM-dd HH:mm:ss, or "" when they do not parse.
     */
    private static String dateTime(String date, String time) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("d MMM yyyy H:m", Locale.US);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(in.parse(date + " " + time));
        } catch (ParseException e) {
            return "";
        }
    }

    private JSONObject find(JSONObject member, String id) throws JSONException {
        JSONArray schedules = list("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            JSONObject s = schedules.getJSONObject(i);
            if (String.valueOf(s.getInt("id")).equals(id) && s.getString("idmember").equals(member.getString("idmember"))) {
                return s;
            }
        }
        return null;
    }

    private JSONObject saveSchedule(JSONObject member, Map<String, String> form, String key) throws Exception {
        String product = open(form, "1101", key);
        String destination = open(form, "0101", key);
        if (product.isEmpty() || destination.isEmpty()) {
            return refusal(member, "Produk dan nomor tujuan harus diisi.");
        }
        JSONObject schedule;
        if (form.getOrDefault("j101", "").equals("E")) {
            schedule = find(member, open(form, "k001", key));
            if (schedule == null) {
                return refusal(member, "Jadwal tidak ditemukan.");
            }
        } else {
            schedule = new JSONObject().put("id", nextId++).put("idmember", member.getString("idmember")).put("status", "1")
                    .put("namaprovider", "");
            list("schedules").put(schedule);
        }
        schedule.put("jenis", form.getOrDefault("3010", "1"))
                .put("tanggaltext", open(form, "3110", key)).put("waktu", open(form, "3011", key))
                .put("frekuensi", open(form, "3101", key)).put("hari", open(form, "3001", key)).put("tgl", open(form, "3111", key))
                .put("kodeproduk", product).put("namaproduk", product).put("tujuan", destination)
                .put("qty", open(form, "0100", key)).put("enduser", open(form, "1010", key))
                .put("descnotujuan", open(form, "4001", key)).put("textnoenduser", open(form, "4010", key))
                .put("textqty", open(form, "4110", key));
        return done(member, "Jadwal Tersimpan", "Jadwal " + product + " ke " + destination + " tersimpan.");
    }

    private JSONObject scheduleAction(JSONObject member, Map<String, String> form, String key) throws Exception {
        String id = open(form, "k001", key);
        JSONObject schedule = find(member, id);
        if (schedule == null) {
            return refusal(member, "Jadwal tidak ditemukan.");
        }
        switch (open(form, "0101", key)) {
            case "D":
                JSONArray schedules = list("schedules");
                for (int i = 0; i < schedules.length(); i++) {
                    if (schedules.getJSONObject(i) == schedule) {
                        schedules.remove(i);
                        break;
                    }
                }
                return done(member, "Jadwal Dihapus", "Jadwal " + id + " dihapus.");
            case "A":
                schedule.put("status", "1");
                return done(member, "Jadwal Aktif", "Jadwal " + id + " diaktifkan.");
            case "N":
                schedule.put("status", "9");
                return done(member, "Jadwal Nonaktif", "Jadwal " + id + " dinonaktifkan.");
            default:
                return refusal(member, "Aksi tidak dikenal.");
        }
    }
}
