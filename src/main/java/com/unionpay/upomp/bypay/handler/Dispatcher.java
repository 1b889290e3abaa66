/*
 * Runs a SAX handler over an XML string using Android's Xml.parse and returns the same handler for
 * the caller to read.
 */
package com.unionpay.upomp.bypay.handler;

import android.util.Xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml报文分发类
 */
public class Dispatcher {
	/**
	 * A shared static field that SubmitTask sets before parsing. parse itself does not read it.
	 */
	public static String tag;

	/**
	 * 解析xml报文
	 * @param xml 未解析报文 
	 * @param handler handler类型
	 * @return 传入的handler
	 */
	public static final DefaultHandler parse(String xml, DefaultHandler handler) {
		//判断输入参数是否合法  
		boolean flag = ((xml != null) && (handler != null));
		// A null string or null handler skips parsing.
		if (flag) {
			try {
				Xml.parse(xml, handler);
			} catch (SAXException se) {
				// A SAX error is only printed, so a handler can come back partly filled.
				se.printStackTrace();
			} 
		}
		// Returns the handler whether or not parsing ran or failed.
		return handler;
	}

}
