/*
 * Declares the typed view of a JobLogs document: an outer document type holding one JobLogs
 * element, which in turn holds a repeated jobLog list of JobLogType entries reached by index. Each
 * interface carries a SchemaType constant resolved from a compiled type system when the interface
 * is initialized. Its Factory hands that constant to the context type loader to create an empty
 * instance, or to parse XML from strings, files, URLs, streams, readers or DOM nodes. Callers
 * reach the JobLogs element through the document's get or addNew methods, then read or edit jobLog
 * entries with the array accessors.
 */
package base.resource.console.joblog.model;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one JobLogs(@base/resource/console/joblog/model) element.
 *
 * This is a complex type.
 */
public interface JobLogsDocument extends XmlObject
{
    /**
     * Resolved in the static initializer: the type system is looked up through this interface's
     * class loader, and the handle selects the document type within it. Every outer Factory method
     * passes this constant, so its results are typed as JobLogsDocument.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(JobLogsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s36CFAA0C80274A57EABD746DAE234D96").resolveHandle("joblogse6e9doctype");
    
    /**
     * Gets the "JobLogs" element
     */
    JobLogsDocument.JobLogs getJobLogs();
    
    /**
     * Sets the "JobLogs" element
     */
    void setJobLogs(JobLogsDocument.JobLogs jobLogs);
    
    /**
     * Appends and returns a new empty "JobLogs" element
     */
    JobLogsDocument.JobLogs addNewJobLogs();
    
    /**
     * An XML JobLogs(@base/resource/console/joblog/model).
     *
     * This is a complex type.
     */
    public interface JobLogs extends XmlObject
    {
        /**
         * Uses the same type system name as the document type, with a handle for the inner JobLogs
         * element type; the JobLogs Factory below creates instances of this type.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(JobLogs.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s36CFAA0C80274A57EABD746DAE234D96").resolveHandle("joblogs9291elemtype");
        
        /**
         * Gets array of all "jobLog" elements
         */
        base.resource.console.joblog.model.JobLogType[] getJobLogArray();
        
        /**
         * Gets ith "jobLog" element
         */
        base.resource.console.joblog.model.JobLogType getJobLogArray(int i);
        
        /**
         * Returns number of "jobLog" element
         */
        int sizeOfJobLogArray();
        
        /**
         * Sets array of all "jobLog" element
         */
        void setJobLogArray(base.resource.console.joblog.model.JobLogType[] jobLogArray);
        
        /**
         * Sets ith "jobLog" element
         */
        void setJobLogArray(int i, base.resource.console.joblog.model.JobLogType jobLog);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "jobLog" element
         */
        base.resource.console.joblog.model.JobLogType insertNewJobLog(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "jobLog" element
         */
        base.resource.console.joblog.model.JobLogType addNewJobLog();
        
        /**
         * Removes the ith "jobLog" element
         */
        void removeJobLog(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty JobLogs instance, with null options meaning defaults. This Factory
             * offers no parse methods, so a JobLogs value made here starts with no jobLog entries,
             * and parsed content arrives through a whole JobLogsDocument.
             */
            public static JobLogsDocument.JobLogs newInstance() {
              return (JobLogsDocument.JobLogs) XmlBeans.getContextTypeLoader().newInstance( JobLogsDocument.JobLogs.type, null ); }
            
            /**
             * Same as the method above, but passes the caller's XmlOptions through to the type
             * loader.
             */
            public static JobLogsDocument.JobLogs newInstance(XmlOptions options) {
              return (JobLogsDocument.JobLogs) XmlBeans.getContextTypeLoader().newInstance( JobLogsDocument.JobLogs.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of JobLogsDocument.type with default options; it holds no
         * JobLogs element yet, so addNewJobLogs or setJobLogs comes before any jobLog entries can
         * be added.
         */
        public static base.resource.console.joblog.model.JobLogsDocument newInstance() {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().newInstance( base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        /**
         * Same as the method above, but passes the caller's XmlOptions through to the type loader.
         */
        public static base.resource.console.joblog.model.JobLogsDocument newInstance(XmlOptions options) {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().newInstance( base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the complete string with default options; malformed input surfaces as
          // XmlException.
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        /**
         * Options variant. Every overload without an XmlOptions argument forwards null instead, so
         * the two members of each pair differ only in that argument.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file; as the signature declares, read failures come out as
          // IOException and content errors as XmlException.
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( file, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( file, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Same as the file form, with the document read from the URL.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( u, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( u, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Byte stream form; the character encoding is worked out while parsing the bytes, unlike
         * the Reader form below.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( is, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( is, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Character stream form; the characters arrive already decoded, so the reader's decoding
         * decides how the text is read.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( r, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( r, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Parses from a javax.xml.stream reader; only XmlException is declared here, with no
         * IOException.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Builds the typed view from an existing DOM node instead of from text.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( node, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( node, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Takes the XmlBeans XMLInputStream type, which is not the same as the javax.xml.stream
         * reader above; stream errors surface as its XMLStreamException.
         */
        public static base.resource.console.joblog.model.JobLogsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.joblog.model.JobLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        /**
         * Returns a stream that checks the events of xis against the document type as they pass,
         * rather than parsing them into an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.joblog.model.JobLogsDocument.type, null ); }
        
        /**
         * Same as the method above, but passes the caller's XmlOptions to the validating stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.joblog.model.JobLogsDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
