package base.resource.console.joblog.model;

import java.util.Calendar;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML joblogtype(@base/resource/console/joblog/model).
 *
 * This is a complex type.
 */
public interface JobLogType extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by looking up the named type system
     * through this interface's own class loader. Every Factory method below passes it to the
     * loader, so each call asks for a JobLogType.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(JobLogType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s36CFAA0C80274A57EABD746DAE234D96").resolveHandle("joblogtypec292type");
    
    /**
     * Gets the "id" element
     */
    String getId();
    
    /**
     * Gets (as xml) the "id" element
     */
    XmlString xgetId();
    
    /**
     * Sets the "id" element
     */
    void setId(String id);
    
    /**
     * Sets (as xml) the "id" element
     */
    void xsetId(XmlString id);
    
    /**
     * Gets the "taskLog" element
     */
    String getTaskLog();
    
    /**
     * Gets (as xml) the "taskLog" element
     */
    XmlString xgetTaskLog();
    
    /**
     * Sets the "taskLog" element
     */
    void setTaskLog(String taskLog);
    
    /**
     * Sets (as xml) the "taskLog" element
     */
    void xsetTaskLog(XmlString taskLog);
    
    /**
     * Gets the "jobId" element
     */
    String getJobId();
    
    /**
     * Gets (as xml) the "jobId" element
     */
    XmlString xgetJobId();
    
    /**
     * Sets the "jobId" element
     */
    void setJobId(String jobId);
    
    /**
     * Sets (as xml) the "jobId" element
     */
    void xsetJobId(XmlString jobId);
    
    /**
     * Gets the "startTime" element
     */
    Calendar getStartTime();
    
    /**
     * Gets (as xml) the "startTime" element
     */
    XmlDateTime xgetStartTime();
    
    /**
     * Sets the "startTime" element
     */
    void setStartTime(Calendar startTime);
    
    /**
     * Sets (as xml) the "startTime" element
     */
    void xsetStartTime(XmlDateTime startTime);
    
    /**
     * Gets the "endTime" element
     */
    Calendar getEndTime();
    
    /**
     * Gets (as xml) the "endTime" element
     */
    XmlDateTime xgetEndTime();
    
    /**
     * Sets the "endTime" element
     */
    void setEndTime(Calendar endTime);
    
    /**
     * Sets (as xml) the "endTime" element
     */
    void xsetEndTime(XmlDateTime endTime);
    
    /**
     * Gets the "runState" element
     */
    String getRunState();
    
    /**
     * Gets (as xml) the "runState" element
     */
    XmlString xgetRunState();
    
    /**
     * Sets the "runState" element
     */
    void setRunState(String runState);
    
    /**
     * Sets (as xml) the "runState" element
     */
    void xsetRunState(XmlString runState);
    
    /**
     * Gets the "resumeKeylist" element
     */
    String getResumeKeylist();
    
    /**
     * Gets (as xml) the "resumeKeylist" element
     */
    XmlString xgetResumeKeylist();
    
    /**
     * Sets the "resumeKeylist" element
     */
    void setResumeKeylist(String resumeKeylist);
    
    /**
     * Sets (as xml) the "resumeKeylist" element
     */
    void xsetResumeKeylist(XmlString resumeKeylist);
    
    /**
     * Gets the "runMsg" element
     */
    String getRunMsg();
    
    /**
     * Gets (as xml) the "runMsg" element
     */
    XmlString xgetRunMsg();
    
    /**
     * Sets the "runMsg" element
     */
    void setRunMsg(String runMsg);
    
    /**
     * Sets (as xml) the "runMsg" element
     */
    void xsetRunMsg(XmlString runMsg);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a new, empty JobLogType with every element absent until set. The loader is the
         * one for the current thread's context class loader.
         */
        public static base.resource.console.joblog.model.JobLogType newInstance() {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().newInstance( base.resource.console.joblog.model.JobLogType.type, null ); }
        
        /**
         * Same as newInstance(); the overloads without options pass null, which means default
         * options.
         */
        public static base.resource.console.joblog.model.JobLogType newInstance(XmlOptions options) {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().newInstance( base.resource.console.joblog.model.JobLogType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.joblog.model.JobLogType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parsing on its own does not check the content against the schema. Call validate() on
          // the result when required elements or date formats must hold. Malformed XML raises
          // XmlException.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options are handed to the loader unchanged; passing null behaves like the overload
          // without options.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.joblog.model.JobLogType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Read failures on the file surface as IOException, separate from XmlException for bad
          // content.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( file, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( file, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The content is fetched from the URL at call time, so this can block on network access
          // and fail with IOException.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( u, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( u, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // With a byte stream the parser works out the character encoding itself.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( is, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( is, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already supplies decoded characters, so an encoding named in the XML
          // declaration has no effect here.
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( r, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( r, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( node, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( node, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static base.resource.console.joblog.model.JobLogType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (base.resource.console.joblog.model.JobLogType) XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper that validates against JobLogType.type as events are read, instead
          // of building an object. Invalid content fails while reading.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.joblog.model.JobLogType.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.joblog.model.JobLogType.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
