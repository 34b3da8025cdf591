/*
 * Parses an XML stream once with dom4j and keeps the root, then answers lookups by dot-separated
 * child paths below it and lists the root's direct children.
 */
package base.common.util;

import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 读取 XML 文件，以点分隔的元素路径（不含根元素）取元素的文本。
 */
public class XmlParser {

    private Element root;

    public XmlParser(InputStream inputStream) throws DocumentException {
        Document document = new SAXReader().read(inputStream);
        root = document.getRootElement();
    }

    /**
     * @param path 如 "defaultDataSource.database.dbtype"，即 根/defaultDataSource/database/dbtype
     * @return 元素的文本（去掉首尾空白），元素不存在时返回 null
     */
    public String getElement(String path) {
        String[] names = path.split("\\.");
        Element element = root;
        for (int i = 0; i < names.length && element != null; i++) {
            // Each step takes the first child of that name; the loop stops at the first missing
            // step, and the method returns null.
            element = element.element(names[i]);
        }
        return element == null ? null : element.getTextTrim();
    }

    /**
     * @return 根元素下各子元素的名称
     */
    public String[] getRootChildrenElementName() {
        // Names come in document order and repeat when the root has several children of the same
        // name.
        List children = root.elements();
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Element) children.get(i)).getName();
        }
        return names;
    }
}
