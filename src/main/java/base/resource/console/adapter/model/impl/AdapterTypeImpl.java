/*
 * Implements the adapter record as a live view over an XMLBeans store, exposing nine child
 * elements, seven as strings and two as calendars, each through four accessors. Every accessor
 * locks the store's monitor, checks that this object is still attached, and finds the first child
 * whose name matches the element's QName. Plain getters turn that child into a Java value,
 * x-getters return the typed node itself, and both setters create the child on first use before
 * writing. All state lives in the shared store, so reads and writes through this object and
 * through any other view of the same document see one another's changes.
 */
package base.resource.console.adapter.model.impl;

import base.resource.console.adapter.model.AdapterType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AdapterTypeImpl extends XmlComplexContentImpl implements AdapterType {
    /**
     * The loader calls this with the adapter element's schema type, which this instance then
     * reports and is checked against.
     */
    public AdapterTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Element names in the model namespace. Each accessor finds its child only by matching one of
     * these QNames, so both the namespace and the local part must equal the schema's element names
     * exactly or the accessor will read and write a different element.
     */
    private static final QName ID$0 =
            new QName("base/resource/console/adapter/model", "id");
    private static final QName ADAPTERNAME$2 =
            new QName("base/resource/console/adapter/model", "adapter_name");
    private static final QName DESCRIPTION$4 =
            new QName("base/resource/console/adapter/model", "description");
    private static final QName DSTYPE$6 =
            new QName("base/resource/console/adapter/model", "ds_type");
    private static final QName IMPLCALSS$8 =
            new QName("base/resource/console/adapter/model", "impl_calss");
    private static final QName CREATETIME$10 =
            new QName("base/resource/console/adapter/model", "createtime");
    private static final QName CREATOR$12 =
            new QName("base/resource/console/adapter/model", "creator");
    private static final QName MODIFYTIME$14 =
            new QName("base/resource/console/adapter/model", "modifytime");
    private static final QName MODIFIER$16 =
            new QName("base/resource/console/adapter/model", "modifier");

    /**
     * Gets the "id" element
     */
    public java.lang.String getId() {
        // Holding the store's monitor makes the find-then-read sequence atomic against other
        // threads working on the same document.
        synchronized (monitor()) {
            // Throws if this object has been detached from its document, for example after its
            // adapter element was removed, instead of reading from a store it no longer belongs
            // to.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 picks the first id child; every accessor in this class works on that first
            // match only.
            target = (SimpleValue) get_store().find_element_user(ID$0, 0);
            // An absent element yields null, while a present but empty element yields an empty
            // string, so callers can tell the two cases apart.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "id" element
     */
    public XmlString xgetId() {
        // Returns the live typed node or null, without converting it to text; writing through the
        // returned node changes the document directly.
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ID$0, 0);
            return target;
        }
    }

    /**
     * Sets the "id" element
     */
    public void setId(java.lang.String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create keeps to one id child: the first setId adds the element, and later
            // calls overwrite its text. For example, setId("a1") followed by setId("a2") leaves a
            // single id element holding a2.
            target = (SimpleValue) get_store().find_element_user(ID$0, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(ID$0);
            }
            target.setStringValue(id);
        }
    }

    /**
     * Sets (as xml) the "id" element
     */
    public void xsetId(XmlString id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ID$0, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(ID$0);
            }
            // set copies the argument's value into this document's own element, so later changes
            // to the argument do not show up here.
            target.set(id);
        }
    }

    /**
     * Gets the "adapter_name" element
     */
    public java.lang.String getAdapterName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same first-match lookup as getId, keyed by ADAPTERNAME$2; an adapter without a name
            // element returns null rather than an empty string.
            target = (SimpleValue) get_store().find_element_user(ADAPTERNAME$2, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "adapter_name" element
     */
    public XmlString xgetAdapterName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Gives callers the typed node, for example to validate it or to read it in XML form,
            // instead of only its text.
            target = (XmlString) get_store().find_element_user(ADAPTERNAME$2, 0);
            return target;
        }
    }

    /**
     * Sets the "adapter_name" element
     */
    public void setAdapterName(java.lang.String adapterName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Creates the adapter_name element only when none exists, then overwrites its text on
            // this and every later call.
            target = (SimpleValue) get_store().find_element_user(ADAPTERNAME$2, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(ADAPTERNAME$2);
            }
            target.setStringValue(adapterName);
        }
    }

    /**
     * Sets (as xml) the "adapter_name" element
     */
    public void xsetAdapterName(XmlString adapterName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Copies the given node's value into the existing or newly added adapter_name element.
            target = (XmlString) get_store().find_element_user(ADAPTERNAME$2, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(ADAPTERNAME$2);
            }
            target.set(adapterName);
        }
    }

    /**
     * Gets the "description" element
     */
    public java.lang.String getDescription() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Returns the description text, with null marking a missing element as opposed to an
            // empty one.
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION$4, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" element
     */
    public XmlString xgetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DESCRIPTION$4, 0);
            return target;
        }
    }

    /**
     * Sets the "description" element
     */
    public void setDescription(java.lang.String description) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION$4, 0);
            if (target == null) {
                // Adds the description element on the first write only, so repeated calls never
                // produce a second description.
                target = (SimpleValue) get_store().add_element_user(DESCRIPTION$4);
            }
            target.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(XmlString description) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DESCRIPTION$4, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(DESCRIPTION$4);
            }
            target.set(description);
        }
    }

    /**
     * Gets the "ds_type" element
     */
    public java.lang.String getDsType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads ds_type as plain text; this class attaches no meaning to the value and does no
            // checking on it.
            target = (SimpleValue) get_store().find_element_user(DSTYPE$6, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ds_type" element
     */
    public XmlString xgetDsType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DSTYPE$6, 0);
            return target;
        }
    }

    /**
     * Sets the "ds_type" element
     */
    public void setDsType(java.lang.String dsType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DSTYPE$6, 0);
            if (target == null) {
                // First write adds ds_type, and later writes replace its text in place.
                target = (SimpleValue) get_store().add_element_user(DSTYPE$6);
            }
            target.setStringValue(dsType);
        }
    }

    /**
     * Sets (as xml) the "ds_type" element
     */
    public void xsetDsType(XmlString dsType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DSTYPE$6, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(DSTYPE$6);
            }
            target.set(dsType);
        }
    }

    /**
     * Gets the "impl_calss" element
     */
    public java.lang.String getImplCalss() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Returns the text of the impl_calss element, or null when the adapter has none.
            target = (SimpleValue) get_store().find_element_user(IMPLCALSS$8, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "impl_calss" element
     */
    public XmlString xgetImplCalss() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(IMPLCALSS$8, 0);
            return target;
        }
    }

    /**
     * Sets the "impl_calss" element
     */
    public void setImplCalss(java.lang.String implCalss) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(IMPLCALSS$8, 0);
            if (target == null) {
                // Creates impl_calss when it is missing, then stores the given text.
                target = (SimpleValue) get_store().add_element_user(IMPLCALSS$8);
            }
            target.setStringValue(implCalss);
        }
    }

    /**
     * Sets (as xml) the "impl_calss" element
     */
    public void xsetImplCalss(XmlString implCalss) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(IMPLCALSS$8, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(IMPLCALSS$8);
            }
            target.set(implCalss);
        }
    }

    /**
     * Gets the "createtime" element
     */
    public java.util.Calendar getCreatetime() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Unlike the string getters, this returns the element's value as a Calendar through
            // its date type, or null when the element is absent.
            target = (SimpleValue) get_store().find_element_user(CREATETIME$10, 0);
            if (target == null) {
                return null;
            }
            return target.getCalendarValue();
        }
    }

    /**
     * Gets (as xml) the "createtime" element
     */
    public XmlDate xgetCreatetime() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDate target = null;
            // Cast to XmlDate because createtime is held as a date; the typed node gives access to
            // the value in its XML form.
            target = (XmlDate) get_store().find_element_user(CREATETIME$10, 0);
            return target;
        }
    }

    /**
     * Sets the "createtime" element
     */
    public void setCreatetime(java.util.Calendar createtime) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CREATETIME$10, 0);
            if (target == null) {
                // Adds createtime only if it is absent, then writes the Calendar through the date
                // type, replacing any earlier value.
                target = (SimpleValue) get_store().add_element_user(CREATETIME$10);
            }
            target.setCalendarValue(createtime);
        }
    }

    /**
     * Sets (as xml) the "createtime" element
     */
    public void xsetCreatetime(XmlDate createtime) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate) get_store().find_element_user(CREATETIME$10, 0);
            if (target == null) {
                target = (XmlDate) get_store().add_element_user(CREATETIME$10);
            }
            // Copies the value of the given date node into the element rather than attaching that
            // node.
            target.set(createtime);
        }
    }

    /**
     * Gets the "creator" element
     */
    public java.lang.String getCreator() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Returns the creator text, or null when the element is missing.
            target = (SimpleValue) get_store().find_element_user(CREATOR$12, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "creator" element
     */
    public XmlString xgetCreator() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CREATOR$12, 0);
            return target;
        }
    }

    /**
     * Sets the "creator" element
     */
    public void setCreator(java.lang.String creator) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CREATOR$12, 0);
            if (target == null) {
                // Find-or-create write of the creator element, so there is never more than one.
                target = (SimpleValue) get_store().add_element_user(CREATOR$12);
            }
            target.setStringValue(creator);
        }
    }

    /**
     * Sets (as xml) the "creator" element
     */
    public void xsetCreator(XmlString creator) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CREATOR$12, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(CREATOR$12);
            }
            target.set(creator);
        }
    }

    /**
     * Gets the "modifytime" element
     */
    public java.util.Calendar getModifytime() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same calendar read as getCreatetime, keyed by MODIFYTIME$14.
            target = (SimpleValue) get_store().find_element_user(MODIFYTIME$14, 0);
            if (target == null) {
                return null;
            }
            return target.getCalendarValue();
        }
    }

    /**
     * Gets (as xml) the "modifytime" element
     */
    public XmlDate xgetModifytime() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate) get_store().find_element_user(MODIFYTIME$14, 0);
            return target;
        }
    }

    /**
     * Sets the "modifytime" element
     */
    public void setModifytime(java.util.Calendar modifytime) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(MODIFYTIME$14, 0);
            if (target == null) {
                // Adds modifytime on the first write; later writes replace the stored date instead
                // of adding another element.
                target = (SimpleValue) get_store().add_element_user(MODIFYTIME$14);
            }
            target.setCalendarValue(modifytime);
        }
    }

    /**
     * Sets (as xml) the "modifytime" element
     */
    public void xsetModifytime(XmlDate modifytime) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate) get_store().find_element_user(MODIFYTIME$14, 0);
            if (target == null) {
                target = (XmlDate) get_store().add_element_user(MODIFYTIME$14);
            }
            // Copies the given XmlDate's value into the modifytime element.
            target.set(modifytime);
        }
    }

    /**
     * Gets the "modifier" element
     */
    public java.lang.String getModifier() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Returns the modifier text, or null when the element is absent.
            target = (SimpleValue) get_store().find_element_user(MODIFIER$16, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "modifier" element
     */
    public XmlString xgetModifier() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(MODIFIER$16, 0);
            return target;
        }
    }

    /**
     * Sets the "modifier" element
     */
    public void setModifier(java.lang.String modifier) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(MODIFIER$16, 0);
            if (target == null) {
                // Creates the modifier element only when none exists, then stores the text.
                target = (SimpleValue) get_store().add_element_user(MODIFIER$16);
            }
            target.setStringValue(modifier);
        }
    }

    /**
     * Sets (as xml) the "modifier" element
     */
    public void xsetModifier(XmlString modifier) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(MODIFIER$16, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(MODIFIER$16);
            }
            // Copies the argument's value into the modifier element; the argument itself stays
            // outside the document.
            target.set(modifier);
        }
    }
}
