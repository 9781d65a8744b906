// Stand-in for the product's backend (the TeamSpace LT server that the app reaches through
// ApiClient and ApiClientAdmin). A small JDK HttpServer + Gson that serves every call of
// com.selvoza.teamspaceLT.rest.ApiInterface from the seed data in /backend/seed.json, computing each
// answer from that data and the request; release, reject, delete and save change it in memory.
// Admin calls are served under /admin/ (and /), tenant calls under /.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs a JDK HttpServer on the loopback address that answers the app's REST calls with JSON built
 * from in-memory seed data. Every request goes through the synchronized handle, so calls are
 * served one at a time: it strips an "/admin" prefix, parses the query string and JSON body, and
 * lets route pick the method. An unknown path gives 404 and a RuntimeException gives 500, both
 * with Success false. UserValidate and PinValidate need no token; a right PIN stores a new UUID
 * token in sessions. Every other call must carry that token in the query or in the body's Token
 * field; without a known one, tenant calls answer ErrorCode 1 and other paths 404. ApproveReject,
 * DeleteBpmObject and SaveBpmObject change the seed objects in place, so later list and menu calls
 * see those changes until the server stops.
 */
public class BackendServer {
    private static final List<String> STATUSES = Arrays.asList("Open", "Released", "Rejected");
    private static final List<String> TENANT_CALLS = Arrays.asList("/OBSStructure", "/MenuList", "/ProjectList", "/BpmObjectDownload",
            "/IsObjectCreator", "/BpmObjectList", "/ContextMenu", "/DynamicFilterList", "/ApproveReject", "/DeleteBpmObject",
            "/CreateEditBpm", "/SaveBpmObject");

    private final HttpServer server;
    private final Seed data = Seed.load();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Gson gson = new Gson();

    /** A signed-in user at one customer (created by a right PIN). */
    private static class Session {
        Seed.User user;
        Seed.Access access;
        Seed.Customer customer;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer s = start(port);
        System.out.println("TeamSpace LT backend stand-in: http://127.0.0.1:" + s.port() + "/ (admin: http://127.0.0.1:" + s.port() + "/admin/)");
    }

