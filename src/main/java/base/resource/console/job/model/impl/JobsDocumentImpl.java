/*
 * Backs the Jobs document in an XML store. The outer class wraps the single root Jobs element, and
 * the nested JobsImpl manages that element's repeated job children by position. Every accessor
 * takes the object's monitor lock and runs check_orphaned before it looks up, adds, inserts or
 * removes child elements in the store by qualified name. Getters return objects tied to the store,
 * while the set methods copy the given value into an element that already exists or has just been
 * added.
 */
package base.resource.console.job.model.impl;

import base.resource.console.job.model.JobType;
import base.resource.console.job.model.JobsDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class JobsDocumentImpl extends XmlComplexContentImpl implements JobsDocument
{
    
    public JobsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element, and the key for every store call in the outer class; if
     * the namespace or local name differs from the XML, getJobs finds nothing.
     */
    private static final QName JOBS$0 = new QName("base/resource/console/job/model", "Jobs");
    
    /**
     * Looks only at position 0 and returns null, not an exception, when the document has no Jobs
     * element yet.
     */
    public JobsDocument.Jobs getJobs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            JobsDocument.Jobs target = null;
            target = (JobsDocument.Jobs)get_store().find_element_user(JOBS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Find or create: when no Jobs element exists, one is appended first, then set copies the
     * contents of jobs into it, so later edits to the argument do not reach the document.
     */
    public void setJobs(JobsDocument.Jobs jobs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            JobsDocument.Jobs target = null;
            target = (JobsDocument.Jobs)get_store().find_element_user(JOBS$0, 0);
            if (target == null)
            {
                target = (JobsDocument.Jobs)get_store().add_element_user(JOBS$0);
            }
            target.set(jobs);
        }
    }
    
    /**
     * Appends without checking for an existing Jobs element, unlike setJobs.
     */
    public JobsDocument.Jobs addNewJobs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            JobsDocument.Jobs target = null;
            target = (JobsDocument.Jobs)get_store().add_element_user(JOBS$0);
            return target;
        }
    }
    /**
     * An XML Jobs(@base/resource/console/job/model).
     *
     * This is a complex type.
     */
    public static class JobsImpl extends XmlComplexContentImpl implements JobsDocument.Jobs
    {
        
        public JobsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName JOB$0 = new QName("base/resource/console/job/model", "job");
        
        /**
         * Gathers all job children into a new array in document order; with no job elements the
         * result has length zero, and its length stays fixed when the store later changes.
         */
        public JobType[] getJobArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(JOB$0, targetList);
                JobType[] result = new JobType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * A missing element at i is reported as IndexOutOfBoundsException; with two jobs, i = 2
         * throws.
         */
        public JobType getJobArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JobType target = null;
                target = (JobType)get_store().find_element_user(JOB$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        public int sizeOfJobArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(JOB$0);
            }
        }
        
        public void setJobArray(JobType[] jobArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                arraySetterHelper(jobArray, JOB$0);
            }
        }
        
        /**
         * Only overwrites an existing job at i by copying job into it, so i must be below
         * sizeOfJobArray(); it cannot append.
         */
        public void setJobArray(int i, JobType job)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JobType target = null;
                target = (JobType)get_store().find_element_user(JOB$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(job);
            }
        }
        
        public JobType insertNewJob(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JobType target = null;
                target = (JobType)get_store().insert_element_user(JOB$0, i);
                return target;
            }
        }
        
        public JobType addNewJob()
        {
            synchronized (monitor())
            {
                check_orphaned();
                JobType target = null;
                target = (JobType)get_store().add_element_user(JOB$0);
                return target;
            }
        }
        
        public void removeJob(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_element(JOB$0, i);
            }
        }
    }
}
