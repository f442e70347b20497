// Part of the local replacement server (see LocalServer): what requests change, kept in memory
// while the server runs: user ids per endpoint ARN, each user's followed halls and areas and the
// time of their last notice-log fetch, and the access counts per hall and kind.
package localserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final int MAX_FOLLOW_AREAS = 25;

    static final class User {
        final String id;
        String arn;
        final Map<Integer, LocalDateTime> halls = new LinkedHashMap<>();
        /** "pref\tcity", in the order they were followed. */
        final Set<String> areas = new LinkedHashSet<>();
        LocalDateTime lastNoticeFetch;

        User(String id) {
            this.id = id;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> userByArn = new HashMap<>();
    private final Map<String, Integer> accessCounts = new HashMap<>();
    private int nextId = 100001;

    /** The user registered for the ARN, made on first sight. */
    synchronized User userForArn(String arn) {
        String id = userByArn.get(arn);
        if (id == null) {
            while (users.containsKey(String.valueOf(nextId))) nextId++;
            id = String.valueOf(nextId++);
            User user = new User(id);
            user.arn = arn;
            users.put(id, user);
            userByArn.put(arn, id);
        }
        return users.get(id);
    }

    /** The user with that id; an id the app already holds (digits only) is taken on. Null for anything else. */
    synchronized User user(String id) {
        if (id == null || !id.matches("[0-9]{1,18}")) return null;
        return users.computeIfAbsent(id, User::new);
    }

    synchronized User updateArn(User user, String arn) {
        if (user.arn != null) userByArn.remove(user.arn);
        user.arn = arn;
        userByArn.put(arn, user.id);
        return user;
    }

    synchronized void followHall(User user, int hallId, boolean follow, LocalDateTime now) {
        if (follow) user.halls.putIfAbsent(hallId, now);
        else user.halls.remove(hallId);
    }

    synchronized List<Integer> followedHalls(User user) {
        return new ArrayList<>(user.halls.keySet());
    }

    /** False when following would pass the limit. */
    synchronized boolean followArea(User user, String pref, String city, boolean follow) {
        String key = pref + "\t" + city;
        if (!follow) {
            user.areas.remove(key);
            return true;
        }
        if (!user.areas.contains(key) && user.areas.size() >= MAX_FOLLOW_AREAS) return false;
        user.areas.add(key);
        return true;
    }

    synchronized List<String[]> followedAreas(User user) {
        List<String[]> list = new ArrayList<>();
        for (String key : user.areas) list.add(key.split("\t", 2));
        return list;
    }

    synchronized LocalDateTime lastNoticeFetch(User user) {
        return user.lastNoticeFetch;
    }

    synchronized void setLastNoticeFetch(User user, LocalDateTime time) {
        user.lastNoticeFetch = time;
    }

    synchronized int countAccess(int hallId, String kind) {
        return accessCounts.merge(hallId + "/" + kind, 1, Integer::sum);
    }

    synchronized int accessCount(int hallId, String kind) {
        return accessCounts.getOrDefault(hallId + "/" + kind, 0);
    }
}
