/*
 * Wraps an XML document whose root element, Parameters, holds an ordered, repeatable list of
 * Parameter elements. Usually the whole file is parsed through ParametersDocument.Factory, then
 * getParameters is called to reach the list, and the list is read by index. Both this interface
 * and its nested Parameters type find their schema types the same way Parameter does: they load
 * the same named type system through their own class loader and resolve a separate handle. To
 * build a new document, call newInstance, then addNewParameters, then addNewParameter once for
 * each entry.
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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ParametersDocument extends XmlObject {
	/**
	 * Resolved once during static initialization; the document-level type is used for parsing and
	 * validation by the outer Factory.
	 */
	public static final SchemaType type = begin$type();

	/**
	 * Same lookup as in Parameter but resolves the document type handle; a ClassNotFoundException
	 * is rethrown as NoClassDefFoundError during initialization.
	 */
	public static SchemaType begin$type() {
		Class<?> c;
		try {
			c = Class.forName("base.resource.console.parameter.model.ParametersDocument");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return (SchemaType) XmlBeans.typeSystemForClassLoader(
				c.getClassLoader(),
				"schemaorg_apache_xmlbeans.system.s287C1D497C6F78F6D224705BAB6F5EA8")
				.resolveHandle("parametersb5cbdoctype");
	}

	/**
	 * Returns the root Parameters element of the document.
	 */
	public ParametersDocument.Parameters getParameters();

	/**
	 * Replaces the root element with the given Parameters content.
	 */
	public void setParameters(ParametersDocument.Parameters parameters);

	/**
	 * Creates the root Parameters element and returns it so entries can be added to it; on a fresh
	 * document this comes before any addNewParameter call.
	 */
	public ParametersDocument.Parameters addNewParameters();

	/**
	 * The root element's content: a list of Parameter children kept in document order and
	 * addressed by zero-based index.
	 */
	public interface Parameters extends XmlObject {
		public static final SchemaType type = begin$type();

		public static SchemaType begin$type() {
			Class<?> c;
			try {
				// Uses the binary name with '$' because Class.forName needs that form for a nested
				// interface.
				c = Class.forName("base.resource.console.parameter.model.ParametersDocument$Parameters");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			return (SchemaType) XmlBeans.typeSystemForClassLoader(
					c.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.s287C1D497C6F78F6D224705BAB6F5EA8")
					.resolveHandle("parameters0765elemtype");
		}

		/**
		 * Returns every Parameter child at once as an array, in document order.
		 */
		public Parameter[] getParameterArray();

		/**
		 * Returns the child at zero-based index i; for a document with two parameter elements, i =
		 * 1 gives the second one.
		 */
		public Parameter getParameterArray(int i);

		/**
		 * Counts the Parameter children; with two parameter elements this returns 2, so valid
		 * indexes are 0 and 1.
		 */
		public int sizeOfParameterArray();

		/**
		 * Replaces the whole list with the contents of the array.
		 */
		public void setParameterArray(Parameter[] array);

		/**
		 * Replaces only the child at index i, leaving the others where they are.
		 */
		public void setParameterArray(int i, Parameter parameter);

		/**
		 * Creates an empty Parameter at index i and returns it; children that were at i or later
		 * now sit one index higher.
		 */
		public Parameter insertNewParameter(int i);

		/**
		 * Appends an empty Parameter after the last child and returns it, so fields are filled in
		 * on the returned object.
		 */
		public Parameter addNewParameter();

		/**
		 * Removes the child at index i; later children each move down one index, which changes the
		 * value sizeOfParameterArray returns.
		 */
		public void removeParameter(int i);

		/**
		 * Offers only newInstance; to read existing XML, parse the whole document with
		 * ParametersDocument.Factory and call getParameters.
		 */
		public static final class Factory {
			public static ParametersDocument.Parameters newInstance() {
				return (ParametersDocument.Parameters) XmlBeans
						.getContextTypeLoader().newInstance(
								ParametersDocument.Parameters.type, null);
			}

			public static ParametersDocument.Parameters newInstance(
					XmlOptions options) {
				return (ParametersDocument.Parameters) XmlBeans
						.getContextTypeLoader().newInstance(
								ParametersDocument.Parameters.type, options);
			}

			private Factory() {
			}
		}
	}

	/**
	 * Creates or parses whole documents; every method delegates to the context type loader with
	 * ParametersDocument.type.
	 */
	public static final class Factory {
		public static ParametersDocument newInstance() {
			return (ParametersDocument) XmlBeans.getContextTypeLoader()
					.newInstance(ParametersDocument.type, null);
		}

		public static ParametersDocument newInstance(XmlOptions options) {
			return (ParametersDocument) XmlBeans.getContextTypeLoader()
					.newInstance(ParametersDocument.type, options);
		}

		/**
		 * Parses an XML string that has Parameters as its root; the result is cast to
		 * ParametersDocument, and XML that cannot be parsed raises XmlException.
		 */
		public static ParametersDocument parse(String xmlAsString)
				throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(String xmlAsString,
				XmlOptions options) throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, ParametersDocument.type, options);
		}

		/**
		 * Source-based overloads also declare IOException for failures while reading the file,
		 * URL, stream or reader.
		 */
		public static ParametersDocument parse(File file) throws XmlException,
				IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					file, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					file, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(URL u) throws XmlException,
				IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					u, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					u, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(InputStream is)
				throws XmlException, IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					is, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(InputStream is,
				XmlOptions options) throws XmlException, IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					is, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(Reader r) throws XmlException,
				IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					r, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					r, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(XMLStreamReader sr)
				throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					sr, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					sr, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(Node node) throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					node, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(Node node, XmlOptions options)
				throws XmlException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					node, ParametersDocument.type, options);
		}

		public static ParametersDocument parse(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					xis, ParametersDocument.type, null);
		}

		public static ParametersDocument parse(XMLInputStream xis,
				XmlOptions options) throws XmlException, XMLStreamException {
			return (ParametersDocument) XmlBeans.getContextTypeLoader().parse(
					xis, ParametersDocument.type, options);
		}

		/**
		 * Wraps an XMLInputStream so its events are checked against the document type while they
		 * are read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis, ParametersDocument.type,
							null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis, ParametersDocument.type,
							options);
		}

		/**
		 * Private so the holder of static methods cannot be instantiated.
		 */
		private Factory() {
		}
	}
}
