package com.unionpay.upomp.bypay;

import android.util.Xml;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Test shadow of android.util.Xml.parse(String, ContentHandler), whose native parser Robolectric lacks: the JDK's
 * SAX parser does the same work.
 */
@Implements(Xml.class)
public class SaxXml {
	@Implementation
	protected static void parse(String xml, ContentHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}
}
