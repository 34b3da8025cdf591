/*
 * Backs the Tasks document and its Tasks element with the generic XmlBeans store. Every accessor
 * takes the store's monitor lock and checks that the object is still attached. It then looks up,
 * adds, inserts or removes child elements by qualified name. TasksDocumentImpl reads, replaces or
 * appends the Tasks element, and TasksImpl manages the ordered, index-addressed list of task
 * children inside that element. XmlBeans builds both classes through their SchemaType
 * constructors.
 */
package base.resource.console.task.model.impl;

import base.resource.console.task.model.TaskType;
import base.resource.console.task.model.TasksDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Tasks(@base/resource/console/task/model) element.
 *
 * This is a complex type.
 */
public class TasksDocumentImpl extends XmlComplexContentImpl
        implements TasksDocument
{
    
    /**
     * Hands the schema type this instance represents to the superclass, which binds the instance
     * to that type.
     */
    public TasksDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name of the Tasks child; each lookup in this class matches on exactly
     * this pair.
     */
    private static final QName TASKS_QNAME =
            new QName("base/resource/console/task/model", "Tasks");
    
    /**
     * Gets the "Tasks" element
     */
    public TasksDocument.Tasks getTasks()
    {
        // All store access happens under the store's shared monitor, so threads touching the same
        // document do not see a half-changed tree.
        synchronized(monitor())
        {
            // Fails early if this object has been detached from its document, before the store is
            // touched.
            check_orphaned();
            TasksDocument.Tasks target = null;
            // Index 0 selects the first Tasks child. The store yields null when there is none, and
            // that null is passed straight back to the caller.
            target = (TasksDocument.Tasks)get_store().find_element_user(TASKS_QNAME,
                    0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Tasks" element
     */
    public void setTasks(TasksDocument.Tasks tasks)
    {
        synchronized(monitor())
        {
            check_orphaned();
            TasksDocument.Tasks target = null;
            // Reuses the first existing Tasks element when there is one and appends a new one only
            // when the document has none, so repeated calls do not add duplicates.
            target = (TasksDocument.Tasks)get_store().find_element_user(TASKS_QNAME,
                    0);
            if (target == null)
            {
                target = (TasksDocument.Tasks)get_store().add_element_user(TASKS_QNAME);
            }
            // Replaces the target's content with the argument's content; the argument object
            // itself is not put into the tree.
            target.set(tasks);
        }
    }
    
    /**
     * Appends and returns a new empty "Tasks" element
     */
    public TasksDocument.Tasks addNewTasks()
    {
        synchronized(monitor())
        {
            check_orphaned();
            TasksDocument.Tasks target = null;
            // Appends even when a Tasks element already exists, and getTasks keeps returning the
            // first one.
            target = (TasksDocument.Tasks)get_store().add_element_user(TASKS_QNAME);
            return target;
        }
    }
    /**
     * An XML Tasks(@base/resource/console/task/model).
     *
     * This is a complex type.
     */
    public static class TasksImpl extends XmlComplexContentImpl
            implements TasksDocument.Tasks
    {
        
        public TasksImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Qualified name of each task child; lookups, counts and removals all match on it.
         */
        private static final QName TASK_QNAME =
                new QName("base/resource/console/task/model", "task");
        
        /**
         * Gets array of all "task" elements
         */
        public TaskType[] getTaskArray()
        {
            synchronized(monitor())
            {
                check_orphaned();
                // Collects every task child in document order into a list, then copies the list
                // into an array of matching size. With no task children the result is an empty
                // array, not null.
                List targetList = new ArrayList();
                get_store().find_all_element_users(TASK_QNAME, targetList);
                TaskType[] result =
                        new TaskType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "task" element
         */
        public TaskType getTaskArray(int i)
        {
            synchronized(monitor())
            {
                check_orphaned();
                TaskType target = null;
                // The store returns null for an index past the end, for example i = 3 when three
                // tasks exist, and that case becomes IndexOutOfBoundsException.
                target = (TaskType)get_store().find_element_user(TASK_QNAME,
                        i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "task" element
         */
        public int sizeOfTaskArray()
        {
            synchronized(monitor())
            {
                check_orphaned();
                return get_store().count_elements(TASK_QNAME);
            }
        }
        
        /**
         * Sets array of all "task" element
         */
        public void setTaskArray(TaskType[] taskArray)
        {
            synchronized(monitor())
            {
                check_orphaned();
                // Replaces the whole set of task children with the array's elements, in array
                // order.
                arraySetterHelper(taskArray, TASK_QNAME);
            }
        }
        
        /**
         * Sets ith "task" element
         */
        public void setTaskArray(int i, TaskType task)
        {
            synchronized(monitor())
            {
                check_orphaned();
                TaskType target = null;
                // Only an existing position can be overwritten; to grow the list, use
                // insertNewTask or addNewTask.
                target = (TaskType)get_store().find_element_user(TASK_QNAME,
                        i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given task's content into the element already at position i.
                target.set(task);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "task" element
         */
        public TaskType insertNewTask(int i)
        {
            synchronized(monitor())
            {
                check_orphaned();
                TaskType target = null;
                // Inserts at position i and moves the element previously at i, and every element
                // after it, one place later. For example, inserting at 0 makes the new task the
                // first.
                target = (TaskType)get_store().insert_element_user(TASK_QNAME, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "task" element
         */
        public TaskType addNewTask()
        {
            synchronized(monitor())
            {
                check_orphaned();
                TaskType target = null;
                // Appends after the last task child; the new element is empty until the caller
                // fills it.
                target = (TaskType)get_store().add_element_user(TASK_QNAME);
                return target;
            }
        }
        
        /**
         * Removes the ith "task" element
         */
        public void removeTask(int i)
        {
            synchronized(monitor())
            {
                check_orphaned();
                // Removes the i-th task child; every later child moves down one index.
                get_store().remove_element(TASK_QNAME, i);
            }
        }
    }
}
