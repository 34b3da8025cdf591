/*
 * Wraps the single DataSources root element of a document and, through the nested DataSourcesImpl,
 * manages the ordered list of dataSource children beneath it. Both classes follow the same
 * store-backed pattern: lock the shared monitor, check that the object is still attached, then
 * find, count, insert, append or remove child elements by qualified name. Index-based methods
 * address children by position in document order, so inserting or removing one shifts the indices
 * of all later ones.
 */
package base.resource.console.datasource.model.impl;

import base.resource.console.datasource.model.DataSource;
import base.resource.console.datasource.model.DataSourcesDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

    /**
     * A document containing one DataSources(@base/resource/console/datasource/model) element.
     *
     * This is a complex type.
     */
    public class DataSourcesDocumentImpl extends XmlComplexContentImpl implements DataSourcesDocument
    {
        public DataSourcesDocumentImpl(SchemaType sType)
        {
            super(sType);
        }

        private static final QName DATASOURCES$0 = new QName("base/resource/console/datasource/model", "DataSources");

        /**
         * Gets the "DataSources" element
         */
        public DataSources getDataSources()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DataSources target = null;
                // Looks up the first root element; the result is the live element, or null when
                // the document has none yet.
                target = (DataSources) get_store().find_element_user(DATASOURCES$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "DataSources" element
         */
        public void setDataSources(DataSources dataSources)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DataSources target = null;
                // Looks before appending: setDataSources fills an existing root in place, while
                // addNewDataSources appends without checking.
                target = (DataSources) get_store().find_element_user(DATASOURCES$0, 0);
                if (target == null)
                {
                    target = (DataSources) get_store().add_element_user(DATASOURCES$0);
                }
                // set copies the whole given DataSources content, including its dataSource
                // children, into this document's element.
                target.set(dataSources);
            }
        }

        /**
         * Appends and returns a new empty "DataSources" element
         */
        public DataSources addNewDataSources()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DataSources target = null;
                // No lookup precedes the append, so the caller receives a fresh, empty element to
                // fill through the list methods below.
                target = (DataSources) get_store().add_element_user(DATASOURCES$0);
                return target;
            }
        }

        /**
         * An XML DataSources(@base/resource/console/datasource/model).
         *
         * This is a complex type.
         */
        public static class DataSourcesImpl extends XmlComplexContentImpl implements DataSources
        {
            public DataSourcesImpl(SchemaType sType)
            {
                super(sType);
            }

            /**
             * Name of the repeated child element; every list method below passes it to the store.
             */
            private static final QName DATASOURCE$0 = new QName("base/resource/console/datasource/model", "dataSource");

            /**
             * Gets array of all "dataSource" elements
             */
            public DataSource[] getDataSourceArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    List targetList = new ArrayList();
                    // The store fills targetList in document order; sizing the array to the list
                    // lets toArray copy into it, giving a new array whose entries are still live
                    // elements.
                    get_store().find_all_element_users(DATASOURCE$0, targetList);
                    DataSource[] result = new DataSource[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "dataSource" element
             */
            public DataSource getDataSourceArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DataSource target = null;
                    target = (DataSource) get_store().find_element_user(DATASOURCE$0, i);
                    // A null lookup means i is past the end, for example i = 3 with three
                    // children, and is reported as IndexOutOfBoundsException instead of null.
                    if (target == null)
                    {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "dataSource" element
             */
            public int sizeOfDataSourceArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts only "dataSource" children, so the valid indices for the index
                    // methods are 0 up to this count minus one.
                    return get_store().count_elements(DATASOURCE$0);
                }
            }

            /**
             * Sets array of all "dataSource" element
             */
            public void setDataSourceArray(DataSource[] dataSourceArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // arraySetterHelper makes the list of "dataSource" children match the given
                    // array, replacing the existing list as a whole.
                    arraySetterHelper(dataSourceArray, DATASOURCE$0);
                }
            }

            /**
             * Sets ith "dataSource" element
             */
            public void setDataSourceArray(int i, DataSource dataSource)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DataSource target = null;
                    target = (DataSource) get_store().find_element_user(DATASOURCE$0, i);
                    if (target == null)
                    {
                        // Only an existing entry can be replaced; this never grows the list, so
                        // adding entries needs addNewDataSource or insertNewDataSource.
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(dataSource);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "dataSource" element
             */
            public DataSource insertNewDataSource(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DataSource target = null;
                    // The new empty element takes position i, and the element that was at i and
                    // every one after it move up by one index.
                    target = (DataSource) get_store().insert_element_user(DATASOURCE$0, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "dataSource" element
             */
            public DataSource addNewDataSource()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DataSource target = null;
                    target = (DataSource) get_store().add_element_user(DATASOURCE$0);
                    return target;
                }
            }

            /**
             * Removes the ith "dataSource" element
             */
            public void removeDataSource(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal, every later child's index drops by one, so removing several
                    // by index should go from the highest index down.
                    get_store().remove_element(DATASOURCE$0, i);
                }
            }
        }
    }
