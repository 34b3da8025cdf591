/*
 * Backs one taskJob XML element with four child elements, task_id, job_id, seq_num and
 * continue_flag, each reached through a QName constant in the same namespace. Every accessor locks
 * the store's monitor and checks that the object is still attached to its store. It then works on
 * the first child element with that name. Plain getters turn the child's text into a Java value,
 * and x-getters return the live XML child. Setters create the child on first write before filling
 * it, so reading never adds elements.
 */
package base.resource.console.taskjob.model.impl;

import base.resource.console.taskjob.model.TaskJobType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML taskJob(@base/resource/console/taskjob/model).
 *
 * This is a complex type.
 */
public class TaskJobTypeImpl extends XmlComplexContentImpl implements TaskJobType
{
    /**
     * Hands the schema type to the XmlBeans base class; the store and monitor that every accessor
     * below relies on come from that base class.
     */
    public TaskJobTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Names are matched on both namespace and local part, so a task_id child in any other
     * namespace is invisible to these accessors.
     */
    private static final QName TASKID$0 = new QName("base/resource/console/taskjob/model", "task_id");
    private static final QName JOBID$2 = new QName("base/resource/console/taskjob/model", "job_id");
    /**
     * seq_num is the only child read and written as an int; the other three are handled as
     * strings.
     */
    private static final QName SEQNUM$4 = new QName("base/resource/console/taskjob/model", "seq_num");
    private static final QName CONTINUEFLAG$6 = new QName("base/resource/console/taskjob/model", "continue_flag");
    
    /**
     * Gets the "task_id" element
     */
    public String getTaskId()
    {
        // Holding the monitor makes the find and the read one step with respect to other threads
        // working on the same XML store.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its underlying XML, so a stale object
            // fails instead of reading from nothing.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 picks the first task_id child; if a parsed document holds more than one, the
            // rest are never read here.
            target = (SimpleValue)get_store().find_element_user(TASKID$0, 0);
            if (target == null)
            {
                // Null means there is no task_id child at all.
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
            // Returns the live child or null when absent; changing the returned object changes
            // this element directly.
            target = (XmlString)get_store().find_element_user(TASKID$0, 0);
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
            target = (SimpleValue)get_store().find_element_user(TASKID$0, 0);
            // The child is created only on the first write; later writes find it and reuse it, so
            // repeated setters do not add duplicates.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TASKID$0);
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
            target = (XmlString)get_store().find_element_user(TASKID$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TASKID$0);
            }
            // set writes the content of the given value into this element's own child rather than
            // attaching the argument object itself.
            target.set(taskId);
        }
    }
    
    /**
     * Gets the "job_id" element
     */
    public String getJobId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JOBID$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "job_id" element
     */
    public XmlString xgetJobId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(JOBID$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "job_id" element
     */
    public void setJobId(String jobId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JOBID$2, 0);
            if (target == null)
            {
                // As with task_id, job_id is added to the store only when no job_id child is
                // found.
                target = (SimpleValue)get_store().add_element_user(JOBID$2);
            }
            target.setStringValue(jobId);
        }
    }
    
    /**
     * Sets (as xml) the "job_id" element
     */
    public void xsetJobId(XmlString jobId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(JOBID$2, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(JOBID$2);
            }
            target.set(jobId);
        }
    }
    
    /**
     * Gets the "seq_num" element
     */
    public int getSeqNum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SEQNUM$4, 0);
            if (target == null)
            {
                // A missing seq_num reads as 0, the same as an explicit seq_num of 0; xgetSeqNum
                // returns null when the child is absent and can tell the two apart.
                return 0;
            }
            // getIntValue reads the element's text as an int; for example, text 3 gives 3.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "seq_num" element
     */
    public XmlInt xgetSeqNum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(SEQNUM$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "seq_num" element
     */
    public void setSeqNum(int seqNum)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SEQNUM$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(SEQNUM$4);
            }
            // setSeqNum(5) on an element without seq_num first adds the child and then writes 5; a
            // following setSeqNum(6) rewrites that same child.
            target.setIntValue(seqNum);
        }
    }
    
    /**
     * Sets (as xml) the "seq_num" element
     */
    public void xsetSeqNum(XmlInt seqNum)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(SEQNUM$4, 0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_element_user(SEQNUM$4);
            }
            target.set(seqNum);
        }
    }
    
    /**
     * Gets the "continue_flag" element
     */
    public String getContinueFlag()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CONTINUEFLAG$6, 0);
            if (target == null)
            {
                // Null again means the continue_flag child is absent.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "continue_flag" element
     */
    public XmlString xgetContinueFlag()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CONTINUEFLAG$6, 0);
            return target;
        }
    }
    
    /**
     * Sets the "continue_flag" element
     */
    public void setContinueFlag(String continueFlag)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CONTINUEFLAG$6, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(CONTINUEFLAG$6);
            }
            // The flag is stored as a plain string; no allowed values are checked here.
            target.setStringValue(continueFlag);
        }
    }
    
    /**
     * Sets (as xml) the "continue_flag" element
     */
    public void xsetContinueFlag(XmlString continueFlag)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CONTINUEFLAG$6, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(CONTINUEFLAG$6);
            }
            // Copies the given XmlString's content into the continue_flag child, creating the
            // child first if needed.
            target.set(continueFlag);
        }
    }
}
