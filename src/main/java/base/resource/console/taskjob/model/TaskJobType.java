/*
 * Declares the schema-bound view of one TaskJob record with four child elements: TaskId, JobId,
 * SeqNum and ContinueFlag. Each can be read and written either as a plain Java value or, through
 * the x-prefixed methods, as an XmlBeans typed value. begin$type resolves the static type field
 * once, when the interface is initialised, from the compiled type system on this interface's class
 * loader. Factory then passes that type to the context type loader for every new instance and
 * every parse, so callers get TaskJobType objects without naming an implementation class.
 */
package base.resource.console.taskjob.model;

/**
 * An XML TaskJob(@base/resource/console/taskjob/model).
 *
 * This is a complex type.
 */
public interface TaskJobType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type shared by every TaskJobType. It is set when the interface is initialised, and a
     * failure inside begin$type leaves the interface unusable for the rest of the run.
     */
    org.apache.xmlbeans.SchemaType type = begin$type();
    /**
     * Finds the class object for this interface by name to reach its class loader. It then asks
     * that loader's compiled type system for the handle that names this type.
     */
    static org.apache.xmlbeans.SchemaType begin$type() {
    	Class type = null;
        try {
            // The class loader of this interface decides which compiled type system the lookup
            // below finds.
            type = Class.forName("base.resource.console.taskjob.model.TaskJobType");
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an error, because a field initialiser in an
            // interface cannot let a checked exception escape.
            throw new NoClassDefFoundError(e.getMessage());
        }
        // Asks for the type system by its fixed name on this class loader, resolves the handle
        // within it, and casts the result to SchemaType.
        return (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(type.getClassLoader(),
        		"schemaorg_apache_xmlbeans.system.s6E029019CC1B494773A3B60837326763").
			    resolveHandle("taskjobtyped800type");
    }
    /**
     * Gets the "TaskId" element
     */
    java.lang.String getTaskId();
    
    /**
     * Gets (as xml) the "TaskId" element
     */
    org.apache.xmlbeans.XmlString xgetTaskId();
    
    /**
     * Sets the "TaskId" element
     */
    void setTaskId(java.lang.String taskId);
    
    /**
     * Sets (as xml) the "TaskId" element
     */
    void xsetTaskId(org.apache.xmlbeans.XmlString taskId);
    
    /**
     * Gets the "JobId" element
     */
    java.lang.String getJobId();
    
    /**
     * Gets (as xml) the "JobId" element
     */
    org.apache.xmlbeans.XmlString xgetJobId();
    
    /**
     * Sets the "JobId" element
     */
    void setJobId(java.lang.String jobId);
    
    /**
     * Sets (as xml) the "JobId" element
     */
    void xsetJobId(org.apache.xmlbeans.XmlString jobId);
    
    /**
     * Gets the "SeqNum" element
     */
    int getSeqNum();
    
    /**
     * Gets (as xml) the "SeqNum" element
     */
    org.apache.xmlbeans.XmlInt xgetSeqNum();
    
    /**
     * Sets the "SeqNum" element
     */
    void setSeqNum(int seqNum);
    
    /**
     * Sets (as xml) the "SeqNum" element
     */
    void xsetSeqNum(org.apache.xmlbeans.XmlInt seqNum);
    
    /**
     * Gets the "ContinueFlag" element
     */
    java.lang.String getContinueFlag();
    
    /**
     * Gets (as xml) the "ContinueFlag" element
     */
    org.apache.xmlbeans.XmlString xgetContinueFlag();
    
    /**
     * Sets the "ContinueFlag" element
     */
    void setContinueFlag(java.lang.String continueFlag);
    
    /**
     * Sets (as xml) the "ContinueFlag" element
     */
    void xsetContinueFlag(org.apache.xmlbeans.XmlString continueFlag);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    final static class Factory
    {
        public static TaskJobType newInstance()
        {
            // Builds an empty TaskJobType with default options. The loader returns a general
            // XmlObject, which is cast because it was built for TaskJobType.type.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskJobType.type, null );
        }
        
        public static TaskJobType newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            // Same as the no-argument form, except that the given options control how the loader
            // builds the instance.
            return (TaskJobType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskJobType.type, options );
        }
        
        /** @param übersetzungXMLString the string value to parse */
        public static TaskJobType parse(java.lang.String übersetzungXMLString)
                throws org.apache.xmlbeans.XmlException
        {
            // Parses the XML text in übersetzungXMLString against TaskJobType.type; text that is
            // not well-formed makes the loader throw XmlException.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( übersetzungXMLString, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(java.lang.String übersetzungXMLString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException
        {
            // Same parse of XML text, with options handed to the loader; passing null behaves like
            // the single-argument form.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                    übersetzungXMLString, TaskJobType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TaskJobType parse(java.io.File file)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads and parses the whole file. A failure to read the file surfaces as IOException,
            // and bad XML surfaces as XmlException.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                    file, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File variant that passes options through to the loader.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskJobType.type, options );
        }
        
        public static TaskJobType parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Fetches and parses the document at the URL; connection or read failures surface as
            // IOException.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // URL variant with options for the loader.
            return (TaskJobType)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskJobType.type, options );
        }
        
        /** @param is a InputStream from which to load an xml document */
        public static TaskJobType parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses the bytes read from the stream, so the loader, not the caller, handles the
            // character encoding.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // InputStream variant with options for the loader.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskJobType.type, options );
        }
        
        public static TaskJobType parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses characters from the reader; the caller has already handled decoding.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reader variant with options for the loader.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskJobType.type, options );
        }
        
        public static TaskJobType parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException
        {
            // Builds the object from events pulled from a StAX reader instead of from raw text.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException
        {
            // StAX variant with options for the loader.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskJobType.type, options );
        }
        
        public static TaskJobType parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException
        {
            // Builds the object from an existing DOM node, so the XML does not have to be
            // serialised again first.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException
        {
            // DOM variant with options for the loader.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskJobType.type, options );
        }
        
        public static TaskJobType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Parses from the XmlBeans XMLInputStream API; stream failures surface as
            // XMLStreamException.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskJobType.type, null );
        }
        
        public static TaskJobType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // XMLInputStream variant with options for the loader.
            return (TaskJobType)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskJobType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Wraps the given stream so that the events read through it are checked against
            // TaskJobType.type.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskJobType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Validating wrapper with options for the loader.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskJobType.type, options );
        }
        
        /**
         * Factory holds only static methods, so its constructor is private.
         */
        private Factory() { } // No instance of this class allowed
    }
}
