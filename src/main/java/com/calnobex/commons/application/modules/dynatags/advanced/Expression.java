/*
 * Evaluates one template expression by recursive descent over the text with a single cursor, pos,
 * that every parse step advances. Precedence runs from or (lowest) through and, equality, sum and
 * unary to primary, so 'a' + b == c && d parses as (('a' + b) == c) && d. Names resolve against
 * the root's variables and properties, and members and calls go through property, select and
 * invoke by reflection.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.TagException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The expressions of the template tags: literals ('text', numbers, true, false, null), variables,
 * properties and method calls ({@code partner.url}, {@code root.getPages(10)}), calls on the root
 * ({@code isEmpty(x)}), {@code !}, {@code ==}, {@code !=}, {@code &&}, {@code ||} and {@code +}.
 */
class Expression {
    private final AdvRootTag root;
    private final String text;
    private int pos;

    Expression(AdvRootTag root, String text) {
        this.root = root;
        this.text = text;
    }

    Object evaluate() throws TagException {
        Object value = or();
        skipSpaces();
        // Anything left unread is an error, e.g. for a b the parse stops before b and this throws.
        if (pos < text.length()) {
            throw error();
        }
        return value;
    }

    /**
     * Truth used by !, && and ||: empty strings and collections, zero and null are false; any
     * other object, even the string 'false', is true.
     */
    static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        return value != null;
    }

    private Object or() throws TagException {
        Object value = and();
        // Both sides are always evaluated, so a call on the right still runs; the result is a
        // Boolean, not an operand.
        while (take("||")) {
            Object right = and();
            value = isTrue(value) || isTrue(right);
        }
        return value;
    }

    private Object and() throws TagException {
        Object value = equality();
        while (take("&&")) {
            Object right = equality();
            value = isTrue(value) && isTrue(right);
        }
        return value;
    }

    private Object equality() throws TagException {
        Object value = sum();
        // Only one comparison is read, so a == b == c leaves == c unread and evaluate throws.
        if (take("==")) {
            return same(value, sum());
        }
        if (take("!=")) {
            return !same(value, sum());
        }
        return value;
    }

    private static boolean same(Object a, Object b) {
        // Numbers compare by double value, so Integer 1 equals Long 1, which Objects.equals would
        // reject.
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private Object sum() throws TagException {
        Object value = unary();
        while (take("+")) {
            Object right = unary();
            // Two numbers add as longs, so 1 + 2 gives Long 3; otherwise it concatenates, so 'x' +
            // 1 + 2 gives x12 while 1 + 2 + 'x' gives 3x, and null becomes the text null.
            if (value instanceof Number && right instanceof Number) {
                value = ((Number) value).longValue() + ((Number) right).longValue();
            } else {
                value = String.valueOf(value) + right;
            }
        }
        return value;
    }

    private Object unary() throws TagException {
        if (take("!")) {
            return !isTrue(unary());
        }
        return primary();
    }

    private Object primary() throws TagException {
        skipSpaces();
        if (pos >= text.length()) {
            throw error();
        }
        char c = text.charAt(pos);
        // A parenthesized expression may be followed by members, e.g. ('a' + b).length().
        if (c == '(') {
            pos++;
            Object value = or();
            expect(")");
            return members(value);
        }
        if (c == '\'') {
            int end = text.indexOf('\'', pos + 1);
            if (end < 0) {
                throw error();
            }
            String value = text.substring(pos + 1, end);
            pos = end + 1;
            return members(value);
        }
        // A leading - is only a sign, e.g. -7; there is no subtraction and no decimal point.
        if (Character.isDigit(c) || c == '-') {
            int start = pos++;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            long n = Long.parseLong(text.substring(start, pos));
            // Values that fit in int become Integer, larger ones stay Long; e.g. 3000000000 is a
            // Long.
            return n == (int) n ? (Object) (int) n : (Object) n;
        }
        String name = identifier();
        switch (name) {
            case "true":
                return true;
            case "false":
                return false;
            case "null":
                return null;
            default:
        }
        // A name followed by ( calls that method on the root; otherwise getVar checks variables,
        // then root getters.
        Object value = take("(") ? invoke(root, name, arguments()) : root.getVar(name);
        return members(value);
    }

    private Object members(Object value) throws TagException {
        while (take(".")) {
            String name = identifier();
            // Each step works on the previous value: partner.url calls getUrl() or isUrl() on the
            // value of partner.
            value = take("(") ? invoke(value, name, arguments()) : property(value, name);
        }
        return value;
    }

    private List<Object> arguments() throws TagException {
        List<Object> args = new ArrayList<>();
        if (take(")")) {
            return args;
        }
        do {
            args.add(or());
        } while (take(","));
        expect(")");
        return args;
    }

    static Object property(Object target, String name) throws TagException {
        // Maps are read by key, giving null for a missing one; other targets need a no-argument
        // getX or isX, and a null target throws as an unknown property.
        if (target instanceof Map) {
            return ((Map<?, ?>) target).get(name);
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[] {"get" + cap, "is" + cap}) {
            if (find(target, getter, 0) != null) {
                return invoke(target, getter, new ArrayList<>());
            }
        }
        throw new TagException("unknown property " + name);
    }

    private static Method find(Object target, String name, int arity) {
        if (target == null) {
            return null;
        }
        // Walks from the runtime class up through its superclasses, so an override is found before
        // the method it overrides, and non-public methods count too.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == arity && !m.isSynthetic()) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Method select(Object target, String name, List<Object> args) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.size() && !m.isSynthetic()
                        && accepts(m, args)) {
                    return m;
                }
            }
        }
        // With no method whose parameters accept the arguments, any method of the right name and
        // count is taken, and invoke then converts or fails.
        return find(target, name, args.size());
    }

    private static boolean accepts(Method m, List<Object> args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            Object v = args.get(i);
            Class<?> t = types[i];
            // Primitive types never pass isInstance, so boolean, int and long parameters are
            // matched by hand; null fits only object types, and any Number fits int, long, Integer
            // or Long but not double.
            boolean ok = v == null ? !t.isPrimitive()
                    : t.isInstance(v) || (t == boolean.class && v instanceof Boolean)
                    || (v instanceof Number && (t == int.class || t == long.class || t == Integer.class || t == Long.class));
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static Method publicMethod(Class<?> c, Method m) {
        if (c == null) {
            return null;
        }
        try {
            // getMethod finds public methods only; the match is kept if its declaring class is
            // public, else interfaces and then the superclass are tried.
            Method p = c.getMethod(m.getName(), m.getParameterTypes());
            if (Modifier.isPublic(p.getDeclaringClass().getModifiers())) {
                return p;
            }
        } catch (NoSuchMethodException e) {
            // look further up
        }
        for (Class<?> i : c.getInterfaces()) {
            Method p = publicMethod(i, m);
            if (p != null) {
                return p;
            }
        }
        return publicMethod(c.getSuperclass(), m);
    }

    private static Object invoke(Object target, String name, List<Object> args) throws TagException {
        Method m = select(target, name, args);
        if (m == null) {
            throw new TagException("unknown method " + name);
        }
        Class<?>[] types = m.getParameterTypes();
        Object[] values = args.toArray();
        for (int i = 0; i < values.length; i++) {
            // Numbers are converted to the parameter's int or long type, e.g. literal 5 for a long
            // parameter becomes 5L.
            if (values[i] instanceof Number) {
                Number n = (Number) values[i];
                if (types[i] == long.class || types[i] == Long.class) {
                    values[i] = n.longValue();
                } else if (types[i] == int.class || types[i] == Integer.class) {
                    values[i] = n.intValue();
                }
            }
            // Reached through the fallback of select, e.g. 5 passed to a String parameter becomes
            // the text 5.
            if (types[i] == String.class && values[i] != null) {
                values[i] = String.valueOf(values[i]);
            }
        }
        try {
            try {
                // setAccessible lets non-public methods and methods of non-public classes run;
                // where it is refused, the same method declared in a public class or interface is
                // used, else the refusal is rethrown and wrapped below.
                m.setAccessible(true);
            } catch (RuntimeException e) {
                Method p = publicMethod(target.getClass(), m);
                if (p == null) {
                    throw e;
                }
                m = p;
            }
            return m.invoke(target, values);
        } catch (InvocationTargetException e) {
            // The exception thrown by the called method becomes the cause, with the method name as
            // message.
            throw new TagException(name, e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new TagException(name, e);
        }
    }

    private String identifier() throws TagException {
        skipSpaces();
        int start = pos;
        while (pos < text.length() && (Character.isJavaIdentifierPart(text.charAt(pos)))) {
            pos++;
        }
        if (start == pos) {
            throw error();
        }
        return text.substring(start, pos);
    }

    private boolean take(String token) {
        skipSpaces();
        // A lone ! is refused where != stands, so ! never takes the first character of !=.
        if (text.startsWith(token, pos) && !(token.equals("!") && text.startsWith("!=", pos))) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void expect(String token) throws TagException {
        if (!take(token)) {
            throw error();
        }
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private TagException error() {
        return new TagException("bad expression at " + pos + ": " + text);
    }
}
