// Part of the local replacement server (see LocalServer): the API server's 24 .cgi endpoints
// (https://api.example/app/api/v3_02/) and the data files (https://www.hallmap.example/app/data/
// v3_02/: facility.json, last_update.json, hall_map_icon.json and the map zip), each answer
// worked out from the request, the data set and the users' state. JSON keys are those the app's
// Moshi classes read. Unknown ids answer 404 with {"status":"NG"}.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import localserver.Data.Area;
import localserver.Data.Event;
import localserver.Data.Hall;
import localserver.Data.Install;
import localserver.Data.Machine;
import localserver.Data.Notice;
import localserver.Data.Station;
import localserver.LocalServer.Req;
import localserver.LocalServer.Res;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Answers each path that register binds by reading query values through Req, looking up halls,
 * machines, areas, stations and notices in Data, and reading or changing each user's follows,
 * notice times and access counts in State. Answers are JSON maps from Json.obj, and ng gives the
 * NG error form. The map zip is rebuilt from mapDataJson on every request and encrypted with
 * zip4j's ZIP_STANDARD method.
 */
final class Api {
    static final String API = "/app/api/v3_02/";
    static final String DATA = "/app/data/v3_02/";
    /** The password PwApiDownloadMapFile opens the map zip with. */
    static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";
    static final String MAP_ZIP_URL = "https://" + LocalServer.DATA_HOST + DATA + "mapdata.zip";
    /** Nearby areas: within this many km of the point. */
    static final double NEAR_KM = 50.0;

    private final Data data;
    private final State state;

    Api(Data data, State state) {
        this.data = data;
        this.state = state;
    }

    void register(LocalServer s) {
        String h = LocalServer.API_HOST;
        s.on(h, API + "createUserID.cgi", true, this::createUserId);
        s.on(h, API + "updateUserID.cgi", true, this::updateUserId);
        s.on(h, API + "getMapPin.cgi", true, this::mapPins);
        s.on(h, API + "getLastUpdate.cgi", true, this::lastUpdates);
        s.on(h, API + "getHallKihon.cgi", true, this::hallKihon);
        s.on(h, API + "getTextAd.cgi", true, this::textAds);
        s.on(h, API + "getPushTitle.cgi", true, this::pushTitle);
        s.on(h, API + "getHallsWithMachine.cgi", true, this::hallsWithMachine);
        s.on(h, API + "getMachineName.cgi", true, this::machineName);
        s.on(h, API + "getAreaLocation.cgi", true, this::areaLocation);
        s.on(h, API + "getMapAreaList.cgi", true, this::mapAreaList);
        s.on(h, API + "searchMachine.cgi", true, this::searchMachine);
        s.on(h, API + "getAttentionMachine.cgi", true, this::attentionMachines);
        s.on(h, API + "getNewMachine.cgi", true, this::newMachines);
        s.on(h, API + "getNoticeLog.cgi", true, this::noticeLog);
        s.on(h, API + "getNewNoticeCount.cgi", true, this::newNoticeCount);
        s.on(h, API + "updateLastGetNoticeLogDate.cgi", true, this::resetNoticeCount);
        s.on(h, API + "hallCountUp.cgi", true, this::hallCountUp);
        s.on(h, API + "areaOkini.cgi", true, this::followArea);
        s.on(h, API + "hallOkini.cgi", true, this::followHall);
        s.on(h, API + "areaOkiniList.cgi", true, this::followedAreas);
        s.on(h, API + "okiniList.cgi", true, this::followedHalls);
        s.on(h, API + "searchArea.cgi", true, this::searchArea);
        s.on(h, API + "getNameSelectList.cgi", true, this::nameSelectList);
        String d = LocalServer.DATA_HOST;
        s.on(d, DATA + "facility.json", true, this::facilityJson);
        s.on(d, DATA + "last_update.json", true, this::lastUpdateJson);
        s.on(d, DATA + "hall_map_icon.json", true, this::hallMapIconJson);
        s.on(d, DATA + "mapdata.zip", true, this::mapZip);
    }

