/*
 * Checks that XercesUtils parses a document without pulling in an external entity that points at a
 * local file, and that writeNode writes an XML declaration before the element. The second test
 * checks that XmlEncoder turns a bean into XML and back, from a string and from a stream.
 */
package com.f3p.commons;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class XmlTest {

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void parseWithoutExternalEntitiesAndWrite() throws Exception {
		File secret = m_tmp.newFile("secret.txt");
		FileStreamUtils.bytesToFile("SECRET".getBytes("UTF-8"), secret);
		// The entity refers to a temporary file holding "SECRET", so the file's text appears in
		// the element only if the parser resolves the entity.
		String sXml = "<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><r>a&e;</r>";
		Document doc = XercesUtils.getDocument(new ByteArrayInputStream(sXml.getBytes("UTF-8")));
		assertEquals("r", doc.getDocumentElement().getNodeName());
		assertFalse(doc.getDocumentElement().getTextContent().contains("SECRET"));

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XercesUtils.writeNode(doc.getDocumentElement(), bos);
		String sOut = bos.toString("UTF-8");
		// The output is given as the message, so a failing check shows what was written.
		assertTrue(sOut, sOut.startsWith("<?xml") && sOut.contains("<r>a"));
	}

	@Test
	public void beanToXmlAndBack() throws Exception {
		XmlEncoder<Point> encoder = new XmlEncoder<Point>();
		String sXml = encoder.encode(new Point(3, 4));
		assertEquals(new Point(3, 4), encoder.decode(sXml));
		assertEquals(new Point(3, 4), encoder.decode(new ByteArrayInputStream(sXml.getBytes("UTF-8"))));
	}
}
