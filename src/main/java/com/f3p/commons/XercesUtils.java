/*
 * Gets a DOM Load-and-Save implementation from the DOM registry once and caches it in a static
 * field. The cached implementation then creates parsers that read byte streams into Documents, and
 * serializers that write nodes to output streams with an XML declaration. getParser and writeNode
 * each fill the cache on first use, and getDocument relies on getParser having done so.
 */
package com.f3p.commons;

import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;

public class XercesUtils {

	private static DOMImplementationLS g_impl = null;

	private static void getImpl() throws Exception {
		
		// The property is set only when it is absent, so an implementation source the caller has
		// already chosen is kept.
		if (System.getProperty(DOMImplementationRegistry.PROPERTY) == null) {
			System.setProperty(DOMImplementationRegistry.PROPERTY, "org.apache.xerces.dom.DOMXSImplementationSourceImpl");
		}
		
		DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();
		// Asks the registry for an implementation with the "LS" feature and casts it so it can
		// create parsers, serializers and their inputs and outputs.
		g_impl = (DOMImplementationLS)registry.getDOMImplementation("LS");
	}

	public static LSParser getParser() throws Exception {

		if (g_impl == null) {
			getImpl();
		}
		
        // Synchronous mode makes parse return the finished Document, and the null schema type
        // means no schema language is requested.
        LSParser parser = g_impl.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
        
        DOMConfiguration config = parser.getDomConfig();
        config.setParameter("validate", false);

        // do not resolve external entities or load external DTDs
        if (config.canSetParameter("http://xml.org/sax/features/external-general-entities", false)) {
            config.setParameter("http://xml.org/sax/features/external-general-entities", false);
        }
        // Each canSetParameter check skips a parameter the parser does not support instead of
        // letting setParameter throw.
        if (config.canSetParameter("http://xml.org/sax/features/external-parameter-entities", false)) {
            config.setParameter("http://xml.org/sax/features/external-parameter-entities", false);
        }
        if (config.canSetParameter("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)) {
            config.setParameter("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        
        return parser;
	}
	
	public static Document getDocument(InputStream is) throws Exception {
		
		LSParser parser = getParser();
		
        // g_impl is non-null here because getParser has just initialized it.
        LSInput input = g_impl.createLSInput();
        input.setByteStream(is);
        
        return parser.parse(input);
	}
	
	public static void writeNode(Node node, OutputStream os) throws Exception {
		
        if (g_impl == null) {
			getImpl();
		}
		
		LSSerializer domWriter = g_impl.createLSSerializer();
		DOMConfiguration config = domWriter.getDomConfig();				
		config.setParameter("xml-declaration", true);
		
        LSOutput dOut = g_impl.createLSOutput();
        dOut.setByteStream(os);
        domWriter.write( node, dOut ); //write out the xml
		// Flushed here so the serialized bytes reach the stream before the caller uses it.
		os.flush();
	}

}
