/*
 * Wraps an XML document whose root is a TaskLogs element and exposes the list of taskLog children
 * inside it. The outer class reads, replaces or appends the TaskLogs element. The nested
 * TaskLogsImpl manages the repeated taskLog children by index, and each child is a TaskLogType
 * whose fields are reached through that type's own accessors. As in the single-log type, every
 * method locks monitor() and calls check_orphaned() before touching the store.
 */
package base.resource.console.tasklog.model.impl;

import base.resource.console.tasklog.model.TaskLogType;
import base.resource.console.tasklog.model.TaskLogsDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one TaskLogs(@base/resource/console/tasklog/model) element.
 *
 * This is a complex type.
 */
public class TaskLogsDocumentImpl extends XmlComplexContentImpl implements TaskLogsDocument
{
    public TaskLogsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Only elements named TaskLogs in this namespace are treated as the root.
     */
    private static final QName TASK_LOGS_QNAME = new QName("base/resource/console/tasklog/model","TaskLogs");
    
    /**
     * Gets the "TaskLogs" element
     */
    public TaskLogs getTaskLogs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskLogs target = null;
            // Only the first TaskLogs element is read; the null branch returns the same null the
            // store gave.
            target = (TaskLogs)get_store().find_element_user(TASK_LOGS_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "TaskLogs" element
     */
    public void setTaskLogs(TaskLogs taskLogs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskLogs target = null;
            target = (TaskLogs)get_store().find_element_user(TASK_LOGS_QNAME, 0);
            if (target == null)
            {
                target = (TaskLogs)get_store().add_element_user(TASK_LOGS_QNAME);
            }
            // The given TaskLogs content is copied into the existing root element, or into a newly
            // added one, replacing what it held before.
            target.set(taskLogs);
        }
    }
    
    /**
     * Appends and returns a new empty "TaskLogs" element
     */
    public TaskLogs addNewTaskLogs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskLogs target = null;
            // There is no lookup first, so calling this when a TaskLogs element already exists
            // appends a second one, and getTaskLogs still returns the first.
            target = (TaskLogs)get_store().add_element_user(TASK_LOGS_QNAME);
            return target;
        }
    }
    
    /**
     * An XML TaskLogs(@base/resource/console/tasklog/model).
     *
     * This is a complex type.
     */
    public static class TaskLogsImpl extends XmlComplexContentImpl implements TaskLogs
    {
        public TaskLogsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName TASK_LOG_QNAME = new QName("base/resource/console/tasklog/model","taskLog");
        
        /**
         * Gets array of all "taskLog" elements
         */
        public TaskLogType[] getTaskLogArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Every taskLog element is collected and copied into a fresh array; changing the
                // array's slots adds or removes nothing in the store.
                get_store().find_all_element_users(TASK_LOG_QNAME, targetList);
                TaskLogType[] result = new TaskLogType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "taskLog" element
         */
        public TaskLogType getTaskLogArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskLogType target = null;
                target = (TaskLogType)get_store().find_element_user(TASK_LOG_QNAME, i);
                // A null from the store means i is past the end; with three taskLog elements, i
                // values 0 to 2 succeed and 3 throws IndexOutOfBoundsException.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "taskLog" element
         */
        public int sizeOfTaskLogArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(TASK_LOG_QNAME);
            }
        }
        
        /**
         * Sets array of all "taskLog" element
         */
        public void setTaskLogArray(TaskLogType[] taskLogArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the taskLog children match the given array, replacing
                // the current set.
                arraySetterHelper(taskLogArray, TASK_LOG_QNAME);
            }
        }
        
        /**
         * Sets ith "taskLog" element
         */
        public void setTaskLogArray(int i, TaskLogType taskLog)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskLogType target = null;
                target = (TaskLogType)get_store().find_element_user(TASK_LOG_QNAME, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Replaces the content of the existing ith element in place and never appends, so
                // i must already be a valid index.
                target.set(taskLog);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "taskLog" element
         */
        public TaskLogType insertNewTaskLog(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskLogType target = null;
                // Places the new element at position i, so elements previously at i and beyond
                // move up by one; with elements at 0 and 1, inserting at 1 moves the old second
                // element to index 2.
                target = (TaskLogType)get_store().insert_element_user(TASK_LOG_QNAME, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "taskLog" element
         */
        public TaskLogType addNewTaskLog()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskLogType target = null;
                // Appends at the end, so the new element's index equals the size before the call.
                target = (TaskLogType)get_store().add_element_user(TASK_LOG_QNAME);
                return target;
            }
        }
        
        /**
         * Removes the ith "taskLog" element
         */
        public void removeTaskLog(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removal shifts later taskLog elements down by one, so a caller removing several
                // by index should start from the highest index.
                get_store().remove_element(TASK_LOG_QNAME, i);
            }
        }
    }
}
