// Part of the local replacement server (see LocalServer): the web pages the app reads as text or
// shows in WebViews, made from the data at request time: a hall's tabs (latest info with its
// image links, pachinko and slot machine lists, payout data, service), machine pages and boards,
// notice details, hall pages, the info pages of pages.tsv, and plain PNG images for every image
// URL. A hall or machine id the data lacks answers 503, which the app shows as its sorry page.
package localserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import localserver.Data.Event;
import localserver.Data.Hall;
import localserver.Data.Install;
import localserver.Data.Machine;
import localserver.Data.Notice;
import localserver.Data.Post;
import localserver.LocalServer.Handler;
import localserver.LocalServer.Req;
import localserver.LocalServer.Res;

final class Pages {
    static final String PORTAL = "www.hall-portal.example";
    static final String KISYU = "www.p-world.co.jp";
    static final String SERVICE = "www.hall-guide.example";
    static final String NOTICES = "www.notices.example";
    static final String HALL_PAGES = "www.hallguide.example";
    static final String MACHINE_IMAGES = "www.machine-images.example";
    /** The other hosts the app's machine WebViews keep their links on. */
    static final String[] MACHINE_HOSTS = {KISYU, "www.hall-info.example", "www.machine-portal.example"};
    private static final Pattern HALL_PAGE = Pattern.compile("/([a-z]+)/([0-9a-z-]+)\\.htm");

    private final Data data;

    Pages(Data data) {
        this.data = data;
    }

    void register(LocalServer s) {
        s.on(PORTAL, Api.API + "getNewInfo.cgi", false, this::newInfo);
        s.on(PORTAL, "/sp/iframe_news", false, this::news);
        s.on(PORTAL, "/sp/hall_image.htm", false, this::hallImage);
        s.on(PORTAL, "/app/dedama.htm", false, r -> Res.html(page("出玉情報",
                "<p>この店舗の出玉情報は、店舗をフォローすると見られます。</p>")));
        s.on(LocalServer.DATA_HOST, Api.API + "getHallKisyu.cgi", false, this::hallMachines);
        s.on(KISYU, Api.API + "getHallKisyu.cgi", false, this::hallMachines);
        for (String host : new String[] {PORTAL, LocalServer.DATA_HOST, KISYU}) {
            s.on(host, "/sp/dedama.cgi", false, this::payout);
        }
        s.on(SERVICE, Api.API + "getHallService.cgi", false, this::service);
        for (String host : MACHINE_HOSTS) {
            s.on(host, "/sp/kisyu.cgi", false, this::machine);
            s.on(host, "/sp/search_kisyubbs.cgi", false, this::board);
            s.on(host, "/sp/kisyubbs_visuals.cgi", false, this::boardVisuals);
        }
        s.on(KISYU, "/sp/toiawase.cgi", false, r -> Res.html(page("お問い合わせ",
                "<p>お問い合わせはアプリの「よくある質問」をご覧ください。</p>")));
        s.on(NOTICES, Api.API + "getMailDetail.cgi", false, this::noticeDetail);
    }

    /** Pages served on any host (pages.tsv), hall pages and images; null when the path is none of them. */
    Handler dynamic(String host, String path) {
        if (data.pages.containsKey(path)) return this::infoPage;
        if (host.equals(HALL_PAGES) && HALL_PAGE.matcher(path).matches()) return this::hallPage;
        if ((host.equals(HALL_PAGES) && path.startsWith("/img/") || host.equals(MACHINE_IMAGES)
                && path.startsWith("/images/")) && path.endsWith(".png")) {
            return r -> new Res(200, "image/png", png(r.path));
        }
        return null;
    }

