package base.resource.console.tasklog.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML task log (@base/resource/console/tasklog/model).
 *
 * This is a complex type.
 */
public interface TaskLogType extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised. Every Factory method passes it, so created
     * and parsed objects are bound to this schema type.
     */
    public static final SchemaType type = begin$type();
    
    /**
     * Resolves the schema type of this interface from the compiled type system.
     */
    static SchemaType begin$type()
    {
        Class c;
        try
        {
            // The class is loaded by its own name to reach its class loader. The type system is
            // looked up through that loader, so the compiled schema resources must be visible to
            // it.
            c = Class.forName("base.resource.console.tasklog.model.TaskLogType");
        }
        catch (ClassNotFoundException e)
        {
            // Rethrown as an Error, so it aborts initialisation of the interface, and any later
            // use of the interface raises NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());
        }
        // The type-system name and the handle are fixed strings that must match the compiled
        // schema resources on the class path.
        return (SchemaType) XmlBeans.typeSystemForClassLoader(c.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s849ACCBD028AD902A70B2F9B00933EF4")
                .resolveHandle("tasklogtype92cetype");
    }
    
    /**
     * Gets the id
     */
    String getId();
    
    /**
     * Gets (as xml) the id
     */
    XmlString xgetId();
    
    /**
     * Sets the id
     */
    void setId(String id);
    
    /**
     * Sets (as xml) the id
     */
    void xsetId(XmlString id);
    
    /**
     * Gets the task id
     */
    String getTaskId();
    
    /**
     * Gets (as xml) the task id
     */
    XmlString xgetTaskId();
    
    /**
     * Sets the task id
     */
    void setTaskId(String taskId);
    
    /**
     * Sets (as xml) the task id
     */
    void xsetTaskId(XmlString taskId);
    
    /**
     * Gets the start time
     */
    Calendar getStartTime();
    
    /**
     * Gets (as xml) the start time
     */
    XmlDateTime xgetStartTime();
    
    /**
     * Sets the start time
     */
    void setStartTime(Calendar startTime);
    
    /**
     * Sets (as xml) the start time
     */
    void xsetStartTime(XmlDateTime startTime);
    
    /**
     * Gets the end time
     */
    Calendar getEndTime();
    
    /**
     * Gets (as xml) the end time
     */
    XmlDateTime xgetEndTime();
    
    /**
     * Sets the end time
     */
    void setEndTime(Calendar endTime);
    
    /**
     * Sets (as xml) the end time
     */
    void xsetEndTime(XmlDateTime endTime);
    
    /**
     * Gets the run state
     */
    String getRunState();
    
    /**
     * Gets (as xml) the run state
     */
    XmlString xgetRunState();
    
    /**
     * Sets the run state
     */
    void setRunState(String runState);
    
    /**
     * Sets (as xml) the run state
     */
    void xsetRunState(XmlString runState);
    
    /**
     * Gets the current job id
     */
    String getCurrJobId();
    
    /**
     * Gets (as xml) the current job id
     */
    XmlString xgetCurrJobId();
    
    /**
     * Sets the current job id
     */
    void setCurrJobId(String currJobId);
    
    /**
     * Sets (as xml) the current job id
     */
    void xsetCurrJobId(XmlString currJobId);
    
    /**
     * Gets the run message
     */
    String getRunMsg();
    
    /**
     * Gets (as xml) the run message
     */
    XmlString xgetRunMsg();
    
    /**
     * Sets the run message
     */
    void setRunMsg(String runMsg);
    
    /**
     * Sets (as xml) the run message
     */
    void xsetRunMsg(XmlString runMsg);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty task log of this type with no fields set; every getter returns null
         * until a value is stored.
         */
        public static base.resource.console.tasklog.model.TaskLogType newInstance()
        {
            // Uses the type loader of the calling thread's context class loader, so the result can
            // depend on which thread calls. Null options means library defaults.
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType newInstance(XmlOptions options)
        {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.tasklog.model.TaskLogType parse(java.lang.String xmlAsString) throws XmlException {
            // Fails with XmlException when the text is not well-formed XML or its content does not
            // match this type.
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.tasklog.model.TaskLogType parse(File file) throws XmlException, IOException {
            // The file is read in full before returning. Read failures surface as IOException and
            // content errors as XmlException.
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * The URL is opened and read here; network or access failures surface as IOException.
         */
        public static base.resource.console.tasklog.model.TaskLogType parse(URL u) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * The stream is read here but not closed; the caller still owns it.
         */
        public static base.resource.console.tasklog.model.TaskLogType parse(InputStream is) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * The reader is read here but not closed; the caller still owns it.
         */
        public static base.resource.console.tasklog.model.TaskLogType parse(Reader r) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Parsing starts from the reader's current position.
         */
        public static base.resource.console.tasklog.model.TaskLogType parse(XMLStreamReader sr) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * The DOM node is read into a new XmlBeans object. Later edits to either one do not update
         * the other.
         */
        public static base.resource.console.tasklog.model.TaskLogType parse(Node node) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(Node node, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (base.resource.console.tasklog.model.TaskLogType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the stream so that its events are checked against this type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
