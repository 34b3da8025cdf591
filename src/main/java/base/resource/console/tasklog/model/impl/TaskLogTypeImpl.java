/*
 * Maps one taskLog XML element in the base/resource/console/tasklog/model namespace to typed Java
 * accessors over an XMLBeans store. Each of the seven child elements (id, task_id, start_time,
 * end_time, run_state, curr_job_id, run_msg) has four methods. A plain getter and setter work in
 * Java String or Calendar values. An x-getter and x-setter work in XmlString or XmlDateTime
 * objects. Every method takes the monitor() lock, calls check_orphaned(), and then looks up the
 * first element with that field's QName; setters create the element when it is missing, while
 * getters return null instead.
 */
package base.resource.console.tasklog.model.impl;

import base.resource.console.tasklog.model.TaskLogType;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML taskLog(@base/resource/console/tasklog/model).
 *
 * This is a complex type.
 */
public class TaskLogTypeImpl extends XmlComplexContentImpl implements TaskLogType
{
    /**
     * The schema type goes to the superclass, and the constructor creates no child elements, so
     * every getter returns null until a setter runs or the store already holds the element.
     */
    public TaskLogTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Elements are matched by namespace and local name together, so these strings must equal the
     * schema's names exactly; with a different spelling, find_element_user misses existing
     * elements and the setters add new, differently named ones.
     */
    private static final QName ID_QNAME = new QName("base/resource/console/tasklog/model","id");
    private static final QName TASK_ID_QNAME = new QName("base/resource/console/tasklog/model","task_id");
    private static final QName START_TIME_QNAME = new QName("base/resource/console/tasklog/model","start_time");
    private static final QName END_TIME_QNAME = new QName("base/resource/console/tasklog/model","end_time");
    private static final QName RUN_STATE_QNAME = new QName("base/resource/console/tasklog/model","run_state");
    private static final QName CURR_JOB_ID_QNAME = new QName("base/resource/console/tasklog/model","curr_job_id");
    private static final QName RUN_MSG_QNAME = new QName("base/resource/console/tasklog/model","run_msg");
    
