package base.resource.console.group.model;

/**
 * An XML JobGroupType(@).
 *
 * This is a complex type.
 */
public interface JobGroupType extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type is looked up once, when this interface is first initialized, through the
     * class loader that loaded this interface and the named type system. If that type system is
     * not reachable from that loader, initialization fails, and so does every later use of this
     * type, including each Factory method below. The handle string must match the compiled schema
     * exactly.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(JobGroupType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D6CF2352F0AFE97E5E519AF670D0325").resolveHandle("jobgrouptype7063type");
    
    /**
     * Gets the "id" element
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "id" element
     */
    org.apache.xmlbeans.XmlString xgetId();
    
    /**
     * Sets the "id" element
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "id" element
     */
    void xsetId(org.apache.xmlbeans.XmlString id);
    
    /**
     * Gets the "groupName" element
     */
    java.lang.String getGroupName();
    
    /**
     * Gets (as xml) the "groupName" element
     */
    org.apache.xmlbeans.XmlString xgetGroupName();
    
    /**
     * Sets the "groupName" element
     */
    void setGroupName(java.lang.String groupName);
    
    /**
     * Sets (as xml) the "groupName" element
     */
    void xsetGroupName(org.apache.xmlbeans.XmlString groupName);
    
    /**
     * Gets the "description" element
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" element
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the "description" element
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty instance with default options. It is not attached to any document. The
         * id, groupName and description elements are absent until set, so their getters return
         * null.
         */
        public static base.resource.console.group.model.JobGroupType newInstance() {
          // Instances are built by the current thread's context type loader, not by the loader
          // that resolved the type constant above. Both loaders must see the same schema.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupType.type, null ); }
        
        /**
         * Same as the no-argument form, but the given options apply to the new instance.
         */
        public static base.resource.console.group.model.JobGroupType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.group.model.JobGroupType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Every parse overload passes this type as the expected type. A null options argument
          // means library defaults. Input that is not well-formed XML raises XmlException.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.group.model.JobGroupType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options such as a load-time type loader or error listener apply only to this parse.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.group.model.JobGroupType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A missing or unreadable file raises IOException before any XML is checked.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.group.model.JobGroupType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static base.resource.console.group.model.JobGroupType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The document is fetched from the URL before parsing, so network failures surface as
          // IOException.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static base.resource.console.group.model.JobGroupType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param is the inputstream to use */
        public static base.resource.console.group.model.JobGroupType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Bytes are decoded by the XML parser using the document's own encoding declaration.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param is the inputstream to use */
        public static base.resource.console.group.model.JobGroupType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param r the reader to use */
        public static base.resource.console.group.model.JobGroupType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are already decoded, so any encoding declaration in the text has no effect
          // on decoding.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param r the reader to use */
        public static base.resource.console.group.model.JobGroupType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static base.resource.console.group.model.JobGroupType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Parsing starts from the reader's current position.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param sr the xmlstreamreader to use */
        public static base.resource.console.group.model.JobGroupType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param node the node to use */
        public static base.resource.console.group.model.JobGroupType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // The DOM node is read, not adopted; later changes to the node do not reach the returned
          // object.
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param node the node to use */
        public static base.resource.console.group.model.JobGroupType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param xis the xml input stream to use */
        public static base.resource.console.group.model.JobGroupType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param xis the xml input stream to use */
        public static base.resource.console.group.model.JobGroupType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.group.model.JobGroupType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /** @param xis the xml input stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so the content is checked against this type while it is read, rather
          // than after a full parse.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.group.model.JobGroupType.type, null ); }
        
        /** @param xis the xml input stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.group.model.JobGroupType.type, options ); }
        
        /**
         * Only the static methods are meant to be used.
         */
        private Factory() { } // No instance of this class allowed
    }
}
