/*
 * Converts between dom4j Documents and XML text, and writes Documents to files. getDocument parses
 * a string with external entities and external DTD loading switched off. convertToStr serializes
 * with gb2312 declared as the encoding, and saveToFile writes using the default format.
 */
package com.hx.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtil {

	public static String convertToStr(Document document) throws IOException {
		StringWriter out = new StringWriter();
		OutputFormat format = new OutputFormat();
		// Output goes to a StringWriter as characters, so this sets only the encoding named in the
		// XML declaration, not any byte conversion.
		format.setEncoding("gb2312");
		XMLWriter writer = new XMLWriter(out, format);
		writer.write(document);
		writer.close();
		return out.toString();
	}

	public static Document getDocument(String xmlStr) throws DocumentException {
		Document doc = null;
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		doc = reader.read(new InputSource(new StringReader(xmlStr)));
		return doc;
	}

	public static void saveToFile(Document doc, File file) throws IOException {
		FileOutputStream fileoutputstream = null;
		try {
			fileoutputstream = new FileOutputStream(file);
			// Uses the default output format, unlike convertToStr. Errors opening or writing the
			// file are printed and rethrown to the caller.
			XMLWriter xw = new XMLWriter(fileoutputstream);
			xw.write(doc);
			xw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing here also covers the case where creating the writer or writing fails; a
			// close error is only printed, so it never replaces the exception being thrown.
			if (fileoutputstream != null) {
				try {
					fileoutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
