/*
 * Writes the tag's body once for each item of the list its in parameter evaluates to, with the
 * item put in the root's variable named by its var parameter. transform notes that variable's
 * earlier state, loops over getItems calling setItem then transformBody, and afterwards puts the
 * earlier value back or removes the variable.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.BodyTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Writes its body once for each item of a list, with the item in a variable. */
public class ForEachTagImpl extends BodyTag {
    public static final String ID = "foreach";
    public static final String IN = "in";
    public static final String VAR = "var";

    public ForEachTagImpl() {
        super(new TemplateStringKey(ID), ID);
    }

    public ForEachTagImpl(String expression, String var) throws TagException {
        this();
        setParameter(IN, expression);
        setParameter(VAR, var);
    }

    protected ForEachTagImpl(StringKey name, String id) {
        super(name, id);
    }

    protected Iterable<?> getItems() throws TagException {
        Object items = AdvTag.evaluate(this, getParameter(IN));
        if (items instanceof Object[]) {
            return Arrays.asList((Object[]) items);
        }
        // An array becomes a list and null an empty list, so the body is then written zero times;
        // any other value is cast to Iterable.
        return items == null ? Collections.emptyList() : (Iterable<?>) items;
    }

    /** Makes the item the current one while the body is written. */
    protected void setItem(Object item) throws TagException {
        AdvTag.root(this).putVar(getParameter(VAR), item);
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        Map<String, Object> vars = AdvTag.root(this).getVars();
        String var = getParameter(VAR);
        // containsKey is used rather than get, so a variable that held null is put back as null
        // instead of being removed.
        boolean had = var != null && vars.containsKey(var);
        Object old = had ? vars.get(var) : null;
        for (Object item : getItems()) {
            setItem(item);
            transformBody(writer);
        }
        // Restoring after the loop keeps the item out of text after the tag; a nested loop using
        // the same variable gives the outer loop's item back when it ends.
        if (var != null) {
            if (had) {
                vars.put(var, old);
            } else {
                vars.remove(var);
            }
        }
    }
}
