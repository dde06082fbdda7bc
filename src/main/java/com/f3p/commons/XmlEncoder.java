/*
 * Converts a bean graph to and from XML text with the java.beans encoder and decoder, using UTF-8
 * in both directions.
 */
package com.f3p.commons;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class XmlEncoder<T> {

    public String encode(T obj) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(bos);
        encoder.writeObject(obj);
        // Closing the encoder completes the XML document, so it must happen before bos is read.
        encoder.close();
        return bos.toString("UTF-8");
    }


    public T decode(InputStream is) throws Exception {
        XMLDecoder decoder = new XMLDecoder(is);
        T obj = null;
        try {
            obj = (T)decoder.readObject();
        } finally {
            decoder.close();        
        }
        return obj;
    }
    
    
    public T decode(String sXML) throws Exception {
        // Encodes the text as UTF-8 bytes, matching the charset encode uses.
        return decode(new ByteArrayInputStream(sXML.getBytes("UTF-8")));
    }
}