    /** Starts on port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/admin/")) path = path.substring("/admin".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            JsonObject json = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            Object result = route(path, q, json);
            if (result == null) {
                status = 404;
                result = map("Success", false, "Message", "Unknown call " + path);
            }
            answer = gson.toJson(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = gson.toJson(map("Success", false, "Message", "Server error: " + e));
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "/UserValidate": return userValidate(q);
            case "/PinValidate": return pinValidate(q);
        }
        String token = q.containsKey("token") ? q.get("token") : str(body, "Token");
        Session s = token == null ? null : sessions.get(token.trim());
        if (s == null) {
            return TENANT_CALLS.contains(path) ? map("Success", false, "ErrorCode", 1, "Message", "Session expired. Please sign in again.") : null;
        }
        switch (path) {
            case "/OBSStructure": return obsStructure(s);
            case "/MenuList": return menuList(s, q);
            case "/ProjectList": return projectList(s, q);
            case "/BpmObjectDownload": return download(s, q);
            case "/IsObjectCreator": return isObjectCreator(s, q);
            case "/BpmObjectList": return objectList(s, body);
            case "/ContextMenu": return contextMenu(s, body);
            case "/DynamicFilterList": return filterList(s, q);
            case "/ApproveReject": return approveReject(s, q);
            case "/DeleteBpmObject": return delete(s, q);
            case "/CreateEditBpm": return createEdit(s, q);
            case "/SaveBpmObject": return save(s, body);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- sign-in

    private Object userValidate(Map<String, String> q) {
        String userId;
        try {
            userId = new String(Base64.getMimeDecoder().decode(q.getOrDefault("userId", "")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            userId = "";
        }
        Seed.User u = data.user(userId);
        if (u == null) return map("Success", false, "Message", "Invalid user Id.");
        List<Object> customers = new ArrayList<>();
        for (Seed.Access a : u.customers) {
            customers.add(map("CUSTOMERID", a.id, "CUSTOMERNAME", data.customer(a.id).name));
        }
        return map("Success", true, "Data", map("IsMultipleCustomerPresent", u.customers.size() > 1, "CustomerList", customers));
    }

    private Object pinValidate(Map<String, String> q) {
        Seed.User u = data.user(q.getOrDefault("userId", ""));
        int customerId = num(q.get("customerId"));
        Seed.Access access = null;
        if (u != null) {
            for (Seed.Access a : u.customers) {
                if (a.id == customerId || (customerId <= 0 && u.customers.size() == 1)) access = a;
            }
        }
        if (access == null) return map("Success", false, "Message", "Unknown user or customer.");
        if (!access.pin.equals(q.get("pin"))) return map("Success", false, "Message", "Wrong PIN.");
        Session s = new Session();
        s.user = u;
        s.access = access;
        s.customer = data.customer(access.id);
        String token = UUID.randomUUID().toString();
        sessions.put(token, s);
        return map("Success", true, "Message", "Welcome " + u.name, "Data", map(
                "Token", token, "Profile", u.name, "CompanyId", s.customer.companyId, "Uten", u.account,
                "GrantList", access.grants, "OBSStructure", s.customer.obsStructure, "ObsEnabled", s.customer.obsEnabled));
    }

    // ---------------------------------------------------------------- OBS, menu, projects

    private Object obsStructure(Session s) {
        Seed.Customer c = s.customer;
        List<Object> nodes = new ArrayList<>();
        for (Seed.Node n : c.nodes) {
            boolean hasChild = false;
            for (Seed.Node m : c.nodes) hasChild |= m.parent == n.id;
            nodes.add(map("TabelID", n.table, "Level", Seed.level(c, n), "LEVEL_ID_PATH", Seed.path(c, n), "pELMNT", n.id,
                    "Name", n.name, "ParentId", n.parent, "Haschild", hasChild ? 1 : 0, "OBSCODE", n.code));
        }
        return ok("DataModel", map("TreeNodelImgMapData", c.images, "TreeNodeData", nodes));
    }

    private Object menuList(Session s, Map<String, String> q) {
        int node = num(q.get("node"));
        int lastChild = num(q.get("lastChild")) > 0 ? num(q.get("lastChild")) : node;
        List<Object> items = new ArrayList<>();
        for (Seed.Form f : s.customer.forms) {
            if (!f.nodes.contains(node)) continue;
            int total = 0, mine = 0, active = 0;
            for (Seed.Obj o : s.customer.objects) {
                if (o.form != f.id || !underNode(s, o, lastChild)) continue;
                total++;
                if (o.creator.equalsIgnoreCase(s.user.userId)) mine++;
                if (o.status.equals("Open")) active++;
            }
            items.add(map("FID", f.id, "FTYPE", f.type, "MENUNAME", f.name, "GalleryAvailable", f.gallery,
                    "FORMVERSION", f.version, "FDSC", f.desc, "Is_WF_DISABLE", f.wfDisabled, "ObjectCreator", f.creator,
                    "ActiveObjCount", active, "MyObjCount", mine, "TotalObjCount", total));
        }
        return ok("Data", items);
    }

    /** The form's projects under the node, matching the search text. */
    private List<Object> projects(Session s, Seed.Form f, int node, String search) {
        List<Object> list = new ArrayList<>();
        for (int id : f.projects) {
            Seed.Project p = Seed.project(s.customer, id);
            if (p == null || !Seed.inSubtree(s.customer, p.node, node)) continue;
            if (search != null && !p.name.toLowerCase().contains(search.trim().toLowerCase())) continue;
            list.add(map("PrjName", p.name, "PrjValue", String.valueOf(p.id)));
        }
        return list;
    }

    private Object projectList(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        if (f == null) return fail("Unknown form.");
        List<Object> all = projects(s, f, num(q.get("lastChild")), q.get("searchKey"));
        return ok("Data", page(all, num(q.get("pageNumber")), num(q.get("pageSize"))));
    }

    private Object download(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        if (f == null) return fail("Unknown form.");
        return ok("Data", map("ProjectListForBpmObjects", projects(s, f, num(q.get("lastChild")), null),
                "FormTemplate", formData(s, f, null, null)));
    }

