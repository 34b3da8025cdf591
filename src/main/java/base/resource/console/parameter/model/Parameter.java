/*
 * Gives typed read and write access to a single parameter XML element whose seven fields are all
 * strings. Each field has a plain pair that works on Java String values and an x-prefixed pair
 * that works on XmlString objects. The schema type is looked up once, when the interface is
 * initialized, and stored in type. Every Factory method hands that type to the context type
 * loader, either to create an empty instance or to parse XML input into one.
 */
package base.resource.console.parameter.model;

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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface Parameter extends XmlObject {
	/**
	 * Set during static initialization and shared by every Factory method, so creating or parsing
	 * an instance always targets this one schema type.
	 */
	public static final SchemaType type = begin$type();

	/**
	 * Loads the named type system through the class loader that loaded this interface and resolves
	 * the handle for the parameter type inside it.
	 */
	public static SchemaType begin$type() {
		Class<?> c;
		try {
			// Looks up this interface by its own name only to reach its class loader, which must
			// be able to see the type system's resources.
			c = Class.forName("base.resource.console.parameter.model.Parameter");
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error; because this runs while type is being initialized, the failure
			// leaves the interface unusable rather than giving a null type.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return (SchemaType) XmlBeans.typeSystemForClassLoader(
				c.getClassLoader(),
				"schemaorg_apache_xmlbeans.system.s287C1D497C6F78F6D224705BAB6F5EA8")
				.resolveHandle("parametere428type");
	}

	/**
	 * Returns the id value as a Java String; xgetId below gives the same value as an XmlString.
	 */
	public String getId();

	/**
	 * The x-prefixed accessors expose the value as a schema-typed XmlString, which keeps XML-level
	 * information that the plain String form drops.
	 */
	public XmlString xgetId();

	/**
	 * Setting through the plain String setter and reading through xgetId, or the other way round,
	 * works on the same underlying value.
	 */
	public void setId(String id);

	public void xsetId(XmlString id);

	public String getRefId();

	public XmlString xgetRefId();

	public void setRefId(String refId);

	public void xsetRefId(XmlString refId);

	public String getParaname();

	public XmlString xgetParaname();

	public void setParaname(String paraname);

	public void xsetParaname(XmlString paraname);

	public String getCnname();

	public XmlString xgetCnname();

	public void setCnname(String cnname);

	public void xsetCnname(XmlString cnname);

	public String getParavalue();

	public XmlString xgetParavalue();

	public void setParavalue(String paravalue);

	public void xsetParavalue(XmlString paravalue);

	public String getOptionvalue();

	public XmlString xgetOptionvalue();

	public void setOptionvalue(String optionvalue);

	public void xsetOptionvalue(XmlString optionvalue);

	public String getOptiontext();

	public XmlString xgetOptiontext();

	public void setOptiontext(String optiontext);

	public void xsetOptiontext(XmlString optiontext);

	/**
	 * Static entry points for building Parameter instances; every one delegates to
	 * XmlBeans.getContextTypeLoader() with Parameter.type.
	 */
	public static final class Factory {
		/**
		 * Creates an empty Parameter with default options; the one-argument overload accepts
		 * options for the same call.
		 */
		public static Parameter newInstance() {
			return (Parameter) XmlBeans.getContextTypeLoader().newInstance(
					Parameter.type, null);
		}

		public static Parameter newInstance(XmlOptions options) {
			return (Parameter) XmlBeans.getContextTypeLoader().newInstance(
					Parameter.type, options);
		}

		/**
		 * Parses a whole XML string; the result is cast to Parameter, so this relies on the loader
		 * returning an instance of the requested type, and malformed input surfaces as
		 * XmlException.
		 */
		public static Parameter parse(String xmlAsString) throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, Parameter.type, null);
		}

		public static Parameter parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, Parameter.type, options);
		}

		/**
		 * The File, URL, InputStream and Reader overloads also declare IOException for failures
		 * while reading the source.
		 */
		public static Parameter parse(File file) throws XmlException,
				IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(file,
					Parameter.type, null);
		}

		public static Parameter parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(file,
					Parameter.type, options);
		}

		public static Parameter parse(URL u) throws XmlException, IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(u,
					Parameter.type, null);
		}

		public static Parameter parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(u,
					Parameter.type, options);
		}

		public static Parameter parse(InputStream is) throws XmlException,
				IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(is,
					Parameter.type, null);
		}

		public static Parameter parse(InputStream is, XmlOptions options)
				throws XmlException, IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(is,
					Parameter.type, options);
		}

		public static Parameter parse(Reader r) throws XmlException,
				IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(r,
					Parameter.type, null);
		}

		public static Parameter parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(r,
					Parameter.type, options);
		}

		/**
		 * StAX and DOM sources are already read in, so these overloads declare only XmlException.
		 */
		public static Parameter parse(XMLStreamReader sr) throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(sr,
					Parameter.type, null);
		}

		public static Parameter parse(XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(sr,
					Parameter.type, options);
		}

		public static Parameter parse(Node node) throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(node,
					Parameter.type, null);
		}

		public static Parameter parse(Node node, XmlOptions options)
				throws XmlException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(node,
					Parameter.type, options);
		}

		public static Parameter parse(XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(xis,
					Parameter.type, null);
		}

		public static Parameter parse(XMLInputStream xis, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (Parameter) XmlBeans.getContextTypeLoader().parse(xis,
					Parameter.type, options);
		}

		/**
		 * Wraps an XMLInputStream so its events are checked against Parameter.type as they are
		 * read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis, Parameter.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis, Parameter.type, options);
		}

		/**
		 * Private so the holder of static methods cannot be instantiated.
		 */
		private Factory() {
		}
	}
}