    // helpers

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Text from the data may hold <br>; everything else is escaped. */
    static String text(String s) {
        return esc(s).replace("&lt;br&gt;", "<br>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"ja\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static Res sorry(String what) {
        return Res.html(503, page("ただいまメンテナンス中です", "<p>" + esc(what) + "</p>"));
    }

    private Hall hallOf(Req r) {
        Integer id = r.qInt("hid");
        return id == null ? null : data.halls.get(id);
    }

    private String machineLink(Machine m) {
        return "https://" + KISYU + "/sp/kisyu.cgi?code=" + m.id();
    }

    private static String hallLink(Hall h) {
        return "https://" + HALL_PAGES + "/" + h.dir() + "/" + h.file() + ".htm";
    }

    // hall tabs

    private String eventHtml(Event e) {
        if (e == null) return "";
        return "<section class=\"event rank" + esc(e.rank()) + "\"><h2>" + text(e.title()) + "</h2>"
                + (e.body1().isEmpty() ? "" : "<p>" + text(e.body1()) + "</p>")
                + (e.body2().isEmpty() ? "" : "<p>" + text(e.body2()) + "</p>")
                + "<p>期間：" + data.format(data.eventStart(e)) + " ～ " + data.format(data.eventEnd(e)) + "</p></section>";
    }

    private Res newInfo(Req r) {
        Hall h = hallOf(r);
        if (h == null) return sorry("店舗 " + r.q("hid") + " の最新情報はありません。");
        StringBuilder b = new StringBuilder(eventHtml(data.currentEvent(h.id())));
        String image = Data.IMAGE_HOST + "img/news/" + h.id() + ".png";
        b.append("<section><h2>店内の様子</h2><a href=\"https://").append(PORTAL).append("/sp/hall_image.htm?img=")
                .append(image).append("\"><img src=\"").append(image).append("\" width=\"160\" alt=\"店内\"></a></section>");
        b.append("<section><h2>新台</h2><ul>");
        int fresh = 0;
        for (Install i : h.machines()) {
            Machine m = data.machines.get(i.machineId());
            if (data.isNew(m)) {
                fresh++;
                b.append("<li>").append(esc(m.name())).append(" ").append(i.count()).append("台（")
                        .append(data.introduced(m)).append("導入）</li>");
            }
        }
        if (fresh == 0) b.append("<li>新台の導入はありません</li>");
        b.append("</ul></section><p><a href=\"https://").append(PORTAL).append("/sp/iframe_news?hid=").append(h.id())
                .append("\">お知らせ一覧</a></p><p>最終更新：").append(data.lastUpdate(h)).append("</p>");
        return Res.html(page(h.name() + " 最新情報", b.toString()));
    }

    private Res news(Req r) {
        Hall h = hallOf(r);
        if (h == null) return sorry("店舗 " + r.q("hid") + " のお知らせはありません。");
        StringBuilder b = new StringBuilder("<ul>");
        int count = 0;
        for (Notice n : data.notices) {
            if (n.type().equals("MAIL") && n.target().equals(String.valueOf(h.id()))) {
                count++;
                b.append("<li><b>").append(esc(n.title())).append("</b> ").append(data.format(n.sent()))
                        .append("<br>").append(text(n.body())).append("</li>");
            }
        }
        if (count == 0) b.append("<li>お知らせはありません</li>");
        return Res.html(page(h.name() + " お知らせ", b.append("</ul>").toString()));
    }

    private Res hallImage(Req r) {
        String img = r.q("img");
        if (img.isEmpty()) return Res.html(404, page("画像", "<p>画像の指定がありません。</p>"));
        return Res.html(page("画像", "<img src=\"" + esc(img) + "\" style=\"max-width:100%\" alt=\"\">"));
    }

    private Res hallMachines(Req r) {
        Hall h = hallOf(r);
        boolean slot = r.all("type").contains("s");
        String kind = slot ? "スロット" : "パチンコ";
        if (h == null) return sorry("店舗 " + r.q("hid") + " の" + kind + "機種一覧はありません。");
        StringBuilder b = new StringBuilder();
        int units = slot ? h.sDaisu() : h.pDaisu();
        String rates = slot ? h.sRate() : h.pRate();
        b.append("<p>設置台数 ").append(units).append("台");
        if (units > 0) b.append("（").append(esc(rates.replace(",", "、"))).append("）");
        b.append("</p><p><input type=\"search\" placeholder=\"機種名で探す\"></p>");
        List<Double> prices = new ArrayList<>();
        for (Install i : h.machines()) {
            if (data.machines.get(i.machineId()).type().equals(slot ? "S" : "P") && !prices.contains(i.yen())) {
                prices.add(i.yen());
            }
        }
        prices.sort(Collections.reverseOrder());
        for (double yen : prices) {
            b.append("<h2>").append(yenLabel(yen, slot)).append("</h2><ul>");
            for (Install i : h.machines()) {
                Machine m = data.machines.get(i.machineId());
                if (m.type().equals(slot ? "S" : "P") && i.yen() == yen) {
                    b.append("<li><a href=\"").append(machineLink(m)).append("\">").append(esc(m.name()))
                            .append("</a> ").append(i.count()).append("台</li>");
                }
            }
            b.append("</ul>");
        }
        if (prices.isEmpty()) b.append("<p>設置機種はありません。</p>");
        if (h.dedama()) b.append("<p><a href=\"/sp/dedama.cgi?hid=").append(h.id()).append("\">出玉情報を見る</a></p>");
        return Res.html(page(h.name() + " " + kind + "機種一覧", b.toString()));
    }

    private static String yenLabel(double yen, boolean slot) {
        String unit = slot ? "枚" : "玉";
        if (yen >= 1) return (yen == Math.floor(yen) ? String.valueOf((int) yen) : String.valueOf(yen)) + "円/1" + unit;
        return "1円/" + Math.round(1 / yen) + unit;
    }

    /** Yesterday's payout data per machine, worked out from the hall, machine and date. */
    private Res payout(Req r) {
        Hall h = hallOf(r);
        if (h == null || !h.dedama()) return sorry("店舗 " + r.q("hid") + " の出玉情報はありません。");
        long day = data.now.toLocalDate().toEpochDay() - 1;
        StringBuilder b = new StringBuilder("<p>").append(data.now.toLocalDate().minusDays(1)).append(" のデータ</p>")
                .append("<table><tr><th>機種</th><th>台数</th><th>平均G数</th><th>当り回数</th></tr>");
        for (Install i : h.machines()) {
            Machine m = data.machines.get(i.machineId());
            Random random = new Random(h.id() * 1_000_003L + m.id() * 7919L + day);
            int games = (m.type().equals("S") ? 4000 : 1500) + random.nextInt(3000);
            int hits = i.count() * (2 + random.nextInt(12));
            b.append("<tr><td>").append(esc(m.name())).append("</td><td>").append(i.count()).append("</td><td>")
                    .append(games).append("</td><td>").append(hits).append("</td></tr>");
        }
        return Res.html(page(h.name() + " 出玉情報", b.append("</table>").toString()));
    }

    private Res service(Req r) {
        Hall h = hallOf(r);
        if (h == null) return sorry("店舗 " + r.q("hid") + " のサービス情報はありません。");
        StringBuilder b = new StringBuilder("<dl>");
        b.append("<dt>営業時間</dt><dd>").append(esc(h.open())).append("</dd>");
        b.append("<dt>駐車場</dt><dd>").append(esc(h.parking())).append("</dd>");
        b.append("<dt>店内設備</dt><dd>").append(esc(data.tennai(h))).append("</dd>");
        b.append("<dt>喫煙</dt><dd>").append(esc(data.kituen(h))).append("</dd>");
        b.append("<dt>安心・安全</dt><dd>").append(esc(data.safety(h))).append("</dd>");
        List<String> names = new ArrayList<>();
        for (int id : h.facilities()) {
            Data.Facility f = data.facility(id);
            if (f != null) names.add(f.name());
        }
        b.append("<dt>設備</dt><dd>").append(esc(names.isEmpty() ? "-" : String.join("、", names))).append("</dd></dl>");
        if (!h.service()) b.append("<p>この店舗のサービス情報は掲載されていません。</p>");
        return Res.html(page(h.name() + " サービス情報", b.toString()));
    }

    // machines

    private Res machine(Req r) {
        Integer code = r.qInt("code");
        Machine m = code == null ? null : data.machines.get(code);
        if (m == null) return sorry("機種 " + r.q("code") + " の情報はありません。");
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"https://").append(MACHINE_IMAGES).append("/images/machine/").append(m.id())
                .append(".png\" width=\"120\" alt=\"\"><dl><dt>種別</dt><dd>")
                .append(m.type().equals("S") ? "パチスロ" : "パチンコ").append("</dd><dt>")
                .append(m.type().equals("S") ? "機械割" : "大当り確率").append("</dt><dd>").append(esc(m.spec()))
                .append("</dd><dt>メーカー</dt><dd>").append(esc(m.maker())).append("</dd><dt>導入開始日</dt><dd>")
                .append(data.introduced(m)).append("</dd></dl><h2>設置店舗</h2><ul>");
        int halls = 0;
        for (Hall h : data.halls.values()) {
            for (Install i : h.machines()) {
                if (i.machineId() == m.id()) {
                    halls++;
                    b.append("<li><a href=\"").append(hallLink(h)).append("\">").append(esc(h.name())).append("</a>（")
                            .append(esc(h.area().name())).append("）").append(i.count()).append("台</li>");
                }
            }
        }
        if (halls == 0) b.append("<li>設置店舗はありません</li>");
        b.append("</ul><p><a href=\"https://www.machine-portal.example/sp/search_kisyubbs.cgi?mode=thread_list&group_id=")
                .append(m.groupId()).append("\">掲示板</a></p>");
        return Res.html(page(m.name(), b.toString()));
    }

    /** The group of group_id, or of the machine kisyu_id. */
    private Integer groupOf(Req r) {
        Integer group = r.qInt("group_id");
        if (group == null && r.qInt("kisyu_id") != null) {
            Machine m = data.machines.get(r.qInt("kisyu_id"));
            if (m != null) group = m.groupId();
        }
        return group == null || data.machinesOfGroup(group).isEmpty() ? null : group;
    }

    private Res board(Req r) {
        Integer group = groupOf(r);
        if (group == null) return sorry("この掲示板はありません。");
        List<Machine> machines = data.machinesOfGroup(group);
        StringBuilder b = new StringBuilder("<p>対象機種：");
        for (Machine m : machines) b.append(esc(m.name())).append(" ");
        b.append("</p><ul>");
        int threads = 0;
        for (Post p : data.posts) {
            if (p.groupId() != group) continue;
            threads++;
            b.append("<li><b>").append(esc(p.thread())).append("</b>（").append(data.format(data.daysAgo(p.daysAgo(), 20)))
                    .append("）<br>").append(esc(p.text())).append("</li>");
        }
        if (threads == 0) b.append("<li>スレッドはまだありません</li>");
        b.append("</ul><p><a href=\"https://www.machine-portal.example/sp/kisyubbs_visuals.cgi?group_id=").append(group)
                .append("\">画像一覧</a></p>");
        return Res.html(page(machines.get(0).name() + " 掲示板", b.toString()));
    }

    private Res boardVisuals(Req r) {
        Integer group = groupOf(r);
        if (group == null) return sorry("この掲示板はありません。");
        StringBuilder b = new StringBuilder();
        for (Machine m : data.machinesOfGroup(group)) {
            b.append("<img src=\"https://").append(MACHINE_IMAGES).append("/images/machine/").append(m.id())
                    .append(".png\" width=\"120\" alt=\"").append(esc(m.name())).append("\">");
        }
        return Res.html(page("画像一覧", b.toString()));
    }

    // notices, halls, info

    private Res noticeDetail(Req r) {
        Notice n = null;
        for (Notice each : data.notices) if (String.valueOf(each.id()).equals(r.q("messageID"))) n = each;
        if (n == null) return Res.html(404, page("お知らせ", "<p>このお知らせはありません。</p>"));
        StringBuilder b = new StringBuilder("<p>").append(data.format(n.sent())).append("</p>");
        if (n.type().equals("MAIL")) {
            Hall h = data.halls.get(Integer.parseInt(n.target()));
            b.append("<p><a href=\"").append(hallLink(h)).append("\">").append(esc(h.name())).append("</a></p>");
        }
        b.append("<p>").append(text(n.body())).append("</p>");
        if (n.type().equals("AREA")) {
            String[] area = n.target().split("/", 2);
            b.append("<img src=\"").append(Data.IMAGE_HOST).append("img/notice/").append(n.id())
                    .append(".png\" width=\"200\" alt=\"\"><h2>対象店舗</h2><ul>");
            for (Hall h : data.halls.values()) {
                if (h.area().pref().equals(area[0]) && h.area().city().equals(area[1])) {
                    b.append("<li><a href=\"").append(hallLink(h)).append("\">").append(esc(h.name())).append("</a></li>");
                }
            }
            b.append("</ul>");
        }
        return Res.html(page(n.title(), b.toString()));
    }

    private Res hallPage(Req r) {
        Matcher m = HALL_PAGE.matcher(r.path);
        if (!m.matches()) return Res.html(404, page("店舗", "<p>ありません。</p>"));
        for (Hall h : data.halls.values()) {
            if (h.dir().equals(m.group(1)) && h.file().equals(m.group(2))) {
                return Res.html(page(h.name(), "<p>" + esc(h.address()) + "</p><p>" + esc(data.access(h)) + "</p><p>"
                        + esc(data.feature(h)) + "</p><p>営業時間 " + esc(h.open()) + "</p>"));
            }
        }
        return sorry("この店舗のページはありません。");
    }

    private Res infoPage(Req r) {
        Data.Page p = data.pages.get(r.path);
        String body = p.body();
        if (body.contains("{NOTICES}")) {
            StringBuilder list = new StringBuilder("<ul>");
            for (Notice n : data.notices) {
                if (n.type().equals("PW_INFO")) {
                    list.append("<li><b>").append(esc(n.title())).append("</b> ").append(data.format(n.sent()))
                            .append("<br>").append(text(n.body())).append("</li>");
                }
            }
            body = body.replace("{NOTICES}", list.append("</ul>").toString());
        }
        return Res.html(page(p.title(), body));
    }

    // images

    /** A 64×64 PNG in one colour taken from the path, with a lighter square in the middle. */
    static byte[] png(String path) {
        int size = 64;
        int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean middle = x >= 16 && x < 48 && y >= 16 && y < 48;
                int c = middle ? rgb | 0x808080 : rgb;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(name);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
