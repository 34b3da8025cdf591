/*
 * Declares the document-level view of a TaskJobs root element and, nested in it, the TaskJobs
 * element itself. That element holds an ordered, index-addressed list of TaskJob children typed as
 * TaskJobType. Each of the two interfaces resolves its own schema type once, through its own
 * begin$type, from the same compiled type system, and its Factory uses that type to create
 * instances. Parsing exists only on the document Factory, so reading XML yields a
 * TaskJobsDocument, and getTaskJobs leads from it to the element and its TaskJob list; the nested
 * Factory can only create empty TaskJobs elements.
 */
package base.resource.console.taskjob.model;

/**
 * A document containing one TaskJobs(@base/resource/console/taskjob/model) element.
 *
 * This is a complex type.
 */
public interface TaskJobsDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type for the whole document. It is set once when this interface is initialised and
     * used by every method of the outer Factory.
     */
    org.apache.xmlbeans.SchemaType type = begin$type();
    /**
     * Reaches this interface's class loader through its class object, then resolves the document
     * type's handle in the compiled type system that loader provides.
     */
    static org.apache.xmlbeans.SchemaType begin$type() {
    	Class type = null;
        try {
            // The class loader found here decides which compiled type system the lookup below
            // uses.
            type = Class.forName("base.resource.console.taskjob.model.TaskJobsDocument");
        } catch (ClassNotFoundException e) {
            // A checked exception cannot escape an interface field initialiser, so a missing class
            // is rethrown as an error.
            throw new NoClassDefFoundError(e.getMessage());
        }
        // The handle resolved here names the document type, not the element type that the nested
        // interface resolves.
        return (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(type.getClassLoader(),
        		"schemaorg_apache_xmlbeans.system.s6E029019CC1B494773A3B60837326763").
			    resolveHandle("taskjobs184bdoctype");
    }
    /**
     * Gets the "TaskJobs" element
     */
    base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs getTaskJobs();
    
    /**
     * Sets the "TaskJobs" element
     */
    void setTaskJobs(base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs taskJobs);
    
    /**
     * Appends and returns a new empty "TaskJobs" element
     */
    base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs addNewTaskJobs();

    /**
     * An XML TaskJobs(@base/resource/console/taskjob/model).
     *
     * This is a complex type.
     */
    public interface TaskJobs extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Schema type for the TaskJobs element, separate from the document's type; only the nested
         * Factory uses it.
         */
        org.apache.xmlbeans.SchemaType type = begin$type();
        /**
         * Resolves the element's own handle so that instances made by the nested Factory carry the
         * element type rather than the document type.
         */
        static org.apache.xmlbeans.SchemaType begin$type() {
        	Class type = null;
            try {
                // A member interface's binary name joins outer and inner names with '$', and
                // Class.forName needs that form to find the nested type.
                type = Class.forName("base.resource.console.taskjob.model.TaskJobsDocument$TaskJobs");
            } catch (ClassNotFoundException e) {
                // Rethrown as an error for the same reason as in the outer begin$type, since this
                // initialiser also cannot throw a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
            // The type system name here is the one used for the enclosing document.
            return (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(type.getClassLoader(),
            		"schemaorg_apache_xmlbeans.system.s6E029019CC1B494773A3B60837326763").
    			    resolveHandle("taskjobs4f34elemtype");
        }
        /**
         * Gets array of all "TaskJob" elements
         */
        base.resource.console.taskjob.model.TaskJobType[] getTaskJobArray();
        
        /**
         * Gets ith "TaskJob" element
         */
        base.resource.console.taskjob.model.TaskJobType getTaskJobArray(int i);
        
        /**
         * Returns number of "TaskJob" element
         */
        int sizeOfTaskJobArray();
        
        /**
         * Sets array of all "TaskJob" element
         */
        void setTaskJobArray(base.resource.console.taskjob.model.TaskJobType[] taskJobArray);
        
        /**
         * Sets ith "TaskJob" element
         */
        void setTaskJobArray(int i, base.resource.console.taskjob.model.TaskJobType taskJob);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "TaskJob" element
         */
        base.resource.console.taskjob.model.TaskJobType insertNewTaskJob(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "TaskJob" element
         */
        base.resource.console.taskjob.model.TaskJobType addNewTaskJob();
        
        /**
         * Removes the ith "TaskJob" element
         */
        void removeTaskJob(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs newInstance() {
              // Builds an empty TaskJobs element of the nested type; its TaskJob list starts with
              // no entries until addNewTaskJob or insertNewTaskJob is called.
              return (base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs.type, null );
            }
            
            public static base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs newInstance(org.apache.xmlbeans.XmlOptions options) {
              // Same as the no-argument form, with options controlling how the loader builds the
              // element.
              return (base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.taskjob.model.TaskJobsDocument.TaskJobs.type, options );
            }
            
            /**
             * The nested Factory is only a holder for static methods, so it cannot be
             * instantiated.
             */
            private Factory()
            {
            } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static base.resource.console.taskjob.model.TaskJobsDocument newInstance() {
          // Builds an empty document with no TaskJobs element yet; call addNewTaskJobs or
          // setTaskJobs before reading the list through getTaskJobs.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }

        public static base.resource.console.taskjob.model.TaskJobsDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Same as the no-argument form, with options passed through to the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(
          base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        /** @param übersetzungXMLString the string value to parse */
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.lang.String übersetzungXMLString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text in übersetzungXMLString against the document type; text that is not
          // well-formed makes the loader throw XmlException. The result is cast because the loader
          // returns a general XmlObject.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( übersetzungXMLString, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.lang.String übersetzungXMLString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Text parse with options for the loader; null options behave like the single-argument
          // form.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( übersetzungXMLString, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the whole file. Read failures surface as IOException and bad XML as
          // XmlException.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches and parses the document at the URL; connection or read failures surface as
          // IOException.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
                
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        /** @param is a InputStream from which to load an xml document */
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes, leaving the character encoding to the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters the caller has already decoded.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }

        public static base.resource.console.taskjob.model.TaskJobsDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }

        public static base.resource.console.taskjob.model.TaskJobsDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from events pulled from a StAX reader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
                
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node, so the XML does not have to be turned
          // back into text first.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
                
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream API; stream failures surface as
          // XMLStreamException.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static base.resource.console.taskjob.model.TaskJobsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant with options for the loader.
          return (base.resource.console.taskjob.model.TaskJobsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that the events read through it are checked against the document
          // type rather than the element type.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.taskjob.model.TaskJobsDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with options for the loader.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.taskjob.model.TaskJobsDocument.type, options );
        }
        
        /**
         * The outer Factory is likewise a static-only holder and cannot be instantiated.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