    private static Res ng(int status, String message) {
        return Res.json(status, Json.obj("status", "NG", "message", message));
    }

    private static Res ok(Object... more) {
        Map<String, Object> map = Json.obj("status", "OK", "message", "");
        for (int i = 0; i < more.length; i += 2) map.put((String) more[i], more[i + 1]);
        return Res.json(map);
    }

    /** The halls of a comma list of ids that exist, in the order asked. */
    private List<Hall> hallsOf(String ids) {
        List<Hall> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                Hall hall = data.halls.get(Integer.parseInt(id.trim()));
                if (hall != null && !list.contains(hall)) list.add(hall);
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return list;
    }

    // users

    private Res createUserId(Req r) {
        if (r.q("ARN").isEmpty()) return ng(400, "ARN required");
        return Res.json(Json.obj("userId", state.userForArn(r.q("ARN")).id));
    }

    private Res updateUserId(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        if (r.q("ARN").isEmpty()) return ng(400, "ARN required");
        return Res.json(Json.obj("userId", state.updateArn(user, r.q("ARN")).id));
    }

    // halls

    private Map<String, Object> pin(Hall h) {
        return Json.obj("hall_id", h.id(), "image_url", h.iconUrl(), "pin_color", h.iconColor());
    }

    private Res mapPins(Req r) {
        List<Object> pins = new ArrayList<>();
        for (Hall h : hallsOf(r.q("ids"))) if (h.iconColor() != null) pins.add(pin(h));
        return Res.json(Json.obj("result", Json.obj("body", Json.obj("pins", pins))));
    }

    private Res lastUpdates(Req r) {
        List<Object> list = new ArrayList<>();
        for (Hall h : hallsOf(r.q("ids"))) list.add(Json.obj("hall_id", h.id(), "last_update", data.lastUpdate(h)));
        return Res.json(Json.obj("list", list));
    }

    private static String adsRank(Event e) {
        if (e == null) return "";
        return switch (e.rank()) {
            case "1" -> "--basic";
            case "2" -> "--advance";
            case "3" -> "--premium";
            case "4" -> "--royal";
            default -> "--trial";
        };
    }

    private Res hallKihon(Req r) {
        Integer id = r.qInt("hid");
        Hall h = id == null ? null : data.halls.get(id);
        if (h == null) return ng(404, "hall not found");
        Event e = data.currentEvent(h.id());
        String advertising = e == null ? "" : String.join("<br>", e.title(), e.body1(), e.body2());
        Map<String, Object> kihon = Json.obj(
                "hallId", h.id(), "hallName", h.name(), "address", h.addr(), "areaName", h.area().name(),
                "access", data.access(h), "telephone", h.tel(), "openTime", h.open(),
                "pDaisu", String.valueOf(h.pDaisu()), "pRate", h.pRate(),
                "sDaisu", String.valueOf(h.sDaisu()), "sRate", h.sRate(), "course", h.course(),
                "largeImage", h.largeImage(), "listImage", h.listImage(), "logoImage", h.logoImage(),
                "lastUpdate", data.lastUpdate(h), "holiday", "年中無休", "parking", h.parking(),
                "feature", data.feature(h), "tennai", data.tennai(h), "kituen", data.kituen(h),
                "safety", data.safety(h), "facilities", data.facilities(h), "service", h.service() ? 1 : 0,
                "isDedama", h.dedama() ? 1 : 0, "orgUrl", h.orgUrl(), "bonusUrl", h.bonusUrl(),
                "isAllowFollowSetting", h.followOnly() ? 1 : 0,
                "pInfo", h.pDaisu() > 0 ? h.pDaisu() + "台（" + h.pRate().replace(",", "、") + "）" : "-",
                "sInfo", h.sDaisu() > 0 ? h.sDaisu() + "台（" + h.sRate().replace(",", "、") + "）" : "-",
                "advertising", advertising, "adsRank", adsRank(e), "multicarrier", "");
        return Res.json(Json.obj("status", "OK", "message", "", "result", kihon));
    }

