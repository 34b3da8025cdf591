/*
 * Declares the typed view of a document whose root is a TaskLogs element, which in turn holds a
 * list of task log entries typed as TaskLogType. Each of the two interfaces resolves its
 * SchemaType once, while the interface is initialized. It reaches a schema type system through its
 * own class loader and looks up one handle in it. The Factory classes pass that type to the
 * context type loader, either to create empty instances or to parse XML from strings, files, URLs,
 * byte streams, readers, StAX readers, DOM nodes and XMLInputStreams. A null options argument
 * means default options.
 */
package base.resource.console.tasklog.model;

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
 * A document containing one TaskLogs(@base/resource/console/tasklog/model) element.
 *
 * This is a document type.
 */
public interface TaskLogsDocument extends XmlObject
{
    /**
     * Set once while the interface is initialized; inside this interface and its outer Factory, an
     * unqualified type means this field, and that is the value every factory call hands to the
     * loader.
     */
    public static final SchemaType type = begin$type();
    
    /**
     * Resolves the schema type of this interface from the compiled type system.
     */
    static SchemaType begin$type()
    {
        // The Class is needed only for its class loader, so the type system is looked up in the
        // same loader that loaded this interface.
        Class c;
        try
        {
            c = Class.forName("base.resource.console.tasklog.model.TaskLogsDocument");
        }
        catch (ClassNotFoundException e)
        {
            // ClassNotFoundException is checked and may not escape a field initializer, so it is
            // rethrown as an Error; being an Error, it leaves initialization unwrapped rather than
            // inside ExceptionInInitializerError.
            throw new NoClassDefFoundError(e.getMessage());
        }
        // Finds the type system by name through that class loader and resolves one type from it by
        // handle; this runs once per class loader that loads the interface.
        return (SchemaType) XmlBeans.typeSystemForClassLoader(c.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s849ACCBD028AD902A70B2F9B00933EF4")
                .resolveHandle("tasklogs0f6bdoctype");
    }
    
    /**
     * Gets the TaskLogs element
     */
    TaskLogsDocument.TaskLogs getTaskLogs();
    
    /**
     * Sets the TaskLogs element
     */
    void setTaskLogs(TaskLogsDocument.TaskLogs taskLogs);
    
    /**
     * Appends and returns a new empty TaskLogs element
     */
    TaskLogsDocument.TaskLogs addNewTaskLogs();
    
    /**
     * An XML TaskLogs(@base/resource/console/tasklog/model).
     *
     * This is a complex type.
     */
    public static interface TaskLogs extends XmlObject
    {
        /**
         * The root element's content has its own type, separate from the document type above, and
         * this field hides the outer one inside TaskLogs.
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
                // The $ form is the binary name of the nested interface, which is what
                // Class.forName expects; the dotted source name would not be found.
                c = Class.forName("base.resource.console.tasklog.model.TaskLogsDocument$TaskLogs");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            // The same type system as the document type is used with a different handle, so both
            // types come from one source.
            return (SchemaType) XmlBeans.typeSystemForClassLoader(c.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s849ACCBD028AD902A70B2F9B00933EF4")
                    .resolveHandle("tasklogs83dbelemtype");
        }
        
        /**
         * Gets array of all task log elements
         */
        base.resource.console.tasklog.model.TaskLogType[] getTaskLogArray();
        
        /**
         * Gets ith task log element
         */
        base.resource.console.tasklog.model.TaskLogType getTaskLogArray(int i);
        
        /**
         * Returns number of task log elements
         */
        int sizeOfTaskLogArray();
        
        /**
         * Sets array of all task log elements
         */
        void setTaskLogArray(base.resource.console.tasklog.model.TaskLogType[] taskLogArray);
        
        /**
         * Sets ith task log element
         */
        void setTaskLogArray(int i, base.resource.console.tasklog.model.TaskLogType taskLog);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith task log element
         */
        base.resource.console.tasklog.model.TaskLogType insertNewTaskLog(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last task log element
         */
        base.resource.console.tasklog.model.TaskLogType addNewTaskLog();
        
        /**
         * Removes the ith task log element
         */
        void removeTaskLog(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Creates a TaskLogs value that belongs to no document; this Factory has no parse
             * methods, so existing TaskLogs content is reached by parsing the whole document.
             */
            public static base.resource.console.tasklog.model.TaskLogsDocument.TaskLogs newInstance()
            {
                return (base.resource.console.tasklog.model.TaskLogsDocument.TaskLogs) XmlBeans.getContextTypeLoader().newInstance( TaskLogsDocument.TaskLogs.type, null );
            }
            
            public static base.resource.console.tasklog.model.TaskLogsDocument.TaskLogs newInstance(XmlOptions options)
            {
                // The options are passed through to the loader; null behaves like the no-argument
                // form.
                return (base.resource.console.tasklog.model.TaskLogsDocument.TaskLogs) XmlBeans.getContextTypeLoader().newInstance( TaskLogsDocument.TaskLogs.type, options );
            }
            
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
         * Creates an empty document with no TaskLogs root yet; call addNewTaskLogs before adding
         * any task log entries.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument newInstance()
        {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Passing null options gives the same result as the no-argument newInstance, which passes
         * null itself.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument newInstance(XmlOptions options)
        {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(java.lang.String xmlAsString) throws XmlException {
            // The string is the XML text itself, not a file name; malformed XML is reported as
            // XmlException.
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(File file) throws XmlException, IOException {
            // Reads and parses the file; read failures surface as IOException and XML problems as
            // XmlException.
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Loads the XML from the URL before parsing, so the call can block on I/O and report
         * failures as IOException.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(URL u) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * A byte stream leaves character decoding to the parser, unlike the Reader overloads
         * below, which already supply characters.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(InputStream is) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(Reader r) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Takes XML events from a StAX reader instead of raw text; only XmlException is declared
         * here, with no IOException.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(XMLStreamReader sr) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Parses from an existing DOM node rather than from serialized text.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(Node node) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(Node node, XmlOptions options) throws XmlException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Reads from the XmlBeans XMLInputStream event stream, whose own stream failures surface
         * as XMLStreamException.
         */
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static base.resource.console.tasklog.model.TaskLogsDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (base.resource.console.tasklog.model.TaskLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the stream so that its events are checked against this document type as they are
         * read, instead of building a document object.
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
