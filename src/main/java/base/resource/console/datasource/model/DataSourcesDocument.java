/*
 * Models an XML document whose root holds a DataSources container, which in turn holds an ordered,
 * indexed list of DataSource records. A caller usually parses through DataSourcesDocument.Factory,
 * reaches the container with getDataSources, then reads or edits the records by index or as an
 * array. Building a document from scratch goes through newInstance, then addNewDataSources, then
 * addNewDataSource once per record. The container's own Factory only creates empty instances, so
 * reading existing XML starts at the document level.
 */
package base.resource.console.datasource.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DataSourcesDocument extends XmlObject {
    /**
     * Resolved on first initialization from the same named type system as DataSource, but with its
     * own handle, so the document type and the record type stay separate schema types.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DataSourcesDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sAE2CD27446022952B6C3C5CBFFE4D904").resolveHandle(
            "datasourcesa9e5doctype");

    DataSources getDataSources();

    void setDataSources(DataSources dataSources);

    /**
     * Creates an empty DataSources child on this document and returns it for filling in. Use it
     * when the document has no container yet.
     */
    DataSources addNewDataSources();

    /**
     * Container element whose shown content is a repeating DataSource child. Its members give both
     * whole-array access and per-index access to the same list.
     */
    public interface DataSources extends XmlObject {
        /**
         * This handle comes from the same type system as the document's one above, which must be
         * reachable through the class loader of this interface when it is first initialized.
         */
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DataSources.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sAE2CD27446022952B6C3C5CBFFE4D904").resolveHandle(
                "datasources512belemtype");

        /**
         * Returns all records at once as an array. The per-index methods below work on positions
         * in the same order.
         */
        DataSource[] getDataSourceArray();

        DataSource getDataSourceArray(int i);

        int sizeOfDataSourceArray();

        /**
         * Replaces the whole list with the given array, whereas the indexed overload replaces only
         * the record at position i.
         */
        void setDataSourceArray(DataSource[] dataSources);

        void setDataSourceArray(int i, DataSource dataSource);

        /**
         * insertNewDataSource puts a fresh empty record at position i, while addNewDataSource
         * appends one at the end. Both return the new record, so the caller can set its fields in
         * place.
         */
        DataSource insertNewDataSource(int i);

        DataSource addNewDataSource();

        /**
         * Removes the record at position i, so any index or size taken before the call may no
         * longer match the list.
         */
        void removeDataSource(int i);

        /**
         * Offers newInstance only, with null options meaning the XMLBeans defaults. A container
         * made here stands alone and becomes part of a document only through setDataSources.
         */
        public static final class Factory {

            public static DataSources newInstance() {
                return (DataSources) XmlBeans.getContextTypeLoader().newInstance(DataSources.type, (XmlOptions) null);
            }

            public static DataSources newInstance(XmlOptions options) {
                return (DataSources) XmlBeans.getContextTypeLoader().newInstance(DataSources.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Entry points for whole documents. Every method hands DataSourcesDocument.type to the context
     * type loader, and the private constructor keeps the class from being instantiated.
     */
    public static final class Factory {

        public static DataSourcesDocument newInstance() {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().newInstance(DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument newInstance(XmlOptions options) {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().newInstance(DataSourcesDocument.type,
                    options);
        }

        /**
         * Parses XML text given as a string. The result is a document object, and its container is
         * reached through getDataSources.
         */
        public static DataSourcesDocument parse(String s) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(s, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(String s, XmlOptions options) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(s, DataSourcesDocument.type,
                    options);
        }

        public static DataSourcesDocument parse(File file) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(file, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(file, DataSourcesDocument.type,
                    options);
        }

        public static DataSourcesDocument parse(URL url) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(url, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(url, DataSourcesDocument.type,
                    options);
        }

        /**
         * Byte-stream and Reader sources can fail while reading, so they declare IOException
         * alongside XmlException.
         */
        public static DataSourcesDocument parse(InputStream is) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(is, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(is, DataSourcesDocument.type,
                    options);
        }

        public static DataSourcesDocument parse(Reader r) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(r, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(r, DataSourcesDocument.type,
                    options);
        }

        public static DataSourcesDocument parse(XMLStreamReader sr) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(sr, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(sr, DataSourcesDocument.type,
                    options);
        }

        public static DataSourcesDocument parse(Node node) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(node, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(Node node, XmlOptions options) throws XmlException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(node, DataSourcesDocument.type,
                    options);
        }

        /**
         * Reads from an XMLBeans XMLInputStream, so stream errors come out as XMLStreamException.
         */
        public static DataSourcesDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(xis, DataSourcesDocument.type,
                    (XmlOptions) null);
        }

        public static DataSourcesDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (DataSourcesDocument) XmlBeans.getContextTypeLoader().parse(xis, DataSourcesDocument.type,
                    options);
        }

        /**
         * Returns a wrapping stream that checks events against the document type instead of
         * parsing them into a DataSourcesDocument.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                    DataSourcesDocument.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                    DataSourcesDocument.type, options);
        }

        private Factory() {
        }
    }
}