    /**
     * Gets the "id" element
     */
    public String getId()
    {
        // All work happens under monitor(), so the find-then-read sequence against the store
        // cannot interleave with another thread holding the same lock.
        synchronized (monitor())
        {
            // Rejects use of this object once it is detached from its store, before any lookup
            // runs.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 means only the first id element is read; any further id elements present in
            // the XML are ignored by this getter.
            target = (SimpleValue)get_store().find_element_user(ID_QNAME, 0);
            // A missing element yields null rather than a default value, so callers can tell an
            // absent id from one that holds a value.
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
            check_orphaned();
            XmlString target = null;
            // Unlike getId, there is no null branch: the store result is returned as is, which is
            // null when no id element exists, so callers must check it before use.
            target = (XmlString)get_store().find_element_user(ID_QNAME, 0);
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
            target = (SimpleValue)get_store().find_element_user(ID_QNAME, 0);
            // Find-or-create: the first existing id element is reused, so repeated setId calls
            // overwrite one element instead of appending duplicates; a new element is added only
            // when none exists.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ID_QNAME);
            }
            // The element added above stays in the store even if setStringValue then fails,
            // because nothing undoes the add.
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
            target = (XmlString)get_store().find_element_user(ID_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ID_QNAME);
            }
            // set copies the content of the given XmlString into the stored element rather than
            // placing the argument object itself in the document.
            target.set(id);
        }
    }
    
    /**
     * Gets the "task_id" element
     */
    public String getTaskId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TASK_ID_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "task_id" element
     */
    public XmlString xgetTaskId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TASK_ID_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "task_id" element
     */
    public void setTaskId(String taskId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TASK_ID_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TASK_ID_QNAME);
            }
            target.setStringValue(taskId);
        }
    }
    
    /**
     * Sets (as xml) the "task_id" element
     */
    public void xsetTaskId(XmlString taskId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TASK_ID_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TASK_ID_QNAME);
            }
            target.set(taskId);
        }
    }
    
    /**
     * Gets the "start_time" element
     */
    public Calendar getStartTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(START_TIME_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // The element's text is read as an xs:dateTime and returned as a Calendar, so
            // start_time must hold dateTime lexical form for this conversion to succeed.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "start_time" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetStartTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            // The cast relies on start_time being typed as a dateTime in the schema; the typed
            // node is returned rather than a Calendar, and the result is null when the element is
            // absent.
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(START_TIME_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "start_time" element
     */
    public void setStartTime(Calendar startTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(START_TIME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(START_TIME_QNAME);
            }
            // setCalendarValue writes the Calendar as dateTime text into the first start_time
            // element, which is created first if needed.
            target.setCalendarValue(startTime);
        }
    }
    
    /**
     * Sets (as xml) the "start_time" element
     */
    public void xsetStartTime(org.apache.xmlbeans.XmlDateTime startTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(START_TIME_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(START_TIME_QNAME);
            }
            target.set(startTime);
        }
    }
    
    /**
     * Gets the "end_time" element
     */
    public Calendar getEndTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(END_TIME_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // end_time follows the same rules as start_time: only the first occurrence is read,
            // and absence gives null; nothing here checks it against start_time.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "end_time" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetEndTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(END_TIME_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "end_time" element
     */
    public void setEndTime(Calendar endTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(END_TIME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(END_TIME_QNAME);
            }
            // As in setStartTime, the first end_time element is reused, so two calls leave one
            // element holding the later value.
            target.setCalendarValue(endTime);
        }
    }
    
    /**
     * Sets (as xml) the "end_time" element
     */
    public void xsetEndTime(org.apache.xmlbeans.XmlDateTime endTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(END_TIME_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(END_TIME_QNAME);
            }
            target.set(endTime);
        }
    }
    
    /**
     * Gets the "run_state" element
     */
    public String getRunState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(RUN_STATE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // run_state is returned as free text; this accessor enforces no set of allowed values.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "run_state" element
     */
    public XmlString xgetRunState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(RUN_STATE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "run_state" element
     */
    public void setRunState(String runState)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(RUN_STATE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(RUN_STATE_QNAME);
            }
            target.setStringValue(runState);
        }
    }
    
    /**
     * Sets (as xml) the "run_state" element
     */
    public void xsetRunState(XmlString runState)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(RUN_STATE_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(RUN_STATE_QNAME);
            }
            // Accepting an XmlString lets the value come from another XML node; its text is copied
            // into this log's own run_state element.
            target.set(runState);
        }
    }
    
    /**
     * Gets the "curr_job_id" element
     */
    public String getCurrJobId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CURR_JOB_ID_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // Returns null when curr_job_id is absent, which callers cannot distinguish from a log
            // whose field was never set.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "curr_job_id" element
     */
    public XmlString xgetCurrJobId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CURR_JOB_ID_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "curr_job_id" element
     */
    public void setCurrJobId(String currJobId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CURR_JOB_ID_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(CURR_JOB_ID_QNAME);
            }
            target.setStringValue(currJobId);
        }
    }
    
    /**
     * Sets (as xml) the "curr_job_id" element
     */
    public void xsetCurrJobId(XmlString currJobId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CURR_JOB_ID_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(CURR_JOB_ID_QNAME);
            }
            target.set(currJobId);
        }
    }
    
    /**
     * Gets the "run_msg" element
     */
    public String getRunMsg()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(RUN_MSG_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // Reads from the first run_msg element only and returns its text content as a single
            // string.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "run_msg" element
     */
    public XmlString xgetRunMsg()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(RUN_MSG_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "run_msg" element
     */
    public void setRunMsg(String runMsg)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(RUN_MSG_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(RUN_MSG_QNAME);
            }
            target.setStringValue(runMsg);
        }
    }
    
    /**
     * Sets (as xml) the "run_msg" element
     */
    public void xsetRunMsg(XmlString runMsg)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(RUN_MSG_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(RUN_MSG_QNAME);
            }
            // As with the other x-setters, a missing run_msg element is appended before the copy,
            // so after a successful call the element exists.
            target.set(runMsg);
        }
    }
}