    private Res textAds(Req r) {
        List<Object> list = new ArrayList<>();
        for (Hall h : hallsOf(r.q("ids"))) {
            Event e = data.currentEvent(h.id());
            if (e == null) continue;
            list.add(Json.obj("hall_id", h.id(), "last_update", data.format(data.eventStart(e)),
                    "event_cmid", e.cmid(), "event_rank", e.rank(), "event_title", e.title(),
                    "event_body1", e.body1(), "event_body2", e.body2(),
                    "event_start", data.format(data.eventStart(e)), "event_end", data.format(data.eventEnd(e))));
        }
        return Res.json(Json.obj("message", "", "list", list));
    }

    // machines

    private Machine machineOf(Req r) {
        Integer id = r.qInt("machineId");
        return id == null ? null : data.machines.get(id);
    }

    private Res hallsWithMachine(Req r) {
        Machine m = machineOf(r);
        if (m == null) {
            return Res.json(Json.obj("machineId", r.qInt("machineId") == null ? 0 : r.qInt("machineId"),
                    "machineType", "", "count", 0, "list", List.of(), "status", "NG",
                    "message", "machine not found", "machineName", ""));
        }
        List<Object> list = new ArrayList<>();
        for (Hall h : data.halls.values()) {
            for (Install i : h.machines()) {
                if (i.machineId() == m.id()) list.add(Json.obj("hall_id", h.id(), "price", i.price()));
            }
        }
        return Res.json(Json.obj("machineId", m.id(), "machineType", m.type(), "count", list.size(), "list", list,
                "status", "OK", "message", "", "machineName", r.q("name").equals("on") ? m.name() : ""));
    }

    private Res machineName(Req r) {
        Machine m = machineOf(r);
        if (m == null) return ng(404, "machine not found");
        int threads = (int) data.posts.stream().filter(p -> p.groupId() == m.groupId()).count();
        return Res.json(Json.obj("group_id", m.groupId(), "machine_name", m.name(), "status", "OK",
                "bbs_total_count", threads, "message", ""));
    }

    private Map<String, Object> machineJson(Machine m) {
        return Json.obj("id", m.id(), "type", m.type(), "name", m.name(), "spec", m.spec(), "maker", m.maker(),
                "introduced", data.introduced(m), "image_url", "/images/machine/" + m.id() + ".png");
    }

    private Res machineList(List<Machine> machines) {
        List<Object> list = new ArrayList<>();
        for (Machine m : machines) list.add(machineJson(m));
        return Res.json(Json.obj("list", list));
    }

