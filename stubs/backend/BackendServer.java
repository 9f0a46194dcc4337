/*
 * Stands in for the app's REST backend (the server that app_base_url names): a small working
 * replacement, used for running and testing the app here. JDK HttpServer plus Gson; the state
 * lives in memory and is seeded on every start from seed.json and the school documents next to
 * this file (read from stubs/backend under the working directory, or from the directory named by
 * -Dbackend.dir, or else from the classpath resources backend/*).
 * Run: BackendServer.main([port]) (default 8089); in-process: start(port) ... stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String AVATAR = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPo2vIDK2IYWhIALoGNgUkdYdcAAAAASUVORK5CYII=";

    static class Room { String room_id, class_name, division; }
    static class School { String school_id, school_name; List<Room> rooms = new ArrayList<>(); }
    static class Cat { String id, name; }
    static class Teacher { String unique_id, name, school_id, room_id, image; }
    static class Student {
        Integer student_id;
        String name, school_id, room_id, gender, address, image, parent_unique_id, checkin = "N", nap = "N";
        List<String> parents = new ArrayList<>(), contacts = new ArrayList<>();
    }
    static class Doc { String id, school_id, name, file, created_at; }
    static class Event { String id, title, description, date, start, end, room_id, category_id, created_by; }
    static class Seed {
        List<School> schools = new ArrayList<>();
        List<Cat> event_categories = new ArrayList<>(), activity_categories = new ArrayList<>(), parent_messages = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Doc> documents = new ArrayList<>();
        List<Event> events = new ArrayList<>();
    }
    static class Entry { String id, type, title, by, category = "", checkin, start, image; int student; LocalDateTime at; }
    static class Note { String id, owner, type, text, checkin, start, external; Integer student; LocalDateTime at; boolean read; }
    static class Msg { String id, template, text, teacher; int student; LocalDateTime at; boolean read; }

    final Seed seed;
    final Map<String, Teacher> teachers = new HashMap<>();
    final Map<Integer, Student> students = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Push device token sent at each user's latest login (device_token), by unique id. */
    public final Map<String, String> deviceTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    int seq = 100;
    HttpServer http;
    ExecutorService pool;
    String base;

    BackendServer() throws IOException {
        seed = GSON.fromJson(new String(read("seed.json"), StandardCharsets.UTF_8), Seed.class);
        for (Teacher t : seed.teachers) teachers.put(t.unique_id, t);
        for (Student s : seed.students) students.put(s.student_id, s);
        for (Doc d : seed.documents) files.put(d.file, read(d.file));
        files.put("avatar.png", Base64.getDecoder().decode(AVATAR));
    }

    static byte[] read(String name) throws IOException {
        Path p = Paths.get(System.getProperty("backend.dir", "stubs/backend"), name);
        if (Files.exists(p)) return Files.readAllBytes(p);
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) throw new FileNotFoundException(p.toAbsolutePath().toString());
            return in.readAllBytes();
        }
    }

    /** Starts a freshly seeded server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        b.http.setExecutor(b.pool);
        b.http.createContext("/", b::handle);
        b.http.start();
        b.base = "http://127.0.0.1:" + b.http.getAddress().getPort();
        return b;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend listening on " + b.base);
        Thread.currentThread().join();
    }

    void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            int code = 200;
            byte[] out;
            if (path.startsWith("/files/")) {
                synchronized (this) { out = files.get(path.substring(7)); }
                if (out == null) { code = 404; out = new byte[0]; }
                type = mime(path);
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> f = new HashMap<>();
                Map<String, byte[]> up = new HashMap<>();
                if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, f, up);
                else form(new String(body, StandardCharsets.UTF_8), f);
                Object r;
                synchronized (this) {
                    try { r = route(path, f, up); } catch (RuntimeException e) { r = fail("Bad request: " + e); }
                }
                if (r == null) { code = 404; r = fail("Unknown path " + path); }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } catch (IOException | RuntimeException e) {
            System.err.println("backend: " + e);
        } finally {
            ex.close();
        }
    }

    static String mime(String n) {
        n = n.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
    }

    static void form(String body, Map<String, String> f) {
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            f.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Text parts go to f; a file part puts its bytes in up and its file name in f. */
    static void multipart(byte[] body, String ct, Map<String, String> f, Map<String, byte[]> up) {
        String b = "--" + attr(ct, "boundary"), s = new String(body, StandardCharsets.ISO_8859_1);
        int i = s.indexOf(b);
        while (i >= 0 && !s.startsWith("--", i + b.length())) {
            int next = s.indexOf("\r\n" + b, i + b.length());
            if (next < 0) break;
            String part = s.substring(i + b.length() + 2, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
                byte[] data = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) up.put(name, data);
                if (name != null) f.put(name, file != null ? file : new String(data, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(head);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> reply(int status, String message, Object... kv) {
        Map<String, Object> m = map("status", status, "message", message);
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> ok(String message, Object... kv) { return reply(1, message, kv); }
    static Map<String, Object> fail(String message) { return reply(0, message); }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static String trim(String s) { return s == null ? null : s.trim(); }
    static LocalDateTime now() { return LocalDateTime.now().withNano(0); }
    String id() { return String.valueOf(++seq); }
    String url(String file) { return file == null ? null : base + "/files/" + file; }
    static String roomName(Room r) { return r.class_name + " " + r.division; }

    static Cat cat(List<Cat> l, String id) {
        for (Cat c : l) if (c.id.equals(id)) return c;
        return null;
    }

    School school(String id) {
        for (School s : seed.schools) if (s.school_id.equals(id)) return s;
        return null;
    }

    Room room(String id) {
        for (School s : seed.schools) for (Room r : s.rooms) if (r.room_id.equals(id)) return r;
        return null;
    }

    Student byParent(String uid) {
        for (Student s : students.values()) if (s.parent_unique_id.equals(uid)) return s;
        return null;
    }

    String login(String uid, String deviceToken) {
        if (deviceToken != null) deviceTokens.put(uid, deviceToken);
        String k = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uid, k);
        return k;
    }

    boolean session(String uid, String key) {
        String k = sessions.get(uid);
        return k != null && k.equals(key);
    }

    Teacher teacher(Map<String, String> f) {
        String u = f.get("unique_id");
        return teachers.containsKey(u) && session(u, f.get("auth_key")) ? teachers.get(u) : null;
    }

    /** checkinstatus, mesagelist and mesageread may carry the unique id or auth key in either field. */
    Teacher anyTeacher(Map<String, String> f) {
        List<String> v = Arrays.asList(f.get("auth_key"), f.get("unique_id"));
        for (Map.Entry<String, String> e : sessions.entrySet())
            if (teachers.containsKey(e.getKey()) && (v.contains(e.getKey()) || v.contains(e.getValue()))) return teachers.get(e.getKey());
        return null;
    }

    Student parent(Map<String, String> f) {
        String u = f.get("unique_id");
        Student s = byParent(u);
        return s != null && session(u, f.get("auth_key")) ? s : null;
    }

    Student parentByKey(String key) {
        for (Map.Entry<String, String> e : sessions.entrySet())
            if (e.getValue().equals(key) && byParent(e.getKey()) != null) return byParent(e.getKey());
        return null;
    }

    Student mine(Teacher t, String id) {
        Student s = id == null ? null : students.get(Integer.valueOf(id.trim()));
        return s != null && s.room_id.equals(t.room_id) ? s : null;
    }

    List<Student> pick(Teacher t, String csv) {
        List<Student> l = new ArrayList<>();
        for (String id : csv == null ? new String[0] : csv.split(",")) {
            Student s = mine(t, id);
            if (s == null) return null;
            l.add(s);
        }
        return l.isEmpty() ? null : l;
    }

    /** Scheduled posts ("Y") take the picked "dd-MM-yyyy H:m:00" time; null if it does not parse. */
    static LocalDateTime when(Map<String, String> f, String prefix) {
        if (!"Y".equalsIgnoreCase(f.get(prefix + "[is_schedule]"))) return now();
        try {
            return LocalDateTime.parse(f.get(prefix + "[schedule_date]").trim(), DateTimeFormatter.ofPattern("d-M-yyyy H:m[:s]"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    Entry entry(Teacher t, Student s, String type, String title, LocalDateTime at) {
        Entry e = new Entry();
        e.id = id(); e.student = s.student_id; e.type = type; e.title = title; e.by = t.name; e.at = at;
        entries.add(e);
        return e;
    }

    Note note(String owner, String type, String text, LocalDateTime at, Student s) {
        Note n = new Note();
        n.id = id(); n.owner = owner; n.type = type; n.text = text; n.at = at; n.student = s.student_id;
        notes.add(n);
        return n;
    }

    void notifyParents(Entry e, String text) {
        Note n = note("S" + e.student, e.type, text, e.at, students.get(e.student));
        n.checkin = e.checkin; n.start = e.start; n.external = e.id;
    }

    /** Newest first, leaving out items scheduled for later. */
    static <T> List<Object> newest(List<T> all, Predicate<T> p, Function<T, LocalDateTime> at, Function<T, Object> fmt) {
        List<T> l = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (int i = all.size() - 1; i >= 0; i--)
            if (p.test(all.get(i)) && !at.apply(all.get(i)).isAfter(now)) l.add(all.get(i));
        l.sort(Comparator.comparing(at).reversed());
        List<Object> out = new ArrayList<>();
        for (T x : l) out.add(fmt.apply(x));
        return out;
    }

    Map<String, Object> studentMap(Student s) {
        return map("student_id", s.student_id, "student_name", s.name, "profile_image", url(s.image), "is_checkin", s.checkin, "is_nap_start", s.nap);
    }

    Object entryMap(Entry e) {
        return map("activity_type", e.type, "title", e.title, "created_by", e.by, "created_at", TS.format(e.at), "activity_category", e.category,
                "is_checkin", e.checkin, "is_start", e.start, "image_url", url(e.image), "external_id", e.id);
    }

    Object noteMap(Note n) {
        Student s = students.get(n.student);
        return map("notification_id", n.id, "message", n.text, "is_read", n.read ? "Y" : "N", "notification_type", n.type, "created_at", TS.format(n.at),
                "is_checkin", n.checkin, "is_start", n.start, "external_id", n.external, "student_name", s.name, "student_profile_image", url(s.image));
    }

    Object msgMap(Msg m) {
        Student s = students.get(m.student);
        return map("message_id", m.id, "gmessage_id", m.template, "message_name", m.text, "student_name", s.name, "created_at", TS.format(m.at),
                "profile_image", url(s.image), "is_read", m.read ? "Y" : "N");
    }

    List<Object> events(Predicate<Event> p) {
        List<Event> l = new ArrayList<>();
        for (Event e : seed.events) if (p.test(e)) l.add(e);
        l.sort(Comparator.comparing((Event e) -> e.date + " " + e.start));
        List<Object> out = new ArrayList<>();
        for (Event e : l) {
            Cat c = cat(seed.event_categories, e.category_id);
            out.add(map("event_id", e.id, "event_title", e.title, "event_description", e.description, "event_date", e.date, "start_time", e.start,
                    "end_time", e.end, "event_category", c == null ? "" : c.name, "event_category_id", e.category_id, "room_id", e.room_id));
        }
        return out;
    }

    List<Object> notesOf(String owner) {
        return newest(notes, n -> n.owner.equals(owner), n -> n.at, this::noteMap);
    }

    Object unreadNotes(String owner) {
        int c = 0;
        for (Note n : notes) if (n.owner.equals(owner) && !n.read && !n.at.isAfter(LocalDateTime.now())) c++;
        return ok("", "count", c);
    }

    Object readNote(String owner, String id) {
        for (Note n : notes) if (n.owner.equals(owner) && n.id.equals(id)) { n.read = true; return ok("Notification read"); }
        return fail("Unknown notification");
    }

    String save(Map<String, String> f, Map<String, byte[]> up) {
        String name = "img" + id() + (String.valueOf(f.get("image")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        files.put(name, up.get("image"));
        return name;
    }

    Object route(String p, Map<String, String> f, Map<String, byte[]> up) {
        if (p.startsWith("/auth/")) return auth(p, f);
        if (p.startsWith("/teacher/")) {
            Teacher t = p.equals("/teacher/checkinstatus") || p.startsWith("/teacher/mesage") ? anyTeacher(f) : teacher(f);
            return t == null ? fail("Invalid auth_key or unique_id") : teacherApi(p, t, f, up);
        }
        if (p.startsWith("/student/")) {
            Student s = p.equals("/student/message") ? parentByKey(f.get("auth_key")) : parent(f);
            return s == null ? fail("Invalid auth_key or unique_id") : parentApi(p, s, f, up);
        }
        return null;
    }

    Object auth(String p, Map<String, String> f) {
        String uid = f.get("unique_id");
        switch (p) {
            case "/auth/teacherlogin": {
                Teacher t = teachers.get(uid);
                if (t == null) return fail("Teacher Id Is Invalid");
                Room r = room(t.room_id);
                return ok("Login successful", "data", map("auth_key", login(uid, f.get("device_token")), "unique_id", uid, "teacher_name", t.name,
                        "profile_image", url(t.image), "class", r.class_name, "division", r.division));
            }
            case "/auth/parentlogin": {
                Student s = byParent(uid);
                if (s == null) return fail("Parent Id Is Invalid");
                Room r = room(s.room_id);
                return ok("Login successful", "data", map("auth_key", login(uid, f.get("device_token")), "unique_id", uid, "student_name", s.name,
                        "profile_image", url(s.image), "class", r.class_name, "division", r.division));
            }
            case "/auth/teacherlogout":
            case "/auth/studentlogout":
                if (p.contains("teacher") ? !teachers.containsKey(uid) : byParent(uid) == null) return fail("Unknown unique_id");
                sessions.remove(uid);
                return ok("Logged out");
            case "/auth/allschool": {
                List<Object> l = new ArrayList<>();
                for (School s : seed.schools) l.add(map("school_id", s.school_id, "school_name", s.school_name));
                return ok("", "data", l);
            }
            case "/auth/signup": {
                School sc = school(f.get("Student[school_id]"));
                String name = trim(f.get("Student[student_name]"));
                if (sc == null || sc.rooms.isEmpty()) return fail("Unknown school");
                if (blank(name) || blank(f.get("Student[parents_name][0]"))) return fail("Student name and parent name are required");
                Student s = new Student();
                s.student_id = 1;
                for (int id : students.keySet()) s.student_id = Math.max(s.student_id, id + 1);
                s.name = name; s.school_id = sc.school_id; s.room_id = sc.rooms.get(0).room_id; s.image = "avatar.png";
                for (int i = 0; i < 2; i++) {
                    String n = trim(f.get("Student[parents_name][" + i + "]")), c = trim(f.get("Student[contact_no][" + i + "]"));
                    if (!blank(n)) s.parents.add(n);
                    if (!blank(c)) s.contacts.add(c);
                }
                int n = 2000 + s.student_id;
                while (teachers.containsKey("P" + n) || byParent("P" + n) != null) n++;
                s.parent_unique_id = "P" + n;
                students.put(s.student_id, s);
                return ok("Sign up successful. Your parent unique id is " + s.parent_unique_id, "data",
                        map("unique_id", s.parent_unique_id, "student_name", s.name));
            }
        }
        return null;
    }

    Object teacherApi(String p, Teacher t, Map<String, String> f, Map<String, byte[]> up) {
        switch (p) {
            case "/teacher/student": {
                List<Object> l = new ArrayList<>();
                for (Student s : students.values()) if (s.room_id.equals(t.room_id)) l.add(studentMap(s));
                return ok("", "data", l);
            }
            case "/teacher/checkinstatus": {
                Student s = mine(t, f.get("student_id"));
                if (s == null) return fail("Unknown student");
                s.checkin = "Y".equals(s.checkin) ? "N" : "Y";
                String text = s.name + ("Y".equals(s.checkin) ? " checked in" : " checked out");
                Entry e = entry(t, s, "checkin", "", now());
                e.checkin = s.checkin;
                notifyParents(e, text);
                return ok(text);
            }
            case "/teacher/allroom": {
                List<Object> l = new ArrayList<>();
                for (Room r : school(t.school_id).rooms) l.add(map("room_id", r.room_id, "room_name", roomName(r)));
                return ok("", "data", l);
            }
            case "/teacher/calenderevents":
                return ok("", "data", events(e -> t.room_id.equals(e.room_id) || t.unique_id.equals(e.created_by)));
            case "/teacher/addevent": {
                Event e = new Event();
                e.title = trim(f.get("CalenderEvent[event_title]"));
                e.description = f.get("CalenderEvent[event_description]");
                e.room_id = f.get("CalenderEvent[room_id]");
                e.category_id = f.get("CalenderEvent[ecategory_id]");
                if (blank(e.title) || room(e.room_id) == null || cat(seed.event_categories, e.category_id) == null)
                    return fail("Title, room and category are required");
                try {
                    e.date = LocalDate.parse(f.get("CalenderEvent[event_date]").trim(), DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
                    e.start = hm(f.get("CalenderEvent[start_time]"));
                    e.end = f.get("CalenderEvent[end_time]") == null ? null : hm(f.get("CalenderEvent[end_time]"));
                } catch (RuntimeException x) {
                    return fail("Invalid date or time");
                }
                e.id = id(); e.created_by = t.unique_id;
                seed.events.add(e);
                return ok("Event added");
            }
            case "/teacher/eventcategory": {
                List<Object> l = new ArrayList<>();
                for (Cat c : seed.event_categories) l.add(map("event_category_id", c.id, "category_name", c.name));
                return ok("", "data", l);
            }
            case "/teacher/studentdetail": {
                Student s = mine(t, f.get("student_id"));
                if (s == null) return fail("Unknown student");
                Room r = room(s.room_id);
                return ok("", "data", map("school_name", school(s.school_id).school_name, "student_name", s.name, "profile_image", url(s.image),
                        "address", s.address, "room", roomName(r), "unique_id", s.parent_unique_id, "parent_0", String.join(", ", s.parents),
                        "contact_0", String.join(", ", s.contacts), "class_name", r.class_name, "division_name", r.division, "gender", s.gender));
            }
            case "/teacher/activitycategory": {
                List<Object> l = new ArrayList<>();
                for (Cat c : seed.activity_categories) l.add(map("activity_id", c.id, "activity_name", c.name));
                return ok("", "data", l);
            }
            case "/teacher/createactivity": return create(t, f, up, "StudentActivity", "activity", "[description]", "%s had a new activity");
            case "/teacher/createnote": return create(t, f, up, "StudentNote", "notes", "[comment]", "New note about %s from %s");
            case "/teacher/createkudos": return create(t, f, up, "StudentKudos", "kudos", "[comment]", "%s received kudos from %s");
            case "/teacher/createimagepost": return create(t, f, up, "StudentImagePost", "image_post", "[comment]", "New photo of %s from %s");
            case "/teacher/studentactivity": {
                Student s = mine(t, f.get("student_id"));
                if (s == null) return fail("Unknown student");
                return ok("", "data", newest(entries, e -> e.student == s.student_id, e -> e.at, this::entryMap));
            }
            case "/teacher/createnap": {
                List<Student> l = pick(t, f.get("student_ids"));
                if (l == null) return fail("Select students of your class");
                String y = "Y".equalsIgnoreCase(f.get("StudentNap[is_nap_start]")) ? "Y" : "N";
                String c = f.get("StudentNap[comment]");
                for (Student s : l) {
                    s.nap = y;
                    Entry e = entry(t, s, "nape", c == null ? "" : c.trim(), now());
                    e.start = y;
                    notifyParents(e, s.name + (y.equals("Y") ? " started a nap" : " woke up from a nap"));
                }
                return ok(y.equals("Y") ? "Nap started" : "Nap ended");
            }
            case "/teacher/notification": return ok("", "data", notesOf(t.unique_id));
            case "/teacher/notificationread": return readNote(t.unique_id, f.get("notification_id"));
            case "/teacher/notificationcount": return unreadNotes(t.unique_id);
            case "/teacher/mesagelist": return ok("", "data", newest(msgs, m -> m.teacher.equals(t.unique_id), m -> m.at, this::msgMap));
            case "/teacher/mesageread":
                for (Msg m : msgs) {
                    if (!m.teacher.equals(t.unique_id) || !m.id.equals(f.get("message_id"))) continue;
                    if (!m.read) {
                        m.read = true;
                        Entry e = entry(t, students.get(m.student), "message", m.text, now());
                        notifyParents(e, t.name + " read your message");
                    }
                    return ok("Message read");
                }
                return fail("Unknown message");
            case "/teacher/messagecount": {
                int n = 0;
                for (Msg m : msgs) if (m.teacher.equals(t.unique_id) && !m.read) n++;
                return ok("", "count", n);
            }
            case "/teacher/changeimage":
                if (!up.containsKey("image")) return fail("Image not updated");
                t.image = save(f, up);
                return ok("Profile picture updated.", "profile_image", url(t.image));
        }
        return null;
    }

    static String hm(String s) {
        return LocalTime.parse(s.trim(), DateTimeFormatter.ofPattern("H:m")).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    Object create(Teacher t, Map<String, String> f, Map<String, byte[]> up, String prefix, String type, String field, String text) {
        List<Student> l = pick(t, f.get("student_ids"));
        LocalDateTime at = when(f, prefix);
        String title = trim(f.get(prefix + field)), cats = "", img = null;
        if (l == null) return fail("Select students of your class");
        if (at == null) return fail("Invalid schedule date");
        if (type.equals("activity")) {
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(f.get("activity_ids")).split(",")) {
                Cat c = cat(seed.activity_categories, id.trim());
                if (c != null) names.add(c.name);
            }
            cats = String.join(",", names);
        } else if (type.equals("image_post")) {
            if (!up.containsKey("image")) return fail("Image is required");
            img = save(f, up);
        } else if (blank(title)) {
            return fail("Comment is required");
        }
        for (Student s : l) {
            Entry e = entry(t, s, type, title == null ? "" : title, at);
            e.category = cats;
            e.image = img;
            notifyParents(e, String.format(text, s.name, t.name));
        }
        return ok("Posted for " + l.size() + (l.size() == 1 ? " student" : " students"));
    }

    Object parentApi(String p, Student s, Map<String, String> f, Map<String, byte[]> up) {
        String owner = "S" + s.student_id;
        switch (p) {
            case "/student/calenderevents": return ok("", "data", events(e -> s.room_id.equals(e.room_id)));
            case "/student/notification": return ok("", "data", notesOf(owner));
            case "/student/notificationread": return readNote(owner, f.get("notification_id"));
            case "/student/notificationcount": return unreadNotes(owner);
            case "/student/activitytimeline": return ok("", "data", newest(entries, e -> e.student == s.student_id, e -> e.at, this::entryMap));
            case "/student/schooldocument": {
                List<Object> l = new ArrayList<>();
                for (Doc d : seed.documents)
                    if (d.school_id.equals(s.school_id)) l.add(map("document_id", d.id, "document_name", d.name, "created_at", d.created_at, "file_path", url(d.file)));
                return ok("", "data", l);
            }
            case "/student/message": {
                List<Object> l = new ArrayList<>();
                for (Cat c : seed.parent_messages) l.add(map("message_id", c.id, "gmessage_id", c.id, "message_name", c.name));
                return ok("", "data", l);
            }
            case "/student/sendmessage": {
                Cat c = cat(seed.parent_messages, f.get("message_id"));
                Teacher t = null;
                for (Teacher x : teachers.values()) if (x.room_id.equals(s.room_id)) t = x;
                if (c == null || t == null) return fail(c == null ? "Unknown message" : "No teacher for this class");
                Msg m = new Msg();
                m.id = id(); m.template = c.id; m.text = c.name; m.teacher = t.unique_id; m.student = s.student_id; m.at = now();
                msgs.add(m);
                note(t.unique_id, "message", c.name, m.at, s).external = m.id;
                return ok("Message sent");
            }
            case "/student/changeimage":
                if (!up.containsKey("image")) return fail("Image not updated");
                s.image = save(f, up);
                return ok("Profile picture updated.", "profile_image", url(s.image));
        }
        return null;
    }
}
