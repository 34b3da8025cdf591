/*
 * Exposes one data-source record as typed accessors over an XMLBeans store. Each of the ten child
 * elements is found by its qualified name and can be read as a plain Java value or as a live XML
 * object. It can be written from a Java value or by copying another XML object. Every accessor
 * takes the shared monitor lock, checks that the object is still attached, then asks the store for
 * the first child element with that name. Getters return null when the element is absent and
 * setters create it on first write, so fields can be filled in any order without duplicating an
 * element.
 */
package base.resource.console.datasource.model.impl;

import base.resource.console.datasource.model.DataSource;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

    /**
     * An XML dataSource(@base/resource/console/datasource/model).
     * This is a complex type.
     */
    public class DataSourceImpl extends XmlComplexContentImpl implements DataSource
    {
        /**
         * Called by the XMLBeans type system with the schema type this instance represents; the
         * superclass keeps that type and binds the instance to its backing store.
         */
        public DataSourceImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Qualified names of the child elements, one per field. All use the same namespace, so
         * only the local part tells them apart, and each accessor passes exactly one of these to
         * the store.
         */
        private static final QName ID$0 = new QName("base/resource/console/datasource/model", "id");
        private static final QName DSNAME$2 = new QName("base/resource/console/datasource/model", "ds_name");
        private static final QName DESCRIPTION$4 = new QName("base/resource/console/datasource/model", "description");
        private static final QName DSTYPE$6 = new QName("base/resource/console/datasource/model", "ds_type");
        private static final QName SYSTEMID$8 = new QName("base/resource/console/datasource/model", "systemid");
        private static final QName DEFADAPTER$10 = new QName("base/resource/console/datasource/model", "def_adapter");
        private static final QName CREATETIME$12 = new QName("base/resource/console/datasource/model", "createtime");
        private static final QName CREATOR$14 = new QName("base/resource/console/datasource/model", "creator");
        private static final QName MODIFYTIME$16 = new QName("base/resource/console/datasource/model", "modifytime");
        private static final QName MODIFIER$18 = new QName("base/resource/console/datasource/model", "modifier");

        /**
         * Gets the "id" element
         */
        public String getId()
        {
            // Locking on monitor() instead of on this serializes access with every other object
            // sharing the same store, so a read cannot interleave with a write made through
            // another accessor or another object.
            synchronized (monitor())
            {
                // check_orphaned throws if this object has been detached from its document, so no
                // lookup is ever attempted on a disconnected store.
                check_orphaned();
                SimpleValue target = null;
                // Index 0 selects the first "id" child; if parsed input holds more than one, the
                // later ones are never seen by any accessor here.
                target = (SimpleValue) get_store().find_element_user(ID$0, 0);
                // A missing element yields null, while a present but empty element yields an empty
                // string, so callers can tell "not set" apart from "set to nothing".
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "id" element
         */
        public XmlString xgetId()
        {
            synchronized (monitor())
            {
                // No null check is needed here: the lookup result is returned as it is, so an
                // absent element also gives null.
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ID$0, 0);
                // The returned XmlString is the live element, not a copy; editing it later changes
                // this record's "id" directly.
                return target;
            }
        }

        /**
         * Sets the "id" element
         */
        public void setId(String id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looking up before appending keeps repeated calls from adding more "id" elements:
                // the first call creates one, later calls overwrite its text.
                target = (SimpleValue) get_store().find_element_user(ID$0, 0);
                if (target == null)
                {
                    // The element is created only when the lookup found none; its position among
                    // the siblings is decided by the store.
                    target = (SimpleValue) get_store().add_element_user(ID$0);
                }
                target.setStringValue(id);
            }
        }

        /**
         * Sets (as xml) the "id" element
         */
        public void xsetId(XmlString id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ID$0, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ID$0);
                }
                // set copies the content of the given XmlString into this record's own element, so
                // later edits to the argument are not reflected here.
                target.set(id);
            }
        }

        /**
         * Gets the "ds_name" element
         */
        public String getDsName()
        {
            // Same lookup pattern as getId, applied to "ds_name": lock, attachment check, first
            // match by name, null when missing, otherwise its text.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DSNAME$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ds_name" element
         */
        public XmlString xgetDsName()
        {
            // Returns the live "ds_name" element or null when none exists yet, so callers must
            // null-check before using it.
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DSNAME$2, 0);
                return target;
            }
        }

        /**
         * Sets the "ds_name" element
         */
        public void setDsName(String dsName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Because of this lookup, a second setDsName replaces the earlier value instead of
                // adding a sibling element.
                target = (SimpleValue) get_store().find_element_user(DSNAME$2, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(DSNAME$2);
                }
                target.setStringValue(dsName);
            }
        }

        /**
         * Sets (as xml) the "ds_name" element
         */
        public void xsetDsName(XmlString dsName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DSNAME$2, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(DSNAME$2);
                }
                // Copies the value from the given XML object rather than adopting that object into
                // the record.
                target.set(dsName);
            }
        }

        /**
         * Gets the "description" element
         */
        public String getDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first "description" child; an absent description is null, not an empty
                // string.
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "description" element
         */
        public XmlString xgetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Live element or null, with no creation on read, so calling this never changes
                // the document.
                target = (XmlString) get_store().find_element_user(DESCRIPTION$4, 0);
                return target;
            }
        }

        /**
         * Sets the "description" element
         */
        public void setDescription(String description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, as in setId: the first write appends "description", later writes
                // reuse it.
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(DESCRIPTION$4);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Sets (as xml) the "description" element
         */
        public void xsetDescription(XmlString description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The XML-typed setter follows the same find-or-create order as the string setter,
                // so the two can be mixed freely on one record.
                target = (XmlString) get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(DESCRIPTION$4);
                }
                target.set(description);
            }
        }

        /**
         * Gets the "ds_type" element
         */
        public String getDsType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads "ds_type" as text; the store performs no conversion beyond the element's
                // string form.
                target = (SimpleValue) get_store().find_element_user(DSTYPE$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ds_type" element
         */
        public XmlString xgetDsType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the live "ds_type" element; a null result means the element has never
                // been written.
                target = (XmlString) get_store().find_element_user(DSTYPE$6, 0);
                return target;
            }
        }

        /**
         * Sets the "ds_type" element
         */
        public void setDsType(String dsType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the first "ds_type" element if present, otherwise appends one before
                // writing the text.
                target = (SimpleValue) get_store().find_element_user(DSTYPE$6, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(DSTYPE$6);
                }
                target.setStringValue(dsType);
            }
        }

        /**
         * Sets (as xml) the "ds_type" element
         */
        public void xsetDsType(XmlString dsType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The XML form goes through the same lookup, so xsetDsType after setDsType
                // overwrites the same element.
                target = (XmlString) get_store().find_element_user(DSTYPE$6, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(DSTYPE$6);
                }
                target.set(dsType);
            }
        }

        /**
         * Gets the "systemid" element
         */
        public String getSystemid()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first "systemid" child, returning null when the record carries none.
                target = (SimpleValue) get_store().find_element_user(SYSTEMID$8, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "systemid" element
         */
        public XmlString xgetSystemid()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The cast assumes the store holds "systemid" as an XmlString; a value of another
                // type would fail here with ClassCastException.
                target = (XmlString) get_store().find_element_user(SYSTEMID$8, 0);
                return target;
            }
        }

        /**
         * Sets the "systemid" element
         */
        public void setSystemid(String systemid)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps "systemid" to one element across repeated writes.
                target = (SimpleValue) get_store().find_element_user(SYSTEMID$8, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(SYSTEMID$8);
                }
                target.setStringValue(systemid);
            }
        }

        /**
         * Sets (as xml) the "systemid" element
         */
        public void xsetSystemid(XmlString systemid)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Writing through the XML type copies the source's value into the record's own
                // element.
                target = (XmlString) get_store().find_element_user(SYSTEMID$8, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(SYSTEMID$8);
                }
                target.set(systemid);
            }
        }

        /**
         * Gets the "def_adapter" element
         */
        public String getDefAdapter()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads "def_adapter" as text, or null when it is absent.
                target = (SimpleValue) get_store().find_element_user(DEFADAPTER$10, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "def_adapter" element
         */
        public XmlString xgetDefAdapter()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Live "def_adapter" element or null; nothing is created by this call.
                target = (XmlString) get_store().find_element_user(DEFADAPTER$10, 0);
                return target;
            }
        }

        /**
         * Sets the "def_adapter" element
         */
        public void setDefAdapter(String defAdapter)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first write appends "def_adapter"; any later write only replaces its text.
                target = (SimpleValue) get_store().find_element_user(DEFADAPTER$10, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(DEFADAPTER$10);
                }
                target.setStringValue(defAdapter);
            }
        }

        /**
         * Sets (as xml) the "def_adapter" element
         */
        public void xsetDefAdapter(XmlString defAdapter)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create order as setDefAdapter, so both setters target a single
                // element.
                target = (XmlString) get_store().find_element_user(DEFADAPTER$10, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(DEFADAPTER$10);
                }
                target.set(defAdapter);
            }
        }

        /**
         * Gets the "createtime" element
         */
        public Calendar getCreatetime()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // "createtime" is held as a date type, so the Java getter returns a Calendar
                // instead of a String.
                target = (SimpleValue) get_store().find_element_user(CREATETIME$12, 0);
                if (target == null)
                {
                    return null;
                }
                // getCalendarValue converts the element's date text into a Calendar; an absent
                // element has already returned null above.
                return target.getCalendarValue();
            }
        }

        /**
         * Gets (as xml) the "createtime" element
         */
        public XmlDate xgetCreatetime()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDate target = null;
                // The cast is XmlDate rather than XmlString, matching the date type of this
                // element; the result is still the live element.
                target = (XmlDate) get_store().find_element_user(CREATETIME$12, 0);
                return target;
            }
        }

        /**
         * Sets the "createtime" element
         */
        public void setCreatetime(Calendar createtime)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses an existing "createtime" element, otherwise appends one before the date
                // is written.
                target = (SimpleValue) get_store().find_element_user(CREATETIME$12, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(CREATETIME$12);
                }
                // setCalendarValue writes the Calendar through the element's date type, so the
                // stored text is in schema date form.
                target.setCalendarValue(createtime);
            }
        }

        /**
         * Sets (as xml) the "createtime" element
         */
        public void xsetCreatetime(XmlDate createtime)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDate target = null;
                // The XML-typed setter uses XmlDate so that only a date value is copied into the
                // element.
                target = (XmlDate) get_store().find_element_user(CREATETIME$12, 0);
                if (target == null)
                {
                    target = (XmlDate) get_store().add_element_user(CREATETIME$12);
                }
                target.set(createtime);
            }
        }

        /**
         * Gets the "creator" element
         */
        public String getCreator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads "creator" as text, null when absent.
                target = (SimpleValue) get_store().find_element_user(CREATOR$14, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "creator" element
         */
        public XmlString xgetCreator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Live "creator" element or null, without creating one.
                target = (XmlString) get_store().find_element_user(CREATOR$14, 0);
                return target;
            }
        }

        /**
         * Sets the "creator" element
         */
        public void setCreator(String creator)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, so setting the creator twice leaves one "creator" element with
                // the second value.
                target = (SimpleValue) get_store().find_element_user(CREATOR$14, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(CREATOR$14);
                }
                target.setStringValue(creator);
            }
        }

        /**
         * Sets (as xml) the "creator" element
         */
        public void xsetCreator(XmlString creator)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Copies the given XmlString's value; the argument is not attached to this record.
                target = (XmlString) get_store().find_element_user(CREATOR$14, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(CREATOR$14);
                }
                target.set(creator);
            }
        }

        /**
         * Gets the "modifytime" element
         */
        public Calendar getModifytime()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Like getCreatetime, returns the "modifytime" date as a Calendar, or null when it
                // is missing.
                target = (SimpleValue) get_store().find_element_user(MODIFYTIME$16, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getCalendarValue();
            }
        }

        /**
         * Gets (as xml) the "modifytime" element
         */
        public XmlDate xgetModifytime()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDate target = null;
                // Live XmlDate for "modifytime", or null if it has never been set.
                target = (XmlDate) get_store().find_element_user(MODIFYTIME$16, 0);
                return target;
            }
        }

        /**
         * Sets the "modifytime" element
         */
        public void setModifytime(Calendar modifytime)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first call appends "modifytime"; later calls update the same element, so
                // recording each modification does not add elements.
                target = (SimpleValue) get_store().find_element_user(MODIFYTIME$16, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(MODIFYTIME$16);
                }
                // The Calendar is written through the element's date type, as in setCreatetime.
                target.setCalendarValue(modifytime);
            }
        }

        /**
         * Sets (as xml) the "modifytime" element
         */
        public void xsetModifytime(XmlDate modifytime)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDate target = null;
                // Same find-or-create order as setModifytime, using the XmlDate form.
                target = (XmlDate) get_store().find_element_user(MODIFYTIME$16, 0);
                if (target == null)
                {
                    target = (XmlDate) get_store().add_element_user(MODIFYTIME$16);
                }
                target.set(modifytime);
            }
        }

        /**
         * Gets the "modifier" element
         */
        public String getModifier()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads "modifier" as text, null when absent.
                target = (SimpleValue) get_store().find_element_user(MODIFIER$18, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "modifier" element
         */
        public XmlString xgetModifier()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Live "modifier" element or null; nothing is created by reading.
                target = (XmlString) get_store().find_element_user(MODIFIER$18, 0);
                return target;
            }
        }

        /**
         * Sets the "modifier" element
         */
        public void setModifier(String modifier)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up "modifier" first so that repeated writes never append a second element.
                target = (SimpleValue) get_store().find_element_user(MODIFIER$18, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(MODIFIER$18);
                }
                target.setStringValue(modifier);
            }
        }

        /**
         * Sets (as xml) the "modifier" element
         */
        public void xsetModifier(XmlString modifier)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(MODIFIER$18, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(MODIFIER$18);
                }
                // Copies the given value into this record's "modifier" element, completing the
                // XML-typed setter for the last field.
                target.set(modifier);
            }
        }
    }
