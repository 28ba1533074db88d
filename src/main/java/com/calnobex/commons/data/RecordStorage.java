/*
 * Saves a database as one XML document and rebuilds it from one. The writer numbers records by
 * identity as it first reaches them from the root and queues them. It writes each record once as a
 * flat r element, so a record reached again becomes a reference by number; plain objects get a
 * separate numbering with back references. The reader makes three passes: it creates every record,
 * fills parents, fields and list items so references in any direction resolve, then calls
 * recordLoaded on each. Failures other than IOException reach the caller wrapped in one.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.types.ElementalType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import sun.reflect.ReflectionFactory;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes a database as XML and reads it back. Each record is an {@code <r>} element (class, id, parent)
 * with its stored fields by key ({@code <f k="...">}) and, for a list, its items. A value is a reference to a
 * record, an elemental value, a list, a map, an array, or a plain object written field by field.
 */
public final class RecordStorage {
    private RecordStorage() {
    }

    /**
     * The root record, which must be a RecordBean, becomes number 1; the version numbers go on the
     * project element, where read expects them as integers.
     */
    public static void write(Database database, OutputStream out) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element top = doc.createElement("project");
            top.setAttribute("commonVersion", String.valueOf(database.getCommonVersion()));
            top.setAttribute("appVersion", String.valueOf(database.getAppVersion()));
            doc.appendChild(top);
            new Writer(doc, top).writeAll(database.getRootRecord());
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (IOException e) {
            // Stream errors pass on as they are, while parser and transformer failures are
            // wrapped, so callers handle a single exception type.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static Database read(InputStream in) throws IOException {
        try {
            Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Database database = new Database();
            // A missing version attribute gives an empty string, which parseInt rejects, so the
            // whole read fails with an IOException.
            database.setVersions(Integer.parseInt(top.getAttribute("commonVersion")), Integer.parseInt(top.getAttribute("appVersion")));
            new Reader(database).readAll(top);
            return database;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static final class Writer {
        private final Document doc;
        private final Element top;
        /**
         * Keyed by identity, so two distinct records get two numbers even if equals calls them
         * alike; the queue holds records that are numbered but not yet written.
         */
        private final Map<Record, Integer> records = new IdentityHashMap<>();
        private final Map<Object, Integer> beans = new IdentityHashMap<>();
        private final Deque<Record> queue = new ArrayDeque<>();

        Writer(Document doc, Element top) {
            this.doc = doc;
            this.top = top;
        }

        /**
         * Writing one record may number new ones (its parent, or records in its fields or items),
         * which join the queue, so the loop ends once every reachable record is written exactly
         * once. A root with no record fields and items A and B gives root 1, A 2, B 3.
         */
        void writeAll(Record root) throws IOException {
            number(root);
            while (!queue.isEmpty()) {
                writeRecord((RecordBean) queue.poll());
            }
        }

        /**
         * Numbers count from 1 in the order records are first met; giving out a new number also
         * queues the record.
         */
        private int number(Record r) {
            Integer n = records.get(r);
            if (n == null) {
                records.put(r, n = records.size() + 1);
                queue.add(r);
            }
            return n;
        }

        private void writeRecord(RecordBean r) throws IOException {
            Element e = doc.createElement("r");
            e.setAttribute("n", String.valueOf(records.get(r)));
            e.setAttribute("c", r.getClass().getName());
            e.setAttribute("id", String.valueOf(r.getIdentifier()));
            if (r.getParent() != null) {
                // Numbering the parent here makes sure a parent not otherwise reached is written
                // too.
                e.setAttribute("p", String.valueOf(number(r.getParent())));
            }
            top.appendChild(e);
            for (Map.Entry<Field<?, ?>, Object> v : r.getValues().entrySet()) {
                // Only fields marked as stored are written; the items of a list follow the fields
                // in the same element.
                if (v.getKey().isStored()) {
                    Element f = doc.createElement("f");
                    f.setAttribute("k", v.getKey().getKey());
                    f.appendChild(value(v.getValue()));
                    e.appendChild(f);
                }
            }
            if (r instanceof RecordList) {
                Element items = doc.createElement("items");
                for (Object item : ((RecordList<?>) r).getList()) {
                    items.appendChild(value(item));
                }
                e.appendChild(items);
            }
        }

        /**
         * A null class or text leaves the attribute or the content out.
         */
        private Element el(String name, String c, String text) {
            Element e = doc.createElement(name);
            if (c != null) {
                e.setAttribute("c", c);
            }
            if (text != null) {
                e.setTextContent(text);
            }
            return e;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Element value(Object v) throws IOException {
            // The cases run in this order: null or a synthetic class, records, elemental types,
            // classes, fields, small boxed numbers and characters, collections, maps, arrays,
            // serializable JDK objects, then beans; a value is written by the first case that
            // fits.
            if (v == null || v.getClass().isSynthetic()) {
                return el("null", null, null);
            }
            if (v instanceof Record) {
                Element e = el("ref", null, null);
                e.setAttribute("n", String.valueOf(number((Record) v)));
                return e;
            }
            // An enum constant with its own body is an instance of a subclass; taking the
            // declaring class keeps the enum type for the type lookup and for loading on read.
            Class<?> c = v instanceof Enum ? ((Enum<?>) v).getDeclaringClass() : v.getClass();
            ElementalType type = ElementalType.getType(c);
            if (type != null) {
                return el("v", c.getName(), type.serialize(v));
            }
            if (v instanceof Class) {
                return el("class", null, ((Class<?>) v).getName());
            }
            // A field with an owner class is written as owner and key, and is read back by looking
            // the key up among that class's fields.
            if (v instanceof Field && ((Field<?, ?>) v).getOwnerClass() != null) {
                Element e = el("field", ((Field<?, ?>) v).getOwnerClass().getName(), null);
                e.setAttribute("k", ((Field<?, ?>) v).getKey());
                return e;
            }
            if (v instanceof Float || v instanceof Short || v instanceof Byte || v instanceof Character) {
                // Read back through the class's valueOf(String), or as the first character for
                // Character.
                return el("v", c.getName(), v.toString());
            }
            if (v instanceof Collection) {
                // The class name is kept when the reader can create it, that is when it is public
                // with a public no-argument constructor; otherwise a set becomes a LinkedHashSet
                // and any other collection an ArrayList.
                Element e = el("list", instantiable(c) ? c.getName() : v instanceof Set ? LinkedHashSet.class.getName() : ArrayList.class.getName(), null);
                for (Object item : (Collection<?>) v) {
                    e.appendChild(value(item));
                }
                return e;
            }
            if (v instanceof Map) {
                Element e = el("map", instantiable(c) ? c.getName() : LinkedHashMap.class.getName(), null);
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) v).entrySet()) {
                    Element pair = el("e", null, null);
                    pair.appendChild(value(entry.getKey()));
                    pair.appendChild(value(entry.getValue()));
                    e.appendChild(pair);
                }
                return e;
            }
            if (c.isArray()) {
                // The component type is stored by name; a primitive name such as int is resolved
                // on read through primitive, since Class.forName does not load primitives.
                Element e = el("array", c.getComponentType().getName(), null);
                for (int i = 0; i < Array.getLength(v); i++) {
                    e.appendChild(value(Array.get(v, i)));
                }
                return e;
            }
            // A serializable object of a class whose name starts with java is stored as Base64
            // text of its Java serialization.
            if (c.getName().startsWith("java") && v instanceof Serializable) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(v);
                }
                return el("ser", null, Base64.getEncoder().encodeToString(bytes.toByteArray()));
            }
            // Beans are numbered by identity; a bean met again becomes a bref to its number, which
            // also ends cycles between beans.
            Integer seen = beans.get(v);
            if (seen != null) {
                Element e = el("bref", null, null);
                e.setAttribute("b", String.valueOf(seen));
                return e;
            }
            // The number is registered before the bean's members are written, so a member pointing
            // back at the bean already finds it; the first bean gets b=1.
            beans.put(v, beans.size() + 1);
            Element e = el("bean", c.getName(), null);
            e.setAttribute("b", String.valueOf(beans.size()));
            // Walks from the class up to, but not including, Object, writing every non-static,
            // non-transient, non-synthetic member, private ones included.
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        try {
                            f.setAccessible(true);
                            Element p = el("p", null, null);
                            p.setAttribute("n", f.getName());
                            p.appendChild(value(f.get(v)));
                            e.appendChild(p);
                        } catch (IllegalAccessException | RuntimeException ex) {
                            // a member that cannot be read is not saved
                        }
                    }
                }
            }
            return e;
        }

        private static boolean instantiable(Class<?> c) {
            try {
                // getConstructor finds only public constructors and throws rather than returning
                // null, so a missing one yields false.
                return Modifier.isPublic(c.getModifiers()) && c.getConstructor() != null;
            } catch (NoSuchMethodException e) {
                return false;
            }
        }
    }

    private static final class Reader {
        private final Database database;
        /**
         * Both maps are keyed by the number written in the file, as text.
         */
        private final Map<String, Record> records = new HashMap<>();
        private final Map<String, Object> beans = new HashMap<>();

        Reader(Database database) {
            this.database = database;
        }

        void readAll(Element top) throws Exception {
            List<Element> elements = children(top);
            for (Element e : elements) {
                // First pass: create every record, or null for an unknown class, so the second
                // pass can resolve references in any direction.
                Record r = create(e.getAttribute("c"), Long.parseLong(e.getAttribute("id")));
                records.put(e.getAttribute("n"), r);
                // The first record created becomes the root; the writer puts the root first.
                if (database.getRootRecord() == null) {
                    database.setRootRecord(r);
                }
            }
            for (Element e : elements) {
                // Records whose class could not be loaded are skipped, and references to them read
                // as null.
                RecordBean r = (RecordBean) records.get(e.getAttribute("n"));
                if (r == null) {
                    continue;
                }
                // The parent is set directly, so no events fire; a missing parent attribute or an
                // unknown parent gives null.
                r.loaded(e.hasAttribute("p") ? records.get(e.getAttribute("p")) : null);
                Map<String, Field<?, ?>> fields = Field.getFields(r.getClass());
                for (Element f : children(e)) {
                    if (f.getTagName().equals("f")) {
                        // Keys the record class no longer has are ignored.
                        Field<?, ?> field = fields.get(f.getAttribute("k"));
                        if (field != null) {
                            Object v = value(children(f).get(0));
                            // Values go straight into the map under its lock, bypassing setValue
                            // so loading fires no modified events; null is left out, as setValue
                            // would remove it.
                            synchronized (r.values) {
                                if (v != null) {
                                    r.values.put(field, v);
                                }
                            }
                        }
                    } else if (f.getTagName().equals("items") && r instanceof RecordList) {
                        List<Object> items = new ArrayList<>();
                        for (Element item : children(f)) {
                            items.add(value(item));
                        }
                        ((RecordList<Object>) r).loadItems(items);
                    }
                }
            }
            // Third pass, in reverse document order: records written later were reached through
            // earlier ones and are told first, so with root 1 and its item 2, item 2 finishes
            // loading before the root.
            for (int i = elements.size() - 1; i >= 0; i--) {
                Record r = records.get(elements.get(i).getAttribute("n"));
                if (r != null) {
                    r.recordLoaded();
                }
            }
        }

        /**
         * Prefers the class's own (Database, Identifier) constructor of any access. Without one,
         * ReflectionFactory builds the object running only RecordBean's constructor, so
         * initializers of the subclasses do not run and their fields stay null or zero.
         */
        private Record create(String className, long id) throws Exception {
            Class<?> c;
            try {
                c = Class.forName(className);
            } catch (ClassNotFoundException e) {
                return null;
            }
            Identifier identifier = new Identifier(id);
            try {
                Constructor<?> ctor = c.getDeclaredConstructor(Database.class, Identifier.class);
                ctor.setAccessible(true);
                return (Record) ctor.newInstance(database, identifier);
            } catch (NoSuchMethodException e) {
                // no loading constructor: set up only the record part
                Constructor<?> ctor = ReflectionFactory.getReflectionFactory().newConstructorForSerialization(c,
                        RecordBean.class.getDeclaredConstructor(Database.class, Identifier.class));
                return (Record) ctor.newInstance(database, identifier);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object value(Element e) throws Exception {
            String c = e.getAttribute("c");
            // Any tag not listed, including null, gives null.
            switch (e.getTagName()) {
                case "ref":
                    return records.get(e.getAttribute("n"));
                case "v": {
                    Class<?> type = Class.forName(c);
                    String text = e.getTextContent();
                    ElementalType t = ElementalType.getType(type);
                    if (t != null) {
                        return t.deserialize(text);
                    }
                    if (type == Character.class) {
                        return text.charAt(0);
                    }
                    // Covers Float, Short and Byte, which were written by toString; Character is
                    // taken as its first character.
                    return type.getMethod("valueOf", String.class).invoke(null, text);
                }
                case "class":
                    return Class.forName(e.getTextContent());
                case "field":
                    return Field.getFields(Class.forName(c)).get(e.getAttribute("k"));
                case "list": {
                    // Needs a public no-argument constructor, which the writer's choice of class
                    // provides.
                    Collection<Object> list = (Collection<Object>) Class.forName(c).getConstructor().newInstance();
                    for (Element item : children(e)) {
                        list.add(value(item));
                    }
                    return list;
                }
                case "map": {
                    Map<Object, Object> map = (Map<Object, Object>) Class.forName(c).getConstructor().newInstance();
                    for (Element pair : children(e)) {
                        List<Element> kv = children(pair);
                        // Each e holds the key first and the value second.
                        map.put(value(kv.get(0)), value(kv.get(1)));
                    }
                    return map;
                }
                case "array": {
                    List<Element> items = children(e);
                    Class<?> component = primitive(c);
                    Object array = Array.newInstance(component != null ? component : Class.forName(c), items.size());
                    for (int i = 0; i < items.size(); i++) {
                        // Array.set unboxes values into a primitive array.
                        Array.set(array, i, value(items.get(i)));
                    }
                    return array;
                }
                case "ser":
                    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(e.getTextContent()))) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            // Every class named in the stream, nested ones included, must pass
                            // serializable, or the read fails with an InvalidClassException, which
                            // reaches the caller of read as an IOException.
                            if (!serializable(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "class not permitted in project data");
                            }
                            return super.resolveClass(desc);
                        }
                    }) {
                        return in.readObject();
                    }
                case "bref":
                    // Resolves because a bean is registered before its members are read.
                    return beans.get(e.getAttribute("b"));
                case "bean":
                    return bean(e, Class.forName(c));
                default:
                    return null;
            }
        }

        /**
         * A no-argument constructor of any access is used if present; otherwise ReflectionFactory
         * makes the object running only Object's constructor, so none of the class's initializers
         * run.
         */
        private Object bean(Element e, Class<?> c) throws Exception {
            Object bean;
            try {
                Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                bean = ctor.newInstance();
            } catch (NoSuchMethodException ex) {
                bean = ReflectionFactory.getReflectionFactory().newConstructorForSerialization(c, Object.class.getDeclaredConstructor()).newInstance();
            }
            beans.put(e.getAttribute("b"), bean);
            for (Element p : children(e)) {
                // Members the class no longer has are skipped.
                java.lang.reflect.Field f = member(c, p.getAttribute("n"));
                if (f != null) {
                    f.setAccessible(true);
                    f.set(bean, value(children(p).get(0)));
                }
            }
            return bean;
        }

        /**
         * Searches the class and then each superclass, returning the first non-static member of
         * that name, or null.
         */
        private static java.lang.reflect.Field member(Class<?> c, String name) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = k.getDeclaredField(name);
                    if (!Modifier.isStatic(f.getModifiers())) {
                        return f;
                    }
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }

        /**
         * Takes an array descriptor apart: the leading brackets go, a single letter left means a
         * primitive array and is allowed, and otherwise L and ; are cut. [Ljava.lang.String;
         * becomes java.lang.String, which passes because it starts with java.
         */
        private static boolean serializable(String name) {
            String element = name;
            if (name.startsWith("[")) {
                element = name.replaceFirst("^\\[+", "");
                if (element.length() == 1) {
                    return true;
                }
                element = element.substring(1, element.length() - 1);
            }
            return element.startsWith("java");
        }

        /**
         * Maps the names Class.getName gives primitive types back to their classes; null for any
         * other name.
         */
        private static Class<?> primitive(String name) {
            for (Class<?> c : new Class<?>[]{int.class, long.class, double.class, float.class, boolean.class, byte.class, short.class, char.class}) {
                if (c.getName().equals(name)) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * Only element nodes count, so whitespace text added by the indenting writer is skipped.
     */
    private static List<Element> children(Element e) {
        List<Element> result = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
