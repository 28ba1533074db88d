package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.linkexchange.data.api.ICategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A node of the partner category tree; its items are its subcategories. The root has no name, and a
 * full name is the path of names from the root, each name led by a backslash ("\A\B").
 */
public class Category extends RecordList<Category> implements ICategory {
    public static final char SEPARATOR = '\\';

    public static final StringValueField<Category> PROPERTY_NAME = new StringValueField<>("name", Category.class, "");
    public static final CategoryFullNameField PROPERTY_FULL_NAME = new CategoryFullNameField("fullName");

    public Category(Database database, Identifier id) {
        super(database, id);
    }

    /** A category of the project; a parent of null makes the root. */
    public Category(Record project, Category parent) {
        super(parent != null ? parent : project);
    }

    public String getName() {
        return get(PROPERTY_NAME);
    }

    public void setName(String name) {
        set(PROPERTY_NAME, name);
    }

    @Override
    public String getFullName() {
        Category parent = getParentCategory();
        return parent == null ? getName() : parent.getFullName() + SEPARATOR + getName();
    }

    public Category getParentCategory() {
        return getParent() instanceof Category ? (Category) getParent() : null;
    }

    public Category getRootCategory() {
        Category parent = getParentCategory();
        return parent == null ? this : parent.getRootCategory();
    }

    public boolean isRootCategory() {
        return getParentCategory() == null;
    }

    public boolean isSubRootCategory() {
        Category parent = getParentCategory();
        return parent != null && parent.isRootCategory();
    }

    public RecordList<Category> getChildRecordList() {
        return this;
    }

    public List<Category> getSubcategories() {
        return getList();
    }

    public List<Category> getSubcat() {
        return getList();
    }

    /** The subcategories; without those that hold no partner in the link directory when skipEmpty. */
    public List<Category> getSubcategories(Partners partners, boolean skipEmpty) {
        List<Category> result = new ArrayList<>();
        for (Category c : this) {
            if (!skipEmpty || c.getPartnersCountWithSubcategories(partners, false) > 0) {
                result.add(c);
            }
        }
        return result;
    }

    public Vector<Category> getAllSubCategories() {
        return getAllSubCategories((Category) null);
    }

    /** Every category below this one, depth first, leaving out the excluded one and its subtree. */
    public Vector<Category> getAllSubCategories(Category excluded) {
        Vector<Category> result = new Vector<>();
        for (Category c : this) {
            if (c != excluded) {
                result.add(c);
                result.addAll(c.getAllSubCategories(excluded));
            }
        }
        return result;
    }

    /** As above, keeping only categories with partners in the link directory unless showEmpty. */
    public Vector<Category> getAllSubCategories(Partners partners, Category excluded, boolean showEmpty) {
        Vector<Category> result = new Vector<>();
        for (Category c : getAllSubCategories(excluded)) {
            if (showEmpty || c.getPartnersCountWithSubcategories(partners, false) > 0) {
                result.add(c);
            }
        }
        return result;
    }

    /** The partners in this category; all of them, or only those included in the link directory. */
    public List<Partner> getPartners(Partners partners, boolean all) {
        List<Partner> result = new ArrayList<>();
        for (Partner p : partners) {
            if (p.getCategory() == this && (all || p.isEnabled())) {
                result.add(p);
            }
        }
        return result;
    }

    public int getPartnersCount(Partners partners, boolean all) {
        return getPartners(partners, all).size();
    }

    public int getPartnersCountWithSubcategories(Partners partners, boolean all) {
        int count = getPartnersCount(partners, all);
        for (Category c : this) {
            count += c.getPartnersCountWithSubcategories(partners, all);
        }
        return count;
    }

    public Category addSubcategory(String name) {
        Category category = new Category(this, this);
        category.setName(name);
        add(category);
        return category;
    }

    public void addSubcategory(Category category) {
        category.setParent(this);
        add(category);
    }

    public void removeCategory(Category category) {
        remove(category);
    }

    /** Whether another subcategory than the given one has the name. */
    public boolean isNameExists(Category category, String name) {
        for (Category c : this) {
            if (c != category && name.equalsIgnoreCase(c.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The category at the path of names below this one, or null. */
    public Category findCategory(String[] path) {
        Category current = this;
        for (String name : path) {
            Category next = null;
            for (Category c : current) {
                if (name.equals(c.getName())) {
                    next = c;
                    break;
                }
            }
            if (next == null) {
                return null;
            }
            current = next;
        }
        return current;
    }

    /** The category at the path of names below this one, made where missing. */
    public Category clone(String[] path) {
        Category current = this;
        for (String name : path) {
            Category next = current.findCategory(new String[] {name});
            current = next != null ? next : current.addSubcategory(name);
        }
        return current;
    }

    /** Moves the partners of this category and its subcategories to the replacement and removes it. */
    public void delete(Partners partners, Category replacement) {
        List<Category> deleted = getAllSubCategories();
        deleted.add(this);
        for (Partner p : partners) {
            if (deleted.contains(p.getCategory())) {
                p.setCategory(replacement);
            }
        }
        Category parent = getParentCategory();
        if (parent != null) {
            parent.removeCategory(this);
        }
    }

    @Override
    public String toString() {
        return getFullName();
    }
}
