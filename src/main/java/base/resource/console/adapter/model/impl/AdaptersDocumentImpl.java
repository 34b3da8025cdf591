/*
 * Implements the document root and the Adapters list as views over a shared XMLBeans store. The
 * document object holds the single Adapters child, and AdaptersImpl holds the repeated adapter
 * children, located by position among elements with the same QName. Each method locks the store's
 * monitor and checks that the object is still attached before touching children, so every node it
 * returns belongs to the same live document.
 */
package base.resource.console.adapter.model.impl;

import base.resource.console.adapter.model.AdapterType;
import base.resource.console.adapter.model.AdaptersDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: Adapters
 * Namespace: base/resource/console/adapter/model
 * Java type: base.resource.console.adapter.model.AdaptersDocument
 */
public class AdaptersDocumentImpl extends XmlComplexContentImpl implements AdaptersDocument {
    public AdaptersDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName ADAPTERS$0 =
            new QName("base/resource/console/adapter/model", "Adapters");

    /**
     * Gets the "Adapters" element
     */
    public Adapters getAdapters() {
        synchronized (monitor()) {
            check_orphaned();
            Adapters target = null;
            // Returns the first Adapters child as a live node, or null when the document has none
            // yet.
            target = (Adapters) get_store().find_element_user(ADAPTERS$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "Adapters" element
     */
    public void setAdapters(Adapters adapters) {
        synchronized (monitor()) {
            check_orphaned();
            Adapters target = null;
            // Reuses an existing Adapters element and copies the argument's content into it, so
            // the caller's object stays separate from the document.
            target = (Adapters) get_store().find_element_user(ADAPTERS$0, 0);
            if (target == null) {
                target = (Adapters) get_store().add_element_user(ADAPTERS$0);
            }
            target.set(adapters);
        }
    }

    /**
     * Appends and returns a new empty "Adapters" element
     */
    public Adapters addNewAdapters() {
        synchronized (monitor()) {
            check_orphaned();
            Adapters target = null;
            // Adds a fresh element on each call instead of reusing one as setAdapters does;
            // getAdapters keeps returning the first.
            target = (Adapters) get_store().add_element_user(ADAPTERS$0);
            return target;
        }
    }

    /**
     * An XML Adapters(@base/resource/console/adapter/model).
     *
     * This is a complex type.
     */
    public static class AdaptersImpl extends XmlComplexContentImpl implements Adapters {
        public AdaptersImpl(SchemaType sType) {
            super(sType);
        }

        private static final QName ADAPTER$0 =
                new QName("base/resource/console/adapter/model", "adapter");

        /**
         * Gets array of all "adapter" elements
         */
        public AdapterType[] getAdapterArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Collects the current adapter nodes in document order into a new array; later
                // adds or removes do not change the array, though each entry is a live node.
                List targetList = new ArrayList<>();
                get_store().find_all_element_users(ADAPTER$0, targetList);
                AdapterType[] result = new AdapterType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "adapter" element
         */
        public AdapterType getAdapterArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                AdapterType target = null;
                // The store returns null for a position past the end, which is reported as an
                // exception; with two adapters, for example, index 2 throws.
                target = (AdapterType) get_store().find_element_user(ADAPTER$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "adapter" element
         */
        public int sizeOfAdapterArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(ADAPTER$0);
            }
        }

        /**
         * Sets array of all "adapter" element
         */
        public void setAdapterArray(AdapterType[] adapterArray) {
            synchronized (monitor()) {
                check_orphaned();
                // Replaces the whole list so that exactly adapterArray.length adapter elements
                // remain afterwards, each copied from the matching array entry.
                arraySetterHelper(adapterArray, ADAPTER$0);
            }
        }

        /**
         * Sets ith "adapter" element
         */
        public void setAdapterArray(int i, AdapterType adapter) {
            synchronized (monitor()) {
                check_orphaned();
                AdapterType target = null;
                // Overwrites the content of an existing position only; it never adds, so i must be
                // below sizeOfAdapterArray().
                target = (AdapterType) get_store().find_element_user(ADAPTER$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(adapter);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "adapter" element
         */
        public AdapterType insertNewAdapter(int i) {
            synchronized (monitor()) {
                check_orphaned();
                AdapterType target = null;
                // Inserts before the adapter now at i, shifting later ones up; with three
                // adapters, insertNewAdapter(1) puts the new empty one at index 1 and moves the
                // old index 1 to index 2.
                target = (AdapterType) get_store().insert_element_user(ADAPTER$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "adapter" element
         */
        public AdapterType addNewAdapter() {
            synchronized (monitor()) {
                check_orphaned();
                AdapterType target = null;
                target = (AdapterType) get_store().add_element_user(ADAPTER$0);
                return target;
            }
        }

        /**
         * Removes the ith "adapter" element
         */
        public void removeAdapter(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the adapter at i, so later adapters move down one index, and any object
                // still held for the removed one becomes detached.
                get_store().remove_element(ADAPTER$0, i);
            }
        }
    }
}
