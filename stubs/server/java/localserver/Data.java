// Part of the local replacement server (see LocalServer): the small data set in stubs/server/data
// (tab-separated, one record a line, '#' lines are headers) and what is worked out from it: a
// hall's address, access, weight, images, texts and dates, the current events, distances.
// Relative days in the data count back from the moment the data is loaded (Asia/Tokyo time).
package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

final class Data {
    static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String IMAGE_HOST = "https://www.hallguide.example/";

    record Area(int prefCd, int cityCd, String pref, String city, double lat, double lng) {
        String name() {
            return pref + city;
        }
    }

    record Station(String name, String pref, double lat, double lng) {
    }

    record Facility(int id, String name, String alias) {
    }

    record Machine(int id, int groupId, String type, String name, String spec, String maker, int introducedDaysAgo,
                   boolean attention) {
    }

    /** A machine in a hall: the price per ball or medal in yen (e.g. 4, 0.25) and the number of units. */
    record Install(int machineId, double yen, int count) {
        String price() {
            return String.format(Locale.ROOT, "%.2f", yen);
        }
    }

    record Hall(int id, String name, Area area, String addr, double lat, double lng, int color, int pDaisu,
                int sDaisu, String pRate, String sRate, String open, String course, String tel, String parking,
                List<Integer> facilities, boolean service, boolean mail, boolean followOnly, boolean dedama,
                Integer iconColor, int updatedDaysAgo, List<Install> machines) {
        String dir() {
            return switch (area.prefCd) {
                case 13 -> "tokyo";
                case 23 -> "aichi";
                case 27 -> "osaka";
                default -> "pref" + area.prefCd;
            };
        }

        String file() {
            return "h" + id;
        }

        String address() {
            return area.name() + addr;
        }

        /** The zoom-thinning weight: a quarter of the units. */
        int weight() {
            return (pDaisu + sDaisu) / 4;
        }

        String listImage() {
            return IMAGE_HOST + "img/hall/" + id + "_list.png";
        }

        String largeImage() {
            return IMAGE_HOST + "img/hall/" + id + "_large.png";
        }

        /** Relative, as the app prefixes it with the image host. */
        String logoImage() {
            return "img/hall/" + id + "_logo.png";
        }

        String iconUrl() {
            return IMAGE_HOST + "img/icon/" + id + ".png";
        }

        String bonusUrl() {
            return dedama ? "http://www.hall-portal.example/sp/dedama.cgi?hid=" + id : "";
        }

        String orgUrl() {
            return course.equals("2") ? IMAGE_HOST + dir() + "/" + file() + ".htm" : "";
        }
    }

    record Event(int cmid, int hallId, String rank, String title, String body1, String body2, int startedDaysAgo,
                 int endsInDays) {
    }

    record Notice(long id, String type, String target, String title, LocalDateTime sent, String body) {
    }

    record Post(int groupId, int daysAgo, String thread, String text) {
    }

    record Page(String path, String title, String body) {
    }

    final LocalDateTime now;
    final String created;
    final List<Area> areas = new ArrayList<>();
    final List<Station> stations = new ArrayList<>();
    final List<Facility> facilities = new ArrayList<>();
    final Map<Integer, Machine> machines = new LinkedHashMap<>();
    final Map<Integer, Hall> halls = new LinkedHashMap<>();
    final List<Event> events = new ArrayList<>();
    /** Those of the data, then those sent while the server runs. */
    final List<Notice> notices = new CopyOnWriteArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final Map<String, Page> pages = new LinkedHashMap<>();

    Data(Path dir) throws IOException {
        now = LocalDateTime.now(TOKYO).withNano(0);
        LocalDateTime newest = null;
        try (var files = Files.list(dir)) {
            for (Path p : files.collect(Collectors.toList())) {
                LocalDateTime t = LocalDateTime.ofInstant(Files.getLastModifiedTime(p).toInstant(), TOKYO);
                if (newest == null || t.isAfter(newest)) newest = t;
            }
        }
        created = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(newest == null ? now : newest);
        for (String[] r : rows(dir, "areas.tsv")) {
            areas.add(new Area(i(r[0]), i(r[1]), r[2], r[3], d(r[4]), d(r[5])));
        }
        for (String[] r : rows(dir, "stations.tsv")) stations.add(new Station(r[0], r[1], d(r[2]), d(r[3])));
        for (String[] r : rows(dir, "facilities.tsv")) facilities.add(new Facility(i(r[0]), r[1], r[2]));
        for (String[] r : rows(dir, "machines.tsv")) {
            machines.put(i(r[0]), new Machine(i(r[0]), i(r[1]), r[2], r[3], r[4], r[5], i(r[6]), r[7].equals("1")));
        }
        for (String[] r : rows(dir, "halls.tsv")) {
            Area area = area(r[2], r[3]);
            if (area == null) throw new IOException("halls.tsv: unknown area " + r[2] + r[3]);
            List<Integer> fac = new ArrayList<>();
            for (String f : r[16].split(",")) if (!f.isEmpty()) fac.add(i(f));
            List<Install> installs = new ArrayList<>();
            for (String m : r[20].split(",")) {
                String[] idRest = m.split("@");
                String[] yenCount = idRest[1].split("\\*");
                if (!machines.containsKey(i(idRest[0]))) throw new IOException("halls.tsv: unknown machine " + m);
                installs.add(new Install(i(idRest[0]), d(yenCount[0]), i(yenCount[1])));
            }
            String flags = r[17];
            halls.put(i(r[0]), new Hall(i(r[0]), r[1], area, r[4], d(r[5]), d(r[6]), i(r[7]), i(r[8]), i(r[9]),
                    r[10], r[11], r[12], r[13], r[14], r[15], fac, flags.charAt(0) == '1', flags.charAt(1) == '1',
                    flags.charAt(2) == '1', flags.charAt(3) == '1', r[18].equals("-") ? null : i(r[18]), i(r[19]),
                    installs));
        }
        int cmid = 5001;
        for (String[] r : rows(dir, "events.tsv")) {
            events.add(new Event(cmid++, i(r[0]), r[1], r[2], r[3], r[4], i(r[5]), i(r[6])));
        }
        for (String[] r : rows(dir, "notices.tsv")) {
            notices.add(new Notice(Long.parseLong(r[0]), r[1], r[2], r[3], daysAgo(i(r[4]), i(r[5])), r[6]));
        }
        for (String[] r : rows(dir, "bbs.tsv")) posts.add(new Post(i(r[0]), i(r[1]), r[2], r[3]));
        for (String[] r : rows(dir, "pages.tsv")) pages.put(r[0], new Page(r[0], r[1], r[2]));
    }