    private Object isObjectCreator(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        if (f == null) return fail("Unknown form.");
        return ok("Data", mayCreate(f, num(q.get("projectId"))));
    }

    private static boolean mayCreate(Seed.Form f, int projectId) {
        return f.creator && f.projects.contains(projectId) && !f.noCreate.contains(projectId);
    }

    // ---------------------------------------------------------------- object list and filters

    private Object objectList(Session s, JsonObject req) {
        Seed.Form f = Seed.form(s.customer, str(req, "FormId"));
        if (f == null) return fail("Unknown form.");
        int node = num(str(req, "ObsNodeIdChildLavel")) > 0 ? num(str(req, "ObsNodeIdChildLavel")) : num(str(req, "ObsNodeId0thLavel"));
        int viewType = num(str(req, "ItemListViewType"));
        JsonArray filters = req.has("Filters") && req.get("Filters").isJsonArray() ? req.getAsJsonArray("Filters") : new JsonArray();
        List<Seed.Obj> found = new ArrayList<>();
        for (Seed.Obj o : s.customer.objects) {
            if (o.form != f.id || !underNode(s, o, node)) continue;
            if (viewType == 2 && !o.creator.equalsIgnoreCase(s.user.userId)) continue;
            if (viewType == 3 && !o.status.equals("Open")) continue;
            if (matches(s, f, o, filters)) found.add(o);
        }
        found.sort((a, b) -> b.id - a.id);
        // the app sends pageNumber 1001, 1002, ... and pageSize 1010
        int pageNumber = num(str(req, "PageNumber")), pageSize = num(str(req, "PageSize"));
        List<Seed.Obj> rows = page(found, pageNumber > 1000 ? pageNumber - 1000 : pageNumber, pageSize > 1000 ? pageSize - 1000 : pageSize);
        List<Object> gridRows = new ArrayList<>();
        for (Seed.Obj o : rows) {
            Map<String, Object> json = new LinkedHashMap<>();
            for (Seed.Column col : data.gridColumns) json.put(col.ColumnName.toLowerCase(), field(s, o, col.field));
            json.put("form_version", String.valueOf(f.version));
            json.put("obj_id", String.valueOf(o.id));
            json.put("wf_id", String.valueOf(f.wfId));
            json.put("wf_step", String.valueOf(o.wfStep));
            json.put("c_prog", String.valueOf(o.project));
            json.put("is_delete", String.valueOf(deletable(o)));
            List<String> thumbs = new ArrayList<>();
            for (Map<String, String> a : o.attachments) thumbs.add(a.get("Filename"));
            // a workflow without a reject step sends no IsReject at all
            gridRows.add(map("json_value", gson.toJson(json), "Thumbnil_url", thumbs, "IsEdit", flag(editable(o)),
                    "IsRelease", flag(inWorkflow(f, o)), "IsReject", f.noReject ? null : flag(inWorkflow(f, o)), "IsDelete", flag(deletable(o))));
        }
        List<Object> columns = new ArrayList<>();
        for (Seed.Column col : data.gridColumns) columns.add(map("ColumnName", col.ColumnName, "ColumnLabel", col.ColumnLabel));
        return ok("Data", map("GridRowData", gridRows, "GridColumns", columns));
    }

    private boolean underNode(Session s, Seed.Obj o, int node) {
        Seed.Project p = Seed.project(s.customer, o.project);
        return p != null && Seed.inSubtree(s.customer, p.node, node);
    }

    /** A field of an object: status, project (id), projectName, obj_id, or a control label. */
    private String field(Session s, Seed.Obj o, String field) {
        switch (field) {
            case "status": return o.status;
            case "project": return String.valueOf(o.project);
            case "projectName": return Seed.project(s.customer, o.project).name;
            case "obj_id": return String.valueOf(o.id);
            default: return o.values.getOrDefault(field, "");
        }
    }

