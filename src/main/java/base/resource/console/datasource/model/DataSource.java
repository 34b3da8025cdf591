/*
 * Defines the typed XML view of one data source record, binds it to a schema type and gives a
 * factory to create or parse such records. Each field is a string except the two timestamps, which
 * are dates. Each field has a get/set pair that works on plain Java values and an x-prefixed pair
 * that works on the XML value objects. Every Factory method hands DataSource.type to the XMLBeans
 * context type loader, so creating or parsing a record first triggers the static resolution of
 * that type.
 */
package base.resource.console.datasource.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DataSource extends XmlObject {
    /**
     * Resolved once, when this interface is first initialized, from the named type system as seen
     * through this interface's own class loader. Every Factory method passes this value, so the
     * loader builds or reads objects of exactly this schema type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DataSource.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sAE2CD27446022952B6C3C5CBFFE4D904").resolveHandle(
            "datasource52actype");

    String getId();

    /**
     * The x-forms give the field as an XmlString instead of a converted Java String, so callers
     * work with the XML value object itself.
     */
    XmlString xgetId();

    void setId(String id);

    void xsetId(XmlString xmlString);

    String getDsName();

    XmlString xgetDsName();

    void setDsName(String dsName);

    void xsetDsName(XmlString xmlString);

    String getDescription();

    XmlString xgetDescription();

    void setDescription(String description);

    void xsetDescription(XmlString xmlString);

    String getDsType();

    XmlString xgetDsType();

    void setDsType(String dsType);

    void xsetDsType(XmlString xmlString);

    String getSystemid();

    XmlString xgetSystemid();

    void setSystemid(String systemid);

    void xsetSystemid(XmlString xmlString);

    String getDefAdapter();

    XmlString xgetDefAdapter();

    void setDefAdapter(String defAdapter);

    void xsetDefAdapter(XmlString xmlString);

    /**
     * Createtime and modifytime use Calendar on the plain side and XmlDate on the x side, so the
     * schema holds them as dates and XMLBeans converts between the two forms.
     */
    Calendar getCreatetime();

    XmlDate xgetCreatetime();

    void setCreatetime(Calendar createtime);

    void xsetCreatetime(XmlDate xmlDate);

    String getCreator();

    XmlString xgetCreator();

    void setCreator(String creator);

    void xsetCreator(XmlString xmlString);

    Calendar getModifytime();

    XmlDate xgetModifytime();

    void setModifytime(Calendar modifytime);

    void xsetModifytime(XmlDate xmlDate);

    String getModifier();

    XmlString xgetModifier();

    void setModifier(String modifier);

    void xsetModifier(XmlString xmlString);

    /**
     * Static entry points for making DataSource objects, and the private constructor means the
     * class itself is never instantiated. Each overload without options passes null, which leaves
     * the XMLBeans defaults in effect.
     */
    public static final class Factory {

        /**
         * Creates an empty record of this type through the thread's context type loader, which may
         * differ from the class loader used to resolve type.
         */
        public static DataSource newInstance() {
            return (DataSource) XmlBeans.getContextTypeLoader().newInstance(DataSource.type, (XmlOptions) null);
        }

        public static DataSource newInstance(XmlOptions options) {
            return (DataSource) XmlBeans.getContextTypeLoader().newInstance(DataSource.type, options);
        }

        /**
         * The string is the XML text itself, not a file name, and XML syntax errors come back as
         * XmlException.
         */
        public static DataSource parse(String s) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(s, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(String s, XmlOptions options) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(s, DataSource.type, options);
        }

        /**
         * The File, URL, InputStream and Reader sources also declare IOException, because reading
         * the input can fail before any parsing starts.
         */
        public static DataSource parse(File file) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(file, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(File file, XmlOptions options) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(file, DataSource.type, options);
        }

        public static DataSource parse(URL url) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(url, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(url, DataSource.type, options);
        }

        public static DataSource parse(InputStream is) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(is, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(is, DataSource.type, options);
        }

        public static DataSource parse(Reader r) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(r, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(r, DataSource.type, options);
        }

        /**
         * Reads from an XMLStreamReader or an existing DOM node instead of raw bytes, so only
         * XmlException is declared.
         */
        public static DataSource parse(XMLStreamReader sr) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(sr, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(sr, DataSource.type, options);
        }

        public static DataSource parse(Node node) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(node, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(Node node, XmlOptions options) throws XmlException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(node, DataSource.type, options);
        }

        /**
         * The XMLInputStream overloads use the XMLBeans stream API from
         * org.apache.xmlbeans.xml.stream, so they also declare its XMLStreamException.
         */
        public static DataSource parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(xis, DataSource.type, (XmlOptions) null);
        }

        public static DataSource parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (DataSource) XmlBeans.getContextTypeLoader().parse(xis, DataSource.type, options);
        }

        /**
         * Wraps the given stream so that events read through it are checked against
         * DataSource.type. It returns a stream, not a parsed object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                    DataSource.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, DataSource.type, options);
        }

        private Factory() {
        }
    }
}
