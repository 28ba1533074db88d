package com.calnobex.commons.application.modules.dynatags;

/** A tag stands outside the tag it needs around it. */
public class ParentNotFoundException extends TagException {
    public ParentNotFoundException(Tag tag, Class<?> parentClass) {
        super(tag.getId() + ": no enclosing " + parentClass.getSimpleName());
    }
}