    /** Filters with the same Id are alternatives (OR); different Ids must all match (AND). */
    private boolean matches(Session s, Seed.Form f, Seed.Obj o, JsonArray filters) {
        Map<String, Boolean> byId = new HashMap<>();
        for (JsonElement e : filters) {
            JsonObject flt = e.getAsJsonObject();
            String id = str(flt, "Id");
            byId.put(id, byId.getOrDefault(id, false) || matches(s, o, flt));
        }
        return !byId.containsValue(false);
    }

    private boolean matches(Session s, Seed.Obj o, JsonObject flt) {
        if ("searchInBpmObject".equals(str(flt, "Id")) || "SearchBO".equalsIgnoreCase(str(flt, "FilterName"))) {
            String text = str(flt, "FilterDataSingleLineTextBox");
            if (text == null || text.trim().isEmpty()) return true;
            String all = (field(s, o, "Title") + " " + field(s, o, "Code") + " " + field(s, o, "projectName") + " " + field(s, o, "Request By")).toLowerCase();
            return all.contains(text.trim().toLowerCase());
        }
        Seed.FilterDef def = null;
        for (Seed.FilterDef d : data.filters) if (d.DivID.equals(str(flt, "Id"))) def = d;
        if (def == null) return true;
        String value = field(s, o, def.field);
        switch (def.FilterType) {
            case 43: case 5: case 1: {
                List<String> chosen = strings(flt.get("FilterDataDropDownListItemType"));
                return chosen.isEmpty() || chosen.contains(value);
            }
            case 10: {
                JsonElement h = flt.get("FilterDataHierarchyDropDownListItemType");
                if (h == null || !h.isJsonObject()) return true;
                Seed.Category[] cat = data.category(value);
                if (cat == null || !cat[0].Value.equals(str(h.getAsJsonObject(), "Value"))) return false;
                List<String> children = new ArrayList<>();
                JsonElement src = h.getAsJsonObject().get("SelectListDataSource");
                if (src != null && src.isJsonArray()) {
                    for (JsonElement c : src.getAsJsonArray()) children.add(str(c.getAsJsonObject(), "Value"));
                }
                return children.isEmpty() || children.contains(cat[1].Value);
            }
            case 41: case 42: {
                JsonElement r = flt.get("FilterDataRangeTypeControlFilterType");
                if (r == null || !r.isJsonObject()) return true;
                String from = str(r.getAsJsonObject(), "From"), to = str(r.getAsJsonObject(), "To");
                boolean number = "number".equalsIgnoreCase(def.DataType);
                return (from == null || from.isEmpty() || compare(value, from, number) >= 0)
                        && (to == null || to.isEmpty() || compare(value, to, number) <= 0);
            }
            default: return true;
        }
    }

    private static int compare(String a, String b, boolean number) {
        return number ? Double.compare(Double.parseDouble(a), Double.parseDouble(b)) : a.compareTo(b);
    }

    private Object filterList(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        if (f == null) return fail("Unknown form.");
        List<Object> list = new ArrayList<>();
        for (Seed.FilterDef d : data.filters) {
            List<Object> items = new ArrayList<>();
            List<Object> hierarchy = new ArrayList<>();
            if (d.FilterType == 43 || d.FilterType == 5 || d.FilterType == 1) {
                items.add(map("Text", "All", "Value", "", "Selected", false));
                if (d.field.equals("status")) {
                    for (String st : STATUSES) items.add(map("Text", st, "Value", st, "Selected", false));
                } else if (d.field.equals("project")) {
                    for (Object p : projects(s, f, 0, null)) {
                        Map<?, ?> pm = (Map<?, ?>) p;
                        items.add(map("Text", pm.get("PrjName"), "Value", pm.get("PrjValue"), "Selected", false));
                    }
                } else {
                    for (String opt : data.control(d.field).options) items.add(map("Text", opt, "Value", opt, "Selected", false));
                }
            } else if (d.FilterType == 10) {
                for (Seed.Category parent : data.categories) {
                    List<Object> children = new ArrayList<>();
                    for (Seed.Category leaf : parent.children) children.add(map("Text", leaf.Text, "Value", leaf.Value, "Selected", false));
                    hierarchy.add(map("Text", parent.Text, "Value", parent.Value, "Selected", false, "SelectListDataSource", children));
                }
            }
            list.add(map("FilterName", d.FilterName, "FilterType", d.FilterType, "CaId", d.CaId, "FormType", f.type,
                    "DivID", d.DivID, "IsApplied", false, "FilterDataDropDownListItemType", items,
                    "FilterDataHierarchyDropDownListItemType", hierarchy,
                    "FilterDataRangeTypeControlFilterType", map("From", "", "To", "", "DataType", d.DataType == null ? "" : d.DataType)));
        }
        return ok("Data", list);
    }

