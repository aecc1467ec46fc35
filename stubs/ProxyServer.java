/*
 * Stand-in for the SDK's proxy server (http://sdk.api.example) and the train data service behind it,
 * which can't be had here. It binds 127.0.0.1 port 80; stubs/hosts points sdk.api.example there.
 * /initapi decodes the SDK's activation form and answers 1 when it carries a device id.
 * /api decodes the SDK's form (Base64 of the text, see execute/LibJuheSDK), reads uri and params and
 * answers the app's five queries, told apart by the path of uri, computed from stubs/railway.txt;
 * where nothing matches, result is null and reason says why.
 * Run alone from the project's root: java stubs/ProxyServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

public final class ProxyServer {

    /** The seat classes, as the fare answer names them and as "_num" the ticket answer counts them. */
    private static final String[] SEATS = {"swz", "tz", "zy", "ze", "gr", "rw", "yw", "rz", "yz", "wz", "qt"};
    /** The seat keys of a stop in the train answer, each with the class it prices. */
    private static final String[][] STOP_SEATS = {{"fsoftSeat", "zy"}, {"ssoftSeat", "ze"}, {"wuzuo", "wz"},
            {"swz", "swz"}, {"hardSead", "yz"}, {"softSeat", "rz"}, {"hardSleep", "yw"}, {"softSleep", "rw"}};

    private final Map<String, Double> fares = new HashMap<>();
    private final List<Train> trains = new ArrayList<>();
    private final List<String[]> offices = new ArrayList<>();

    private static final class Train {
        final String code, no, className;
        final Map<String, String> seats = new HashMap<>();
        final List<String[]> stops = new ArrayList<>();

        Train(String[] f) {
            code = f[1];
            no = f[2];
            className = f[3];
            for (int i = 4; i < f.length; i++) {
                String[] seat = f[i].split("=");
                seats.put(seat[0], seat[1]);
            }
        }

        int stop(String station) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i)[1].equals(station)) {
                    return i;
                }
            }
            return -1;
        }

        int km(int stop) {
            return Integer.parseInt(stops.get(stop)[4]);
        }

        String fare(String seat, int km, Map<String, Double> fares) {
            return seats.containsKey(seat) ? String.format(Locale.ROOT, "%.1f", km * fares.get(seat)) : "--";
        }
    }

    private ProxyServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.trim().split("\\s+");
            switch (f[0]) {
                case "fare": fares.put(f[1], Double.valueOf(f[2])); break;
                case "train": trains.add(new Train(f)); break;
                case "stop": trains.get(trains.size() - 1).stops.add(f); break;
                case "office": offices.add(f); break;
                default: break;
            }
        }
    }

    public static HttpServer start() throws IOException {
        ProxyServer data = new ProxyServer(Path.of("stubs", "railway.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/initapi", data::handle);
        server.createContext("/api", data::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Proxy stand-in on http://127.0.0.1:80 (/initapi, /api)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes());
        boolean init = exchange.getHttpContext().getPath().equals("/initapi");
        // The activation form is sent without URL encoding, the query form with it.
        Map<String, String> form = form(new String(body, StandardCharsets.UTF_8), !init);
        String answer = init ? (form.containsKey("imei") ? "1" : "0") : query(form);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> form(String text, boolean urlEncoded) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                form.put(pair.substring(0, eq),
                        urlEncoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }
        return form;
    }

    private String query(Map<String, String> form) {
        // The app's own query parameters come as one unencoded "k=v&k=v" value.
        Map<String, String> p = form(form.getOrDefault("params", ""), false);
        Object result;
        switch (URI.create(form.getOrDefault("uri", "")).getPath()) {
            case "/train/s": result = train(p.get("name")); break;
            case "/train/s2s": result = between(p); break;
            case "/train/ticket.cc.php": result = tickets(p); break;
            case "/train/ticket.price.php": result = prices(p); break;
            case "/train/dsd": result = offices(p); break;
            default: result = null; break;
        }
        return json(map("resultcode", result == null ? "202" : "200",
                "reason", result == null ? "查询不到结果" : "查询成功", "result", result));
    }

    private Object train(String name) {
        for (Train t : trains) {
            if (t.code.equalsIgnoreCase(name)) {
                List<Object> stops = new ArrayList<>();
                for (int i = 0; i < t.stops.size(); i++) {
                    String[] s = t.stops.get(i);
                    Map<String, Object> stop = map("station_name", s[1], "arrived_time", s[2], "leave_time", s[3]);
                    for (String[] seat : STOP_SEATS) {
                        stop.put(seat[0], t.fare(seat[1], t.km(i), fares));
                    }
                    stops.add(stop);
                }
                String[] first = t.stops.get(0), last = t.stops.get(t.stops.size() - 1);
                return map("train_info", map("name", t.code, "mileage", last[4], "start", first[1],
                        "end", last[1], "starttime", first[3], "endtime", last[2]), "station_list", stops);
            }
        }
        return null;
    }

    /** The trains that stop at from and later at to and whose code starts with type: {train, from, to}. */
    private List<int[]> legs(String from, String to, String type) {
        List<int[]> legs = new ArrayList<>();
        for (int i = 0; i < trains.size(); i++) {
            Train t = trains.get(i);
            int a = t.stop(from), b = t.stop(to);
            if (a >= 0 && a < b && t.code.startsWith(type == null ? "" : type)) {
                legs.add(new int[]{i, a, b});
            }
        }
        return legs;
    }

    private Object between(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (int[] leg : legs(p.get("start"), p.get("end"), p.get("traintype"))) {
            Train t = trains.get(leg[0]);
            rows.add(map("trainOpp", t.code, "train_typename", t.className,
                    "start_staion", t.stops.get(leg[1])[1], "end_station", t.stops.get(leg[2])[1],
                    "leave_time", t.stops.get(leg[1])[3], "arrived_time", t.stops.get(leg[2])[2],
                    "mileage", String.valueOf(t.km(leg[2]) - t.km(leg[1]))));
        }
        return rows.isEmpty() ? null : map("data", rows);
    }

    private Object tickets(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (int[] leg : legs(p.get("from"), p.get("to"), p.get("tt"))) {
            Train t = trains.get(leg[0]);
            String[] a = t.stops.get(leg[1]), b = t.stops.get(leg[2]);
            Map<String, Object> dto = map("train_no", t.no, "station_train_code", t.code,
                    "start_station_name", t.stops.get(0)[1], "end_station_name", t.stops.get(t.stops.size() - 1)[1],
                    "from_station_name", a[1], "to_station_name", b[1], "start_time", a[3], "arrive_time", b[2],
                    "train_class_name", t.className,
                    "from_station_no", String.format("%02d", leg[1] + 1), "to_station_no", String.format("%02d", leg[2] + 1));
            for (String seat : SEATS) {
                dto.put(seat + "_num", t.seats.getOrDefault(seat, "--"));
            }
            rows.add(map("queryLeftNewDTO", dto));
        }
        return rows.isEmpty() ? null : rows;
    }

    private Object prices(Map<String, String> p) {
        for (Train t : trains) {
            if (t.no.equals(p.get("train_no"))) {
                try {
                    int a = Integer.parseInt(p.get("from_station_no")) - 1, b = Integer.parseInt(p.get("to_station_no")) - 1;
                    if (a >= 0 && a < b && b < t.stops.size()) {
                        Map<String, Object> prices = new LinkedHashMap<>();
                        for (String seat : SEATS) {
                            prices.put(seat, t.fare(seat, t.km(b) - t.km(a), fares));
                        }
                        return prices;
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private Object offices(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (String[] o : offices) {
            if (matches(o[1], p.get("province")) && matches(o[2], p.get("city")) && matches(o[3], p.get("county"))) {
                rows.add(map("agency_name", o[4], "address", o[5], "phone_no", o[6], "start_time_am", o[7],
                        "stop_time_am", o[8], "start_time_pm", o[9], "stop_time_pm", o[10]));
            }
        }
        return rows.isEmpty() ? null : rows;
    }

    /** A parameter that was not sent does not narrow the search. */
    private static boolean matches(String field, String wanted) {
        return wanted == null || field.equals(wanted);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object o) {
        if (o == null) {
            return "null";
        }
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                j.add(json(e.getKey()) + ":" + json(e.getValue()));
            }
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) o) {
                j.add(json(v));
            }
            return j.toString();
        }
        return "\"" + o.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