    private static List<String[]> rows(Path dir, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private static int i(String s) {
        return Integer.parseInt(s.trim());
    }

    private static double d(String s) {
        return Double.parseDouble(s.trim());
    }

    // look-ups

    Area area(String pref, String city) {
        for (Area a : areas) if (a.pref.equals(pref) && a.city.equals(city)) return a;
        return null;
    }

    Facility facility(int id) {
        for (Facility f : facilities) if (f.id == id) return f;
        return null;
    }

    List<Machine> machinesOfGroup(int groupId) {
        return machines.values().stream().filter(m -> m.groupId == groupId).collect(Collectors.toList());
    }

    // dates

    /** That many days before now at the given hour, but never later than now. */
    LocalDateTime daysAgo(int days, int hour) {
        LocalDateTime t = now.toLocalDate().minusDays(days).atTime(hour, 0);
        return t.isAfter(now) ? now : t;
    }

    String format(LocalDateTime t) {
        return DATE_TIME.format(t);
    }

    String lastUpdate(Hall h) {
        return format(daysAgo(h.updatedDaysAgo, 9));
    }

    String introduced(Machine m) {
        return DateTimeFormatter.ofPattern("yyyy/MM/dd").format(now.minusDays(m.introducedDaysAgo));
    }

    boolean isNew(Machine m) {
        return m.introducedDaysAgo <= 60;
    }

    LocalDateTime eventStart(Event e) {
        return now.toLocalDate().minusDays(e.startedDaysAgo).atTime(10, 0);
    }

    LocalDateTime eventEnd(Event e) {
        return now.toLocalDate().plusDays(e.endsInDays).atTime(23, 59, 59);
    }

    /** The hall's event running now, or null. */
    Event currentEvent(int hallId) {
        for (Event e : events) {
            if (e.hallId == hallId && !eventStart(e).isAfter(now) && !eventEnd(e).isBefore(now)) return e;
        }
        return null;
    }

    // texts of a hall

    String access(Hall h) {
        Station s = stations.stream().min(Comparator.comparingDouble(st -> km(h.lat, h.lng, st.lat, st.lng))).orElseThrow();
        long minutes = Math.max(1, Math.round(km(h.lat, h.lng, s.lat, s.lng) * 1000 / 80));
        return s.name + " 徒歩" + minutes + "分";
    }

    String feature(Hall h) {
        List<String> parts = new ArrayList<>();
        if (h.pDaisu > 0) parts.add("パチンコ" + h.pDaisu + "台");
        if (h.sDaisu > 0) parts.add("スロット" + h.sDaisu + "台");
        return String.join("・", parts) + (h.pDaisu + h.sDaisu >= 800 ? "の大型店" : "の店舗");
    }

    private String facilityText(Hall h, Map<Integer, String> texts) {
        List<String> parts = new ArrayList<>();
        for (int id : h.facilities) if (texts.containsKey(id)) parts.add(texts.get(id));
        return parts.isEmpty() ? "-" : String.join("・", parts);
    }

    String tennai(Hall h) {
        return facilityText(h, Map.of(1, "無料Wi-Fi", 2, "スマホ充電器"));
    }

    String kituen(Hall h) {
        return facilityText(h, Map.of(3, "全面禁煙", 4, "喫煙室あり", 5, "屋外喫煙所あり", 6, "加熱式たばこ可"));
    }

    String safety(Hall h) {
        return facilityText(h, Map.of(7, "感染症対策実施", 8, "自己申告プログラム導入", 9, "災害時支援店舗"));
    }

    String facilities(Hall h) {
        return h.facilities.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    // maths

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** For matching search words: full/half width folded, lower case. */
    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT).trim();
    }
}
