/*
 * Declares the typed view of an XML document whose root is one Adapters element holding a list of
 * adapter entries, and the static factories that create or parse such documents. Both nested
 * interfaces resolve their SchemaType from one named schema type system, looked up through this
 * interface's class loader. The factories pass that type to the thread's context type loader so
 * that the object it builds is bound to it, which is what makes each cast in the factories valid.
 * A caller typically parses or creates an AdaptersDocument, reaches its Adapters child, and then
 * reads or edits the adapter list through the indexed accessors.
 */
package base.resource.console.adapter.model;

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

/**
 * A document containing one Adapters(@base/resource/console/adapter/model) element.
 *
 * This is a complex type.
 */
public interface AdaptersDocument extends XmlObject {
    /**
     * Resolved once when the interface is initialised and shared by every document instance and
     * factory call. Each Factory method hands this value to the loader, so the objects it returns
     * are documents of this schema type.
     */
    public static final org.apache.xmlbeans.SchemaType type =
            (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(AdaptersDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CE08EF9D3BEEAEC4DCB8F60040B6375").resolveHandle("adaptersb54bdoctype");

    /**
     * Gets the "Adapters" element
     */
    Adapters getAdapters();

    /**
     * Sets the "Adapters" element
     */
    void setAdapters(Adapters adapters);

    /**
     * Appends and returns a new empty "Adapters" element
     */
    Adapters addNewAdapters();

    /**
     * An XML Adapters(@base/resource/console/adapter/model).
     *
     * This is a complex type.
     */
    public interface Adapters extends XmlObject {
        /**
         * Schema type of the Adapters element itself, taken from the same type system as the
         * document type. Adapters.Factory uses it to build a free-standing Adapters value that a
         * caller can fill and then copy into a document with setAdapters.
         */
        public static final org.apache.xmlbeans.SchemaType type =
                (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(Adapters.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s3CE08EF9D3BEEAEC4DCB8F60040B6375").resolveHandle("adaptersa18belemtype");

        /**
         * Gets array of all "adapter" elements
         */
        AdapterType[] getAdapterArray();

        /**
         * Gets ith "adapter" element
         */
        AdapterType getAdapterArray(int i);

        /**
         * Returns number of "adapter" element
         */
        int sizeOfAdapterArray();

        /**
         * Sets array of all "adapter" element
         */
        void setAdapterArray(AdapterType[] adapterArray);

        /**
         * Sets ith "adapter" element
         */
        void setAdapterArray(int i, AdapterType adapter);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "adapter" element
         */
        AdapterType insertNewAdapter(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "adapter" element
         */
        AdapterType addNewAdapter();

        /**
         * Removes the ith "adapter" element
         */
        void removeAdapter(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates an empty Adapters value that belongs to no document; passing it to
             * setAdapters copies its content into the document rather than attaching this object.
             */
            public static Adapters newInstance() {
                return (Adapters) XmlBeans.getContextTypeLoader().newInstance(Adapters.type, null);
            }

            /**
             * Same as the no-argument form, but the given options steer how the loader creates the
             * instance; the no-argument form passes null to get the defaults.
             */
            public static Adapters newInstance(XmlOptions options) {
                return (Adapters) XmlBeans.getContextTypeLoader().newInstance(Adapters.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates a new document with no Adapters element yet, so getAdapters returns null until
         * addNewAdapters or setAdapters has been called.
         */
        public static AdaptersDocument newInstance() {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().newInstance(AdaptersDocument.type, null);
        }

        /**
         * Options-taking form of newInstance; the options go straight to the context type loader.
         */
        public static AdaptersDocument newInstance(XmlOptions options) {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().newInstance(AdaptersDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static AdaptersDocument parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML and binds the result to the document type; text that
            // is not well-formed XML raises XmlException.
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, AdaptersDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static AdaptersDocument parse(File file) throws XmlException, IOException {
            // Reads and parses the file's contents, adding IOException for failures to read it,
            // alongside XmlException for bad XML.
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(file, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(file, AdaptersDocument.type, options);
        }

        /**
         * Fetches the document from the URL before parsing, so failures to fetch surface as
         * IOException.
         */
        public static AdaptersDocument parse(URL u) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(u, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(u, AdaptersDocument.type, options);
        }

        /**
         * Stream and reader forms follow the same path as the file form, taking bytes or
         * characters from the caller's source.
         */
        public static AdaptersDocument parse(InputStream is) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(is, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(is, AdaptersDocument.type, options);
        }

        public static AdaptersDocument parse(Reader r) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(r, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(r, AdaptersDocument.type, options);
        }

        /**
         * Builds the document from an existing StAX reader instead of raw text.
         */
        public static AdaptersDocument parse(XMLStreamReader sr) throws XmlException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(sr, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(sr, AdaptersDocument.type, options);
        }

        /**
         * Binds an existing DOM node to the document type, so XML already held as a DOM tree need
         * not be serialised first.
         */
        public static AdaptersDocument parse(Node node) throws XmlException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(node, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(Node node, XmlOptions options) throws XmlException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(node, AdaptersDocument.type, options);
        }

        /**
         * Parses from the XMLBeans event stream type and adds its XMLStreamException to the
         * checked failures.
         */
        public static AdaptersDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(xis, AdaptersDocument.type, null);
        }

        public static AdaptersDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (AdaptersDocument) XmlBeans.getContextTypeLoader().parse(xis, AdaptersDocument.type, options);
        }

        /**
         * Produces no document object; it wraps the stream so the events it yields are checked
         * against the document type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, AdaptersDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, AdaptersDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
