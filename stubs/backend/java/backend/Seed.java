// Stand-in for the product's backend data: the seed of BackendServer, read from /backend/seed.json,
// with the lookups the calls need. Changes (release, reject, delete, save) stay in memory.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Seed {
    List<User> users;
    List<Column> gridColumns;
    List<Section> formSections;
    List<Category> categories;
    List<FilterDef> filters;
    List<Customer> customers;

    static class User {
        String userId, name, account;
        List<Access> customers;
    }

    /** A user's access to one customer: PIN and grants (1 edit, 12 delete, 405 release/reject). */
    static class Access {
        int id;
        String pin;
        List<Integer> grants;
    }

    static class Customer {
        int id, companyId;
        String name, obsStructure;
        boolean obsEnabled;
        List<Image> images;
        List<Node> nodes;
        List<Project> projects;
        List<Form> forms;
        List<Obj> objects;
    }

    static class Image {
        int Tableid;
        String Imgurl;
    }

    /** OBS node; parent 0 = level 0. */
    static class Node {
        int id, parent, table;
        String name, code;
    }

    static class Project {
        int id, node;
        String name;
    }

    static class Form {
        int id, version, wfId, wfSteps;
        String type, name, desc;
        boolean gallery, wfDisabled, creator, noReject; // noReject: the workflow has release only
        List<Integer> nodes, projects, noCreate;
    }

    /** A BPM object; status Open (in workflow), Released or Rejected. */
    static class Obj {
        int id, form, project, wfStep;
        String creator, status, lastComment;
        Map<String, String> values = new LinkedHashMap<>();
        List<Map<String, String>> attachments = new ArrayList<>();
    }

    static class Column {
        String ColumnName, ColumnLabel, field;
    }

    static class Section {
        String SectionName;
        List<Control> controls;
    }

    static class Control {
        String CtrlId, CtrllLabelDsc, CtrlType;
        List<String> options = new ArrayList<>();
    }

    static class Category {
        String Text, Value;
        List<Category> children = new ArrayList<>();
    }

    static class FilterDef {
        String DivID, FilterName, field, DataType;
        int FilterType, CaId;
    }

    static Seed load() {
        try (Reader r = new InputStreamReader(Seed.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
    }

    User user(String userId) {
        for (User u : users) if (u.userId.equalsIgnoreCase(userId)) return u;
        return null;
    }

    Customer customer(int id) {
        for (Customer c : customers) if (c.id == id) return c;
        return null;
    }

    static Form form(Customer c, String id) {
        for (Form f : c.forms) if (String.valueOf(f.id).equals(id)) return f;
        return null;
    }

    static Project project(Customer c, int id) {
        for (Project p : c.projects) if (p.id == id) return p;
        return null;
    }

    static Node node(Customer c, int id) {
        for (Node n : c.nodes) if (n.id == id) return n;
        return null;
    }

    static Obj object(Customer c, Form f, int id) {
        for (Obj o : c.objects) if (o.id == id && o.form == f.id) return o;
        return null;
    }

    /** True when node is root or lies below it (root <= 0: everything). */
    static boolean inSubtree(Customer c, int node, int root) {
        if (root <= 0) return true;
        for (Node n = node(c, node); n != null; n = node(c, n.parent)) {
            if (n.id == root) return true;
        }
        return false;
    }

    static int level(Customer c, Node n) {
        int level = 0;
        for (Node p = node(c, n.parent); p != null; p = node(c, p.parent)) level++;
        return level;
    }

    static String path(Customer c, Node n) {
        Node p = node(c, n.parent);
        return p == null ? String.valueOf(n.id) : path(c, p) + "/" + n.id;
    }

    /** The leaf category with that text, and its parent. */
    Category[] category(String text) {
        for (Category parent : categories) {
            for (Category leaf : parent.children) {
                if (leaf.Text.equalsIgnoreCase(text)) return new Category[]{parent, leaf};
            }
        }
        return null;
    }

    Control control(String label) {
        for (Section s : formSections) {
            for (Control ctl : s.controls) if (ctl.CtrllLabelDsc.equalsIgnoreCase(label)) return ctl;
        }
        return null;
    }
}
