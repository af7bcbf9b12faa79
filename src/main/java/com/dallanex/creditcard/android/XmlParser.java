/*
 * Parses a whole reply string into a DOM Document through its UTF-8 bytes. Any parser failure
 * becomes an IllegalArgumentException whose message holds the full XML.
 */
package com.dallanex.creditcard.android;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 把应答 XML 解析为 DOM 文档。
 */
public class XmlParser {
	public static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException("bad xml: " + xml, e);
		}
	}
}
