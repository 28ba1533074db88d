// Stand-in for TeamDev JxBrowser 6's DOM node (com.teamdev.jxbrowser.chromium.dom): a node of a page parsed by htmlparser.
package com.teamdev.jxbrowser.chromium.dom;

import com.teamdev.jxbrowser.chromium.dom.internal.Element;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.Node;
import org.htmlparser.Remark;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.util.NodeList;

public class DOMNode {

    /** The htmlparser node; null for the document. */
    protected final Node node;

    protected DOMNode(Node node) {
        this.node = node;
    }

    static DOMNode wrap(Node node) {
        if (node instanceof Tag)
            return new Element((Tag) node);
        return new DOMNode(node);
    }

    /** Tag names in upper case, "#text", "#comment" or "#document", as a browser gives them. */
    public String getNodeName() {
        if (node instanceof Tag)
            return ((Tag) node).getTagName().toUpperCase();
        if (node instanceof Text)
            return "#text";
        if (node instanceof Remark)
            return "#comment";
        return "#document";
    }

    /** The text of a text or comment node; null for elements and the document. */
    public String getNodeValue() {
        if (node instanceof Text || node instanceof Remark)
            return node.getText();
        return null;
    }

    public void setNodeValue(String value) {
        if (node instanceof Text || node instanceof Remark)
            node.setText(value);
    }

    /** The text of the node and all its children, without tags. */
    public String getTextContent() {
        return node == null ? "" : node.toPlainTextString();
    }

    protected NodeList childNodes() {
        return node == null ? null : node.getChildren();
    }

    /** A new list of the direct children (end tags left out). */
    public List<DOMNode> getChildren() {
        List<DOMNode> children = new ArrayList<>();
        NodeList list = childNodes();
        for (int i = 0; list != null && i < list.size(); i++) {
            Node child = list.elementAt(i);
            if (!(child instanceof Tag && ((Tag) child).isEndTag()))
                children.add(wrap(child));
        }
        return children;
    }

    public DOMNode getParent() {
        Node parent = node == null ? null : node.getParent();
        return parent == null ? null : wrap(parent);
    }

    /** All elements below this node with the tag name, in document order. */
    public List<DOMElement> findElements(By by) {
        List<DOMElement> found = new ArrayList<>();
        collect(this, by.tagName, found);
        return found;
    }

    private static void collect(DOMNode parent, String tagName, List<DOMElement> found) {
        for (DOMNode child : parent.getChildren()) {
            if (child instanceof DOMElement) {
                if (child.getNodeName().equalsIgnoreCase(tagName))
                    found.add((DOMElement) child);
                collect(child, tagName, found);
            }
        }
    }

    /** The page's HTML of this node. */
    public String toHtml() {
        return node == null ? "" : node.toHtml();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DOMNode && ((DOMNode) o).node == node;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(node);
    }
}