    // ---------------------------------------------------------------- permissions and actions

    private static boolean editable(Seed.Obj o) {
        return !o.status.equals("Released");
    }

    private static boolean deletable(Seed.Obj o) {
        return !o.status.equals("Released");
    }

    private static boolean inWorkflow(Seed.Form f, Seed.Obj o) {
        return !f.wfDisabled && o.status.equals("Open");
    }

    private Object contextMenu(Session s, JsonObject req) {
        Seed.Form f = Seed.form(s.customer, str(req, "F_ID"));
        Seed.Obj o = f == null ? null : Seed.object(s.customer, f, num(str(req, "OBJ_ID")));
        if (o == null) return fail("Object not found.");
        boolean release = bool(req, "Grants405") && inWorkflow(f, o);
        return ok("Data", map("Release", release, "Reject", release && !f.noReject,
                "Delete", bool(req, "Grants12") && deletable(o), "Edit", bool(req, "Grants1") && editable(o)));
    }

    private Object approveReject(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        Seed.Obj o = f == null ? null : Seed.object(s.customer, f, num(q.get("objId")));
        if (o == null) return fail("Object not found.");
        if (!inWorkflow(f, o)) return fail("This object is not waiting for a workflow action.");
        if (num(q.get("wfId")) != f.wfId || num(q.get("wfStep")) != o.wfStep) return fail("The object has changed; reload the list.");
        o.lastComment = q.get("comment");
        if (!"true".equalsIgnoreCase(q.get("isRelease"))) {
            if (f.noReject) return fail("This form's workflow can't reject.");
            o.status = "Rejected";
            o.wfStep = 1;
            return map("Success", true, "Message", "The object was rejected.");
        }
        if (o.wfStep < f.wfSteps) {
            o.wfStep++;
            return map("Success", true, "Message", "The object was released to step " + o.wfStep + ".");
        }
        o.status = "Released";
        return map("Success", true, "Message", "The object was released.");
    }

    private Object delete(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        Seed.Obj o = f == null ? null : Seed.object(s.customer, f, num(q.get("objId")));
        if (o == null) return fail("Object not found.");
        if (!deletable(o)) return fail("A released object can't be deleted.");
        s.customer.objects.remove(o);
        return map("Success", true, "Message", "The object was deleted.");
    }

    // ---------------------------------------------------------------- create / edit

    private Object createEdit(Session s, Map<String, String> q) {
        Seed.Form f = Seed.form(s.customer, q.get("fId"));
        if (f == null) return fail("Unknown form.");
        int objId = num(q.get("objId"));
        if (objId > 0) {
            Seed.Obj o = Seed.object(s.customer, f, objId);
            if (o == null) return fail("Object not found.");
            return ok("Data", formData(s, f, o, Seed.project(s.customer, o.project)));
        }
        Seed.Project p = Seed.project(s.customer, num(q.get("projectId")));
        if (p == null || !f.projects.contains(p.id)) return fail("Unknown project.");
        return ok("Data", formData(s, f, null, p));
    }