    private Res searchMachine(Req r) {
        String word = Data.fold(r.q("keyword"));
        List<Machine> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Machine m : data.machines.values()) {
                if (Data.fold(m.name()).contains(word) || Data.fold(m.maker()).contains(word)) found.add(m);
            }
        }
        return machineList(found);
    }

    private Res attentionMachines(Req r) {
        String type = r.q("type").toUpperCase();
        List<Machine> found = new ArrayList<>();
        for (Machine m : data.machines.values()) if (m.attention() && m.type().equals(type)) found.add(m);
        return machineList(found);
    }

    private Res newMachines(Req r) {
        List<Machine> found = new ArrayList<>();
        for (Machine m : data.machines.values()) if (data.isNew(m)) found.add(m);
        found.sort(Comparator.comparingInt(Machine::introducedDaysAgo));
        return machineList(found);
    }

    // areas

    private Res areaLocation(Req r) {
        String pref = r.q("ken");
        String city = r.q("shi");
        Area area = data.area(pref, city);
        if (area != null) return Res.json(Json.obj("lat", area.lat(), "lng", area.lng()));
        // a prefecture alone: the middle of its areas
        List<Area> inPref = data.areas.stream().filter(a -> a.pref().equals(pref)).toList();
        if (city.isEmpty() && !inPref.isEmpty()) {
            return Res.json(Json.obj("lat", inPref.stream().mapToDouble(Area::lat).average().orElseThrow(),
                    "lng", inPref.stream().mapToDouble(Area::lng).average().orElseThrow()));
        }
        return ng(404, "area not found");
    }

    private List<Area> byDistance(List<Area> areas, double lat, double lng) {
        List<Area> sorted = new ArrayList<>(areas);
        sorted.sort(Comparator.comparingDouble(a -> Data.km(lat, lng, a.lat(), a.lng())));
        return sorted;
    }

    private Res mapAreaList(Req r) {
        Double lat = r.qDouble("i1");
        Double lng = r.qDouble("k1");
        if (lat == null || lng == null) return ng(400, "i1 and k1 required");
        List<Object> list = new ArrayList<>();
        for (Area a : byDistance(data.areas, lat, lng)) {
            if (Data.km(lat, lng, a.lat(), a.lng()) <= NEAR_KM && list.size() < 10) {
                list.add(Json.obj("pref", a.pref(), "city", a.city()));
            }
        }
        return Res.json(Json.obj("list", list));
    }

    private Res searchArea(Req r) {
        String text = Data.fold(r.q("text"));
        Integer pref = r.qInt("pref");
        Double lat = r.qDouble("lat");
        Double lng = r.qDouble("lng");
        List<Object> list = new ArrayList<>();
        if (!text.isEmpty()) {
            double fromLat = lat == null ? 0 : lat;
            double fromLng = lng == null ? 0 : lng;
            for (Area a : byDistance(data.areas, fromLat, fromLng)) {
                if (pref != null && pref != 0 && pref != a.prefCd()) continue;
                if (!Data.fold(a.name()).contains(text)) continue;
                double km = Math.round(Data.km(fromLat, fromLng, a.lat(), a.lng()) * 10) / 10.0;
                list.add(Json.obj("pref_cd", a.prefCd(), "city_cd", a.cityCd(), "pref_name", a.pref(),
                        "city_name", a.city(), "distance", km));
            }
        }
        return Res.json(Json.obj("areas", list));
    }

    private Res nameSelectList(Req r) {
        String name = Data.fold(r.q("name"));
        double lat = r.qDouble("i1") == null ? 0 : r.qDouble("i1");
        double lng = r.qDouble("k1") == null ? 0 : r.qDouble("k1");
        List<Map<String, Object>> result = new ArrayList<>();
        if (!name.isEmpty()) {
            List<Station> stations = new ArrayList<>(data.stations);
            stations.sort(Comparator.comparingDouble(s -> Data.km(lat, lng, s.lat(), s.lng())));
            for (Station s : stations) {
                if (Data.fold(s.name()).contains(name)) {
                    result.add(Json.obj("name", s.name(), "type", "station", "lat", s.lat(), "lng", s.lng(),
                            "hid", 0, "pref", s.pref()));
                }
            }
            if (r.q("city").equals("on")) {
                for (Area a : byDistance(data.areas, lat, lng)) {
                    if (Data.fold(a.name()).contains(name)) {
                        result.add(Json.obj("name", a.city(), "type", "area", "lat", a.lat(), "lng", a.lng(),
                                "hid", 0, "pref", a.pref()));
                    }
                }
            }
            List<Hall> halls = new ArrayList<>(data.halls.values());
            halls.sort(Comparator.comparingDouble(h -> Data.km(lat, lng, h.lat(), h.lng())));
            for (Hall h : halls) {
                if (Data.fold(h.name()).contains(name)) {
                    result.add(Json.obj("name", h.name(), "type", "hall", "lat", h.lat(), "lng", h.lng(),
                            "hid", h.id(), "pref", h.area().name()));
                }
            }
        }
        return Res.json(Json.obj("count", result.size(), "result", result));
    }

    // follows

    private Res followArea(Req r) {
        State.User user = state.user(r.q("uid"));
        if (user == null) return ng(400, "bad uid");
        if (data.area(r.q("ken"), r.q("shi")) == null) return ng(404, "area not found");
        boolean follow = r.q("act").equals("1");
        if (!state.followArea(user, r.q("ken"), r.q("shi"), follow)) {
            return ng(400, "no more than " + State.MAX_FOLLOW_AREAS + " areas");
        }
        return ok("count", state.followedAreas(user).size());
    }

    private Res followHall(Req r) {
        State.User user = state.user(r.q("uid"));
        if (user == null) return ng(400, "bad uid");
        Integer id = r.qInt("hid");
        if (id == null || !data.halls.containsKey(id)) return ng(404, "hall not found");
        state.followHall(user, id, r.q("act").equals("1"), data.now);
        return ok("count", state.followedHalls(user).size());
    }

    private Res followedAreas(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        List<Object> list = new ArrayList<>();
        for (String[] a : state.followedAreas(user)) list.add(Json.obj("pref", a[0], "city", a[1]));
        return Res.json(Json.obj("list", list));
    }

    private Res followedHalls(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        List<Integer> ids = state.followedHalls(user);
        return Res.json(Json.obj("count", ids.size(), "list", new ArrayList<Object>(ids)));
    }

    private Res hallCountUp(Req r) {
        Integer id = r.qInt("hid");
        if (id == null || !data.halls.containsKey(id)) return ng(404, "hall not found");
        if (r.q("kind").isEmpty()) return ng(400, "kind required");
        return ok("count", state.countAccess(id, r.q("kind")));
    }

    // notices

    /** The notices the user gets: their followed halls' mail, their followed areas', and those to everyone; newest first. */
    List<Notice> noticesFor(State.User user) {
        List<Integer> halls = state.followedHalls(user);
        List<String> areas = new ArrayList<>();
        for (String[] a : state.followedAreas(user)) areas.add(a[0] + "/" + a[1]);
        List<Notice> list = new ArrayList<>();
        for (Notice n : data.notices) {
            boolean mine = switch (n.type()) {
                case "MAIL" -> halls.contains(Integer.parseInt(n.target()));
                case "AREA" -> areas.contains(n.target());
                default -> true;
            };
            if (mine) list.add(n);
        }
        list.sort(Comparator.comparing(Notice::sent).reversed());
        return list;
    }

    /** An area notice's body: the JSON text the app parses as NoticeMessageAreaBody. */
    String areaBody(Notice n) {
        LocalDateTime until = n.sent().plusDays(7);
        return Json.write(Json.obj("ver1", Json.obj("imageCount", "1",
                "images", List.of(Data.IMAGE_HOST + "img/notice/" + n.id() + ".png"), "title", n.title(),
                "date", until.toLocalDate().toString().replace("-", "."), "message", n.body())));
    }

    private Map<String, Object> noticeJson(Notice n) {
        boolean mail = n.type().equals("MAIL");
        Hall hall = mail ? data.halls.get(Integer.parseInt(n.target())) : null;
        String place = mail ? hall.area().name() : n.type().equals("AREA") ? n.target().replace("/", "") : "";
        return Json.obj("body", n.type().equals("AREA") ? areaBody(n) : n.body(), "hallID", mail ? hall.id() : 0,
                "date", data.format(n.sent()), "place", place, "msgID", n.id(), "type", n.type(),
                "title", n.title());
    }

    private Res noticeLog(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        List<Object> list = new ArrayList<>();
        for (Notice n : noticesFor(user)) list.add(noticeJson(n));
        LocalDateTime last = state.lastNoticeFetch(user);
        return Res.json(Json.obj("count", list.size(), "lastDate", last == null ? "" : data.format(last),
                "notice", list));
    }

    private Res newNoticeCount(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        LocalDateTime last = state.lastNoticeFetch(user);
        long count = noticesFor(user).stream().filter(n -> last == null || n.sent().isAfter(last)).count();
        return Res.json(Json.obj("count", (int) count));
    }

    private Res resetNoticeCount(Req r) {
        State.User user = state.user(r.q("userID"));
        if (user == null) return ng(400, "bad userID");
        state.setLastNoticeFetch(user, LocalDateTime.now(Data.TOKYO));
        return ok();
    }

    private Res pushTitle(Req r) {
        for (Notice n : data.notices) {
            if (String.valueOf(n.id()).equals(r.q("messageID"))) {
                return Res.json(Json.obj("hallId", n.type().equals("MAIL") ? Integer.parseInt(n.target()) : 0,
                        "title", n.title(), "date", data.format(n.sent()), "type", n.type()));
            }
        }
        return ng(404, "message not found");
    }

    // data files

    private Res facilityJson(Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Facility f : data.facilities) {
            list.add(Json.obj("id", String.valueOf(f.id()), "name", f.name(), "alias", f.alias()));
        }
        return Res.json(Json.obj("facilities", list));
    }

    private Res lastUpdateJson(Req r) {
        return Res.json(Json.obj("created", data.created, "dataUrl", MAP_ZIP_URL,
                "title", "ホールデータ（" + data.halls.size() + "店舗）",
                "version", data.created.substring(0, 4) + "." + data.created.substring(4, 6) + "."
                        + data.created.substring(6, 8)));
    }

    private Res hallMapIconJson(Req r) {
        List<Object> icons = new ArrayList<>();
        for (Hall h : data.halls.values()) if (h.iconColor() != null) icons.add(pin(h));
        return Res.json(Json.obj("hall_map_icon", icons));
    }

    /** mapdata.json in the shape of the app's HallList / HallData. */
    String mapDataJson() {
        List<Object> list = new ArrayList<>();
        for (Hall h : data.halls.values()) {
            list.add(Json.obj("id", h.id(), "name", h.name(), "address", h.address(), "latitude", h.lat(),
                    "longitude", h.lng(), "color", h.color(), "weight", h.weight(), "open_time", h.open(),
                    "p_daisu", String.valueOf(h.pDaisu()), "p_rate", h.pRate(),
                    "s_daisu", String.valueOf(h.sDaisu()), "s_rate", h.sRate(), "course", h.course(),
                    "dir", h.dir(), "file", h.file(), "large_image", h.largeImage(), "list_image", h.listImage(),
                    "logo_image", h.logoImage(), "area_name", h.area().name(), "access", data.access(h),
                    "last_update", data.lastUpdate(h), "telephone", h.tel(), "holiday", "年中無休",
                    "parking", h.parking(), "feature", data.feature(h), "tennai", data.tennai(h),
                    "kituen", data.kituen(h), "safety", data.safety(h), "facilities", data.facilities(h),
                    "org_url", h.orgUrl(), "is_dedama", h.dedama() ? 1 : 0, "is_service", h.service() ? 1 : 0,
                    "is_mail", h.mail() ? 1 : 0, "valid_when_follow", h.followOnly() ? 1 : 0,
                    "bonus_url", h.bonusUrl()));
        }
        return Json.write(Json.obj("count", list.size(), "list", list));
    }

    /** The password-protected zip holding mapdata.json, built now. */
    private Res mapZip(Req r) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, ZIP_PASSWORD.toCharArray())) {
            ZipParameters parameters = new ZipParameters();
            parameters.setFileNameInZip("mapdata.json");
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            zip.putNextEntry(parameters);
            zip.write(mapDataJson().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Res(200, "application/zip", bytes.toByteArray());
    }
}
