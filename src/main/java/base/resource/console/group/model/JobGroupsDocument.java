package base.resource.console.group.model;

/**
 * A document containing one jobGroups(@) element.
 *
 * This is a complex type.
 */
public interface JobGroupsDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * The document type is resolved once, at interface initialization, through this interface's
     * class loader. A missing type system makes every Factory method fail.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(JobGroupsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D6CF2352F0AFE97E5E519AF670D0325").resolveHandle("jobgroups8316doctype");
    
    /**
     * Gets the "jobGroups" element
     */
    base.resource.console.group.model.JobGroupsDocument.JobGroups getJobGroups();
    
    /**
     * Sets the "jobGroups" element
     */
    void setJobGroups(base.resource.console.group.model.JobGroupsDocument.JobGroups jobGroups);
    
    /**
     * Appends and returns a new empty "jobGroups" element
     */
    base.resource.console.group.model.JobGroupsDocument.JobGroups addNewJobGroups();
    
    /**
     * An XML jobGroups(@).
     *
     * This is a complex type.
     */
    public interface JobGroups extends org.apache.xmlbeans.XmlObject
    {
        /**
         * This uses the type system of the enclosing document type. It must be reachable through
         * this loader, otherwise initializing JobGroups fails.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(JobGroups.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D6CF2352F0AFE97E5E519AF670D0325").resolveHandle("jobgroups4293elemtype");
        
        /**
         * Gets array of all "jobGroup" elements
         */
        base.resource.console.group.model.JobGroupType[] getJobGroupArray();
        
        /**
         * Gets ith "jobGroup" element
         */
        base.resource.console.group.model.JobGroupType getJobGroupArray(int i);
        
        /**
         * Returns number of "jobGroup" element
         */
        int sizeOfJobGroupArray();
        
        /**
         * Sets array of all "jobGroup" element
         */
        void setJobGroupArray(base.resource.console.group.model.JobGroupType[] jobGroupArray);
        
        /**
         * Sets ith "jobGroup" element
         */
        void setJobGroupArray(int i, base.resource.console.group.model.JobGroupType jobGroup);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "jobGroup" element
         */
        base.resource.console.group.model.JobGroupType insertNewJobGroup(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "jobGroup" element
         */
        base.resource.console.group.model.JobGroupType addNewJobGroup();
        
        /**
         * Removes the ith "jobGroup" element
         */
        void removeJobGroup(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Only newInstance is offered for JobGroups. To read one from XML, parse a
             * JobGroupsDocument and call getJobGroups. A standalone instance built here holds no
             * jobGroup elements and belongs to no document.
             */
            public static base.resource.console.group.model.JobGroupsDocument.JobGroups newInstance() {
              // The instance comes from the thread's context type loader, not from the loader that
              // resolved the type constant.
              return (base.resource.console.group.model.JobGroupsDocument.JobGroups) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupsDocument.JobGroups.type, null ); }
            
            /**
             * Same as the no-argument form, but the given options apply to the new instance.
             */
            public static base.resource.console.group.model.JobGroupsDocument.JobGroups newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (base.resource.console.group.model.JobGroupsDocument.JobGroups) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupsDocument.JobGroups.type, options ); }
            
            /**
             * Only the static methods are meant to be used.
             */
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
         * Returns an empty document with no jobGroups element. getJobGroups returns null until
         * addNewJobGroups or setJobGroups is called.
         */
        public static base.resource.console.group.model.JobGroupsDocument newInstance() {
          // Creation uses the thread's context type loader, so the schema must be visible from
          // that loader as well.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /**
         * Same as the no-argument form, but the given options apply to the new document.
         */
        public static base.resource.console.group.model.JobGroupsDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The expected type is the document type, so the root element must be jobGroups in the
          // schema's namespace. Any other root element, or malformed text, raises XmlException. A
          // null options argument means library defaults.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options passed here affect only this parse.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A missing or unreadable file raises IOException before the root element is checked.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The content is fetched from the URL first, so connection failures surface as
          // IOException rather than XmlException.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param is the inputstream to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Bytes are decoded by the XML parser using the document's own encoding declaration.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param is the inputstream to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param r the reader to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are already decoded, so an encoding declaration in the text does not change
          // decoding.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param r the reader to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Parsing begins at the reader's current position, which must be where a jobGroups
          // element can start.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param sr the xmlstreamreader to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param node the node to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // The DOM node is read, not adopted; later edits to the node do not reach the returned
          // document.
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param node the node to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param xis the xml input stream to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param xis the xml input stream to use */
        public static base.resource.console.group.model.JobGroupsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.group.model.JobGroupsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /** @param xis the xml input stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its content is checked against the document type as it is read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.group.model.JobGroupsDocument.type, null ); }
        
        /** @param xis the xml input stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.group.model.JobGroupsDocument.type, options ); }
        
        /**
         * Only the static methods are meant to be used.
         */
        private Factory() { } // No instance of this class allowed
    }
}