    /** The form's sections with the object's values (o null: empty; p null: no project chosen). */
    private Object formData(Session s, Seed.Form f, Seed.Obj o, Seed.Project p) {
        List<Object> sections = new ArrayList<>();
        for (Seed.Section sec : data.formSections) {
            List<Object> controls = new ArrayList<>();
            for (Seed.Control ctl : sec.controls) {
                String value;
                List<Object> source = new ArrayList<>();
                if (ctl.CtrllLabelDsc.equals("Project Name")) {
                    value = p == null ? "" : p.name;
                    if (p != null) source.add(map("Text", p.name, "Value", String.valueOf(p.id)));
                } else {
                    value = o == null ? "" : o.values.getOrDefault(ctl.CtrllLabelDsc, "");
                    for (String opt : ctl.options) source.add(map("Text", opt, "Value", opt));
                }
                controls.add(map("CtrlId", ctl.CtrlId, "CtrllLabelDsc", ctl.CtrllLabelDsc, "CtrlType", ctl.CtrlType,
                        "CtrlValueDsc", value, "ListDataSource", source));
            }
            sections.add(map("SectionName", sec.SectionName, "BpmFormControls", controls));
        }
        return map("ObjId", o == null ? -1 : o.id, "BpmObjectFormSections", sections,
                "BpmDocAttachments", o == null ? new ArrayList<>() : o.attachments);
    }

    private Object save(Session s, JsonObject req) {
        Seed.Form f = Seed.form(s.customer, str(req, "FId"));
        if (f == null) return fail("Unknown form.");
        JsonObject d = req.has("Data") && req.get("Data").isJsonObject() ? req.getAsJsonObject("Data") : new JsonObject();
        Map<String, String> values = new LinkedHashMap<>();
        int projectId = num(str(req, "ProjectId"));
        for (JsonElement sec : array(d, "BpmObjectFormSections")) {
            for (JsonElement c : array(sec.getAsJsonObject(), "BpmFormControls")) {
                JsonObject ctl = c.getAsJsonObject();
                String label = str(ctl, "CtrllLabelDsc");
                JsonArray source = array(ctl, "ListDataSource");
                if ("Project Name".equals(label)) {
                    if (projectId <= 0 && source.size() > 0) projectId = num(str(source.get(0).getAsJsonObject(), "Value"));
                } else if (label != null) {
                    values.put(label, str(ctl, "CtrlValueDsc") == null ? "" : str(ctl, "CtrlValueDsc"));
                }
            }
        }
        List<Map<String, String>> attachments = new ArrayList<>();
        for (JsonElement a : array(d, "BpmDocAttachments")) {
            Map<String, String> att = new LinkedHashMap<>();
            att.put("Filename", str(a.getAsJsonObject(), "Filename"));
            att.put("Content", str(a.getAsJsonObject(), "Content"));
            attachments.add(att);
        }
        int objId = num(str(req, "ObjId"));
        Seed.Obj o = objId > 0 ? Seed.object(s.customer, f, objId) : null;
        if (objId > 0 && o == null) return fail("Object not found.");
        if (o != null && !editable(o)) return fail("A released object can't be changed.");
        if (o != null && projectId <= 0) projectId = o.project;
        if (!f.projects.contains(projectId)) return fail("Choose a project of this form.");
        if (values.getOrDefault("Title", o == null ? "" : o.values.get("Title")).trim().isEmpty()) return fail("Title is required.");
        if (o == null) {
            if (!mayCreate(f, projectId)) return fail("You may not create objects of this form on this project.");
            o = new Seed.Obj();
            for (Seed.Obj other : s.customer.objects) o.id = Math.max(o.id, other.id);
            o.id++;
            o.form = f.id;
            o.creator = s.user.userId;
            o.status = "Open";
            o.wfStep = 1;
            s.customer.objects.add(o);
        }
        else if (o.status.equals("Rejected")) {
            o.status = "Open"; // a changed rejected object goes back into the workflow
            o.wfStep = 1;
        }
        o.project = projectId;
        o.values.putAll(values);
        if (o.values.getOrDefault("Code", "").isEmpty()) o.values.put("Code", "OBJ-" + o.id);
        o.attachments = attachments;
        return map("Success", true, "Message", "Saved.", "ObjId", o.id);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String key, Object value) {
        return map("Success", true, "ErrorCode", 0, key, value);
    }

    private static Map<String, Object> fail(String message) {
        return map("Success", false, "ErrorCode", 0, "Message", message);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        if (pageSize <= 0) return all;
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) if (!v.isJsonNull()) list.add(v.getAsString());
        return list;
    }

    /** Query parameters; '+' stays '+' (OkHttp sends spaces as %20), so Base64 survives. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
