package com.braveren.coloringlib.utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads and writes the zone file: a root element holding color_group nodes, each with its
 * color_zone children, every value an attribute.
 */
public class XMLMonk {
    /**
     * Used when writeXML is given no root name.
     */
    private static final String DEFAULT_ROOT = "zones";

    /**
     * One attribute of a node, as a name and value pair.
     */
    public static class ItemNodeAtribute {
        private final String name;
        private final String value;

        public ItemNodeAtribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * An element with its attributes and children in document order. The getters return the live
     * lists.
     */
    public static class ItemNode {
        private final String name;
        private final ArrayList<ItemNodeAtribute> attrs = new ArrayList<>();
        private final ArrayList<ItemNode> childs = new ArrayList<>();

        public ItemNode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ItemNodeAtribute> getAttrs() {
            return attrs;
        }

        public ArrayList<ItemNode> getChilds() {
            return childs;
        }

        public void addAttr(ItemNodeAtribute attr) {
            attrs.add(attr);
        }

        public void addChild(ItemNode child) {
            childs.add(child);
        }
    }

    /**
     * Returns the nodes under the root element with their children, or null when the stream is
     * not a whole XML document. The stream is closed.
     */
    public ArrayList<ItemNode> readXml(InputStream stream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the document.
            parser.setInput(stream, null);
            ArrayList<ItemNode> nodes = new ArrayList<>();
            // The stack of open elements from the root down. Its size before a start tag is the
            // depth of the new element's parent.
            ArrayList<ItemNode> path = new ArrayList<>();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    ItemNode node = new ItemNode(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++)
                        node.addAttr(new ItemNodeAtribute(parser.getAttributeName(i), parser.getAttributeValue(i)));
                    // depth 1 is the root element
                    if (path.size() == 1) nodes.add(node);
                    else if (path.size() > 1) path.get(path.size() - 1).addChild(node);
                    path.add(node);
                } else if (event == XmlPullParser.END_TAG) {
                    // Mismatched tags make the parser throw, which ends in null.
                    path.remove(path.size() - 1);
                }
            }
            // a document cut off before its root closes is not a zone file
            return path.isEmpty() ? nodes : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closed on success and failure alike.
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the nodes under a root element (rootName, or "zones" when null) into the app's
     * private file fileName.
     */
    public void writeXML(Context context, String fileName, String rootName, ArrayList<ItemNode> nodes) {
        String root = rootName != null ? rootName : DEFAULT_ROOT;
        // Replaces any earlier file of that name. An exception is only printed, so the caller is
        // never told of a failure.
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, root);
            for (ItemNode node : nodes) writeNode(serializer, node);
            serializer.endTag(null, root);
            serializer.endDocument();
            // The serializer buffers, so it must flush before out is closed.
            serializer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attributes go before children because the serializer accepts attributes only straight after
     * startTag.
     */
    private void writeNode(XmlSerializer serializer, ItemNode node) throws Exception {
        serializer.startTag(null, node.getName());
        for (ItemNodeAtribute attr : node.getAttrs())
            serializer.attribute(null, attr.getName(), attr.getValue());
        for (ItemNode child : node.getChilds()) writeNode(serializer, child);
        serializer.endTag(null, node.getName());
    }
}
