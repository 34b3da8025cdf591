/*
 * Backs a document whose root is a TaskJobs element. The nested TaskJobsImpl backs the repeating
 * taskJob children inside that root, each typed as TaskJobType. The outer class gets, replaces or
 * appends the root. The nested class lists, counts, indexes, inserts, appends, replaces and
 * removes entries by position. Every method locks the store's monitor and checks attachment before
 * touching the store. The usual path goes from the document, through getTaskJobs or
 * addNewTaskJobs, to the array methods.
 */
package base.resource.console.taskjob.model.impl;

import base.resource.console.taskjob.model.TaskJobType;
import base.resource.console.taskjob.model.TaskJobsDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a document type.
 */
public class TaskJobsDocumentImpl extends XmlComplexContentImpl implements TaskJobsDocument
{
    public TaskJobsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName TASKJOBS$0 = new QName("base/resource/console/taskjob/model", "TaskJobs");
    
    /**
     * Gets the "TaskJobs" element
     */
    public TaskJobsDocument.TaskJobs getTaskJobs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskJobsDocument.TaskJobs target = null;
            // Returns the first TaskJobs child, or null when the document has none yet; call
            // addNewTaskJobs on a fresh document before using the list.
            target = (TaskJobsDocument.TaskJobs)get_store().find_element_user(TASKJOBS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "TaskJobs" element
     */
    public void setTaskJobs(TaskJobsDocument.TaskJobs taskJobs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskJobsDocument.TaskJobs target = null;
            target = (TaskJobsDocument.TaskJobs)get_store().find_element_user(TASKJOBS$0, 0);
            if (target == null)
            {
                // The root is added only when missing, so a second setTaskJobs overwrites the
                // existing root instead of adding another.
                target = (TaskJobsDocument.TaskJobs)get_store().add_element_user(TASKJOBS$0);
            }
            // The root is overwritten with a copy of the argument's content, so later edits to the
            // argument do not show up in this document.
            target.set(taskJobs);
        }
    }
    
    /**
     * Appends and returns a new empty "TaskJobs" element
     */
    public TaskJobsDocument.TaskJobs addNewTaskJobs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskJobsDocument.TaskJobs target = null;
            // Always appends, even when a TaskJobs root already exists; getTaskJobs and
            // setTaskJobs only ever see the first one.
            target = (TaskJobsDocument.TaskJobs)get_store().add_element_user(TASKJOBS$0);
            return target;
        }
    }
    
    /**
     * An XML TaskJobs(@base/resource/console/taskjob/model).
     *
     * This is a complex type.
     */
    public static class TaskJobsImpl extends XmlComplexContentImpl implements TaskJobsDocument.TaskJobs
    {
        public TaskJobsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName TASKJOB$0 = new QName("base/resource/console/taskjob/model", "taskJob");
        
        /**
         * Gets array of all "taskJob" elements
         */
        public TaskJobType[] getTaskJobArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Collects every taskJob child into a list, and this fresh array is filled from
                // it; a root with no entries gives a length-0 array, never null.
                get_store().find_all_element_users(TASKJOB$0, targetList);
                TaskJobType[] result = new TaskJobType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "taskJob" element
         */
        public TaskJobType getTaskJobArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskJobType target = null;
                // With three taskJob children, i from 0 to 2 returns an entry; i = 3 finds nothing
                // and throws instead of returning null.
                target = (TaskJobType)get_store().find_element_user(TASKJOB$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "taskJob" element
         */
        public int sizeOfTaskJobArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts the matching children in the store directly without building an array.
                return get_store().count_elements(TASKJOB$0);
            }
        }
        
        /**
         * Sets array of all "taskJob" element
         */
        public void setTaskJobArray(TaskJobType[] taskJobArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the taskJob children match the given array, adding or
                // removing elements so that the count equals its length.
                arraySetterHelper(taskJobArray, TASKJOB$0);
            }
        }
        
        /**
         * Sets ith "taskJob" element
         */
        public void setTaskJobArray(int i, TaskJobType taskJob)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskJobType target = null;
                target = (TaskJobType)get_store().find_element_user(TASKJOB$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies taskJob into the existing i-th entry; this never grows the list, so an
                // index equal to the current size throws.
                target.set(taskJob);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "taskJob" element
         */
        public TaskJobType insertNewTaskJob(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskJobType target = null;
                // Inserting at 1 into a list of two puts the new empty entry at index 1 and moves
                // the former entry 1 to index 2.
                target = (TaskJobType)get_store().insert_element_user(TASKJOB$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "taskJob" element
         */
        public TaskJobType addNewTaskJob()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskJobType target = null;
                // The new empty entry becomes the last one, at index sizeOfTaskJobArray() - 1.
                target = (TaskJobType)get_store().add_element_user(TASKJOB$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "taskJob" element
         */
        public void removeTaskJob(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later entries shift down by one index, so removing entries while counting the
                // index upward skips every entry that follows a removed one.
                get_store().remove_element(TASKJOB$0, i);
            }
        }
    }
}
