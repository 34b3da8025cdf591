package base.resource.console.tasktrig.model;

import org.apache.xmlbeans.XmlObject;

/**
 * An XML document.
 * This is a document type.
 *
 * This is a complex type.
 */
public interface TaskTrigDocument extends XmlObject
{
   /**
    * Resolved once, when the interface is first loaded, through the class loader that loaded this
    * interface, so the schema type system must be on that loader's path. A failure here surfaces
    * as an initialization error of the interface, not at a later parse.
    */
   public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
	   org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskTrigDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s0E3C4747CB4D73CB99DD6D43182A0FD7").resolveHandle("tasktrig1bfcdoctype");
   
   /**
    * Gets the "taskTrig" element
    */
   TaskTrigDocument.TaskTrig getTaskTrig();
   
   /**
    * Sets the "taskTrig" element
    */
   void setTaskTrig(TaskTrigDocument.TaskTrig taskTrig);
   
   /**
    * Appends and returns a new empty "taskTrig" element
    */
   TaskTrigDocument.TaskTrig addNewTaskTrig();
   
   /**
    * An XML taskTrig element.
    *
    * This is a complex type.
    */
   public interface TaskTrig extends XmlObject
   {
       /**
        * Type of the root element's content. It holds a repeatable list of nested taskTrig
        * entries, each a TaskTrigType, and zero entries is a legal state.
        */
       public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
           org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskTrig.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s0E3C4747CB4D73CB99DD6D43182A0FD7").resolveHandle("tasktrig75f9elemtype");
       
       /**
        * Gets array of all "taskTrig" elements
        */
       base.resource.console.tasktrig.model.TaskTrigType[] getTaskTrigArray();
       
       /**
        * Gets ith "taskTrig" element
        */
       base.resource.console.tasktrig.model.TaskTrigType getTaskTrigArray(int i);
       
       /**
        * Returns number of "taskTrig" elements
        */
       int sizeOfTaskTrigArray();
       
       /**
        * Sets array of all "taskTrig" elements
        */
       void setTaskTrigArray(base.resource.console.tasktrig.model.TaskTrigType[] taskTrigArray);
       
       /**
        * Sets ith "taskTrig" element
        */
       void setTaskTrigArray(int i, base.resource.console.tasktrig.model.TaskTrigType taskTrig);
       
       /**
        * Inserts and returns a new empty value (as xml) as the ith "taskTrig" element
        */
       base.resource.console.tasktrig.model.TaskTrigType insertNewTaskTrig(int i);
       
       /**
        * Appends and returns a new empty value (as xml) as the last "taskTrig" element
        */
       base.resource.console.tasktrig.model.TaskTrigType addNewTaskTrig();
       
       /**
        * Removes the ith "taskTrig" element
        */
       void removeTaskTrig(int i);
       
       /**
        * A factory class with static methods for creating instances
        * of this type.
        */
       
       public static final class Factory
       {
           /**
            * Builds a bare taskTrig content object with no enclosing document. To write XML that
            * has the taskTrig root element, create a TaskTrigDocument and call addNewTaskTrig on
            * it instead.
            */
           public static TaskTrigDocument.TaskTrig newInstance() {
             return (TaskTrigDocument.TaskTrig) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskTrigDocument.TaskTrig.type, null ); 
           }
           
           /**
            * Null options behave like the no-argument form and use the loader defaults.
            */
           public static TaskTrigDocument.TaskTrig newInstance(org.apache.xmlbeans.XmlOptions options) {
             return (TaskTrigDocument.TaskTrig) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskTrigDocument.TaskTrig.type, options ); 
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
        * Starts an empty document with no root element yet. getTaskTrig returns nothing until
        * addNewTaskTrig or setTaskTrig has been called.
        */
       public static TaskTrigDocument newInstance() {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskTrigDocument.type, null ); 
       }
       
       /**
        * Options supplied here govern the new instance, for example how it is later saved.
        */
       public static TaskTrigDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskTrigDocument.type, options ); 
       }
       
       /** @param xmlAsString the string value to parse */
       public static TaskTrigDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
         // The text must be a whole XML document whose root is taskTrig, not a fragment. Malformed
         // XML raises XmlException. Schema constraints are not checked here; call validate() on
         // the result for that.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskTrigDocument.type, null ); 
       }
       
       /** @param xmlAsString the string value to parse */
       public static TaskTrigDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) 
							throws org.apache.xmlbeans.XmlException {
         // Same as the string form, with parse options such as error listeners or entity handling
         // applied.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskTrigDocument.type, options ); 
       }
       
       /** @param file the file from which to load an xml document */
       public static TaskTrigDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // Reads the file from disk, so a missing or unreadable file raises IOException and bad
         // content raises XmlException.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskTrigDocument.type, null ); 
       }
       
       /** @param file the file from which to load an xml document */
       public static TaskTrigDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskTrigDocument.type, options ); 
       }
       
       /** @param u the URL from which to load an xml document */
       public static TaskTrigDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // The URL is opened and read during the call, so network and access failures arrive as
         // IOException.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskTrigDocument.type, null ); 
       }
       
       /** @param u the URL from which to load an xml document */
       public static TaskTrigDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskTrigDocument.type, options ); 
       }
       
       /** @param is the InputStream from which to load an xml document */
       public static TaskTrigDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // Characters are decoded from the bytes using the XML declaration or byte order mark, not
         // the platform default charset.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskTrigDocument.type, null ); 
       }
       
       /** @param is the InputStream from which to load an xml document */
       public static TaskTrigDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskTrigDocument.type, options ); 
       }
       
       /** @param r the Reader from which to load an xml document */
       public static TaskTrigDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // The Reader already supplies characters, so any encoding named in the XML declaration
         // has no effect on decoding.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskTrigDocument.type, null ); 
       }
       
       /** @param r the Reader from which to load an xml document */
       public static TaskTrigDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) 
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskTrigDocument.type, options ); 
       }
       
       /** @param sr the XMLStreamReader from which to load an xml document */
       public static TaskTrigDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
         // Parsing starts at the reader's current position, so the caller positions it before the
         // call.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskTrigDocument.type, null ); 
       }
       
       /** @param sr the XMLStreamReader from which to load an xml document */
       public static TaskTrigDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskTrigDocument.type, options ); 
       }
       
       /** @param node the Node from which to load an xml document */
       public static TaskTrigDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
         // Builds a new XmlBeans instance from the DOM content. Later edits to the node are not
         // seen by the result.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskTrigDocument.type, null ); 
       }
       
       /** @param node the Node from which to load an xml document */
       public static TaskTrigDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskTrigDocument.type, options ); 
       }
       
       /** @param xis the XMLInputStream from which to load an xml document */
       public static TaskTrigDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         // Accepts the XmlBeans stream interface, not the javax.xml.stream one, and reports stream
         // failures as its own XMLStreamException.
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskTrigDocument.type, null ); 
       }
       
       /** @param xis the XMLInputStream from which to load an xml document */
       public static TaskTrigDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         return (TaskTrigDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskTrigDocument.type, options ); 
       }
       
       /** Wraps the given XMLInputStream in a stream that validates against this type */
       public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         // Events are checked against the document type as they are read, so errors appear during
         // iteration rather than up front.
         return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskTrigDocument.type, null ); 
       }
       
       /** Wraps the given XMLInputStream in a stream that validates against this type */
       public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskTrigDocument.type, options ); 
       }
       
       private Factory() { } // No instance of this class allowed
   }
}
