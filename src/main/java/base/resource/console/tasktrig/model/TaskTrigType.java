package base.resource.console.tasktrig.model;

import org.apache.xmlbeans.XmlObject;

/**
 * An XML taskTrigType.
 *
 * This is a complex type.
 */
public interface TaskTrigType extends XmlObject
{
   /**
    * Resolved by the same type system name as TaskTrigDocument.type, so both types come from one
    * loaded schema set through this interface's class loader.
    */
   public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
	   org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskTrigType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s0E3C4747CB4D73CB99DD6D43182A0FD7").resolveHandle("tasktrigtype0212type");
   
   /**
    * Gets the "taskId" value
    */
   java.lang.String getTaskId();
   
   /**
    * Gets (as xml) the "taskId" value
    */
   org.apache.xmlbeans.XmlString xgetTaskId();
   
   /**
    * Sets the "taskId" value
    */
   void setTaskId(java.lang.String taskId);
   
   /**
    * Sets (as xml) the "taskId" value
    */
   void xsetTaskId(org.apache.xmlbeans.XmlString taskId);
   
   /**
    * Gets the "trigTaskId" value
    */
   java.lang.String getTrigTaskId();
   
   /**
    * Gets (as xml) the "trigTaskId" value
    */
   org.apache.xmlbeans.XmlString xgetTrigTaskId();
   
   /**
    * Sets the "trigTaskId" value
    */
   void setTrigTaskId(java.lang.String trigTaskId);
   
   /**
    * Sets (as xml) the "trigTaskId" value
    */
   void xsetTrigTaskId(org.apache.xmlbeans.XmlString trigTaskId);
   
   /**
    * Gets the "trigType" value
    */
   java.lang.String getTrigType();
   
   /**
    * Gets (as xml) the "trigType" value
    */
   org.apache.xmlbeans.XmlString xgetTrigType();
   
   /**
    * Sets the "trigType" value
    */
   void setTrigType(java.lang.String trigType);
   
   /**
    * Sets (as xml) the "trigType" value
    */
   void xsetTrigType(org.apache.xmlbeans.XmlString trigType);
   
   /**
    * Gets the "seqNum" value
    */
   int getSeqNum();
   
   /**
    * Gets (as xml) the "seqNum" value
    */
   org.apache.xmlbeans.XmlInt xgetSeqNum();
   
   /**
    * Sets the "seqNum" value
    */
   void setSeqNum(int seqNum);
   
   /**
    * Sets (as xml) the "seqNum" value
    */
   void xsetSeqNum(org.apache.xmlbeans.XmlInt seqNum);
   
   /**
    * Gets the "trigConstraint" value
    */
   java.lang.String getTrigConstraint();
   
   /**
    * Gets (as xml) the "trigConstraint" value
    */
   org.apache.xmlbeans.XmlString xgetTrigConstraint();
   
   /**
    * Sets the "trigConstraint" value
    */
   void setTrigConstraint(java.lang.String trigConstraint);
   
   /**
    * Sets (as xml) the "trigConstraint" value
    */
   void xsetTrigConstraint(org.apache.xmlbeans.XmlString trigConstraint);
   
   /**
    * Gets the "trigTime" value
    */
   java.lang.String getTrigTime();
   
   /**
    * Gets (as xml) the "trigTime" value
    */
   org.apache.xmlbeans.XmlString xgetTrigTime();
   
   /**
    * Sets the "trigTime" value
    */
   void setTrigTime(java.lang.String trigTime);
   
   /**
    * Sets (as xml) the "trigTime" value
    */
   void xsetTrigTime(org.apache.xmlbeans.XmlString trigTime);
   
   /**
    * A factory class with static methods for creating instances
    * of this type.
    */
   
   public static final class Factory
   {
       /**
        * Creates a detached taskTrigType fragment. To place it inside a document, use
        * TaskTrig.addNewTaskTrig or insertNewTaskTrig, which create entries already attached at
        * the chosen index.
        */
       public static base.resource.console.tasktrig.model.TaskTrigType newInstance() {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /**
        * Null options give the same result as the no-argument form.
        */
       public static base.resource.console.tasktrig.model.TaskTrigType newInstance(org.apache.xmlbeans.XmlOptions options) {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param xmlAsString the string value to parse */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
         // The string is read as this type's content, not as a TaskTrigDocument, so the resulting
         // object is not bound to the taskTrig root element. Malformed XML raises XmlException,
         // and schema rules are only checked by validate().
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param xmlAsString the string value to parse */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) 
							throws org.apache.xmlbeans.XmlException {
         // Parse options such as error listeners or entity handling apply to this single call.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param file the file from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // File access failures raise IOException and malformed content raises XmlException, so
         // callers must handle both.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param file the file from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param u the URL from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // Reading the URL happens inside this call, so it blocks on the remote source.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param u the URL from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param is the InputStream from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // Encoding is detected from the byte stream itself.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param is the InputStream from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param r the Reader from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
         // Decoding has already been done by the Reader, so the XML declaration's encoding is not
         // used.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param r the Reader from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) 
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param sr the XMLStreamReader from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
         // Reading begins wherever the stream reader currently stands.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param sr the XMLStreamReader from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param node the Node from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
         // The DOM node is read into a new object, and later changes to the node are not reflected
         // in it.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param node the Node from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) 
								throws org.apache.xmlbeans.XmlException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** @param xis the XMLInputStream from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         // Uses the XmlBeans stream interface, whose failures surface as its own
         // XMLStreamException.
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** @param xis the XMLInputStream from which to load an xml document */
       public static base.resource.console.tasktrig.model.TaskTrigType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         return (base.resource.console.tasktrig.model.TaskTrigType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       /** Wraps the given XMLInputStream in a stream that validates against this type */
       public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         // Validation against taskTrigType runs while events are pulled, so a caller sees errors
         // only as it reads.
         return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.tasktrig.model.TaskTrigType.type, null ); 
       }
       
       /** Wraps the given XMLInputStream in a stream that validates against this type */
       public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) 
                                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
         // The options passed here control how the validating stream checks and reports errors.
         return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, base.resource.console.tasktrig.model.TaskTrigType.type, options ); 
       }
       
       private Factory() { } // No instance of this class allowed
   }
}
