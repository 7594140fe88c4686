/*
 * Stand-in for org.ksoap2.SoapEnvelope of the ksoap2 library (obfuscated field names a = the parsed
 * response body, b = the outgoing body, as the app uses them).
 * This is a stand-in written from the app's callers, not the library.
 */
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * The SOAP envelope: writes Envelope / Header / Body around the outgoing body and reads a response
 * Envelope. The first element of the response Body becomes {@link #a}; a Fault is thrown as a
 * {@link SoapFault}.
 */
public class SoapEnvelope {

    /** SOAP 1.1 with the 1999 XML Schema namespaces. */
    public static final int VER10 = 100;
    /** SOAP 1.1 with the 2001 XML Schema namespaces. */
    public static final int VER11 = 110;
    /** SOAP 1.2. */
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";
    public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";

    /** The parsed response body (a SoapObject, or a SoapPrimitive for a text-only element). */
    public Object a;

    /** The outgoing body. */
    public Object b;

    public final int version;
    public final String env;
    public final String enc;
    public final String xsd;
    public final String xsi;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER10) {
            xsd = XSD1999;
            xsi = XSI1999;
        } else {
            xsd = XSD;
            xsi = XSI;
        }
        if (version < VER12) {
            env = ENV;
            enc = ENC;
        } else {
            env = ENV2003;
            enc = ENC2003;
        }
    }

    /** Writes the whole envelope. The caller has set the serializer's output. */
    public void write(XmlSerializer xs) throws IOException {
        xs.setPrefix("i", xsi);
        xs.setPrefix("d", xsd);
        xs.setPrefix("c", enc);
        xs.setPrefix("v", env);
        xs.startTag(env, "Envelope");
        xs.startTag(env, "Header");
        xs.endTag(env, "Header");
        xs.startTag(env, "Body");
        writeBody(xs);
        xs.endTag(env, "Body");
        xs.endTag(env, "Envelope");
        xs.flush();
    }

    /** Writes the content of Body. The base envelope sends an empty Body. */
    protected void writeBody(XmlSerializer xs) throws IOException {
    }

    /**
     * Reads a response envelope from a namespace-aware parser that has not started yet. Sets
     * {@link #a} to the first Body element, or throws the Fault found there.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        a = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                parseBody(parser);
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Envelope");
    }

    private void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        boolean first = true;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (!first) {
                skip(parser);
                continue;
            }
            first = false;
            boolean fault = "Fault".equals(parser.getName())
                    && (ENV.equals(parser.getNamespace()) || ENV2003.equals(parser.getNamespace()));
            Object element = readElement(parser);
            if (fault) {
                throw toFault(element);
            }
            a = element;
        }
        parser.require(XmlPullParser.END_TAG, null, "Body");
    }

    /**
     * Reads the element at the parser's START_TAG up to its END_TAG. An element with child elements
     * becomes a SoapObject, a leaf a SoapPrimitive holding its text (null when marked nil).
     */
    protected Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = isNil(parser);
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                Object child = readElement(parser);
                object.b(nameOf(child), child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in <" + name + ">");
            }
        }
        if (object != null) {
            return object;
        }
        return new SoapPrimitive(namespace, name, nil ? null : text.toString());
    }

    private static boolean isNil(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attr = parser.getAttributeName(i);
            String ns = parser.getAttributeNamespace(i);
            boolean instanceNs = XSI.equals(ns) || XSI1999.equals(ns);
            if (instanceNs && ("nil".equals(attr) || "null".equals(attr))) {
                String value = parser.getAttributeValue(i);
                return "true".equals(value) || "1".equals(value);
            }
        }
        return false;
    }

    private static String nameOf(Object element) {
        return element instanceof SoapObject
                ? ((SoapObject) element).getName()
                : ((SoapPrimitive) element).getName();
    }

    private static SoapFault toFault(Object element) {
        if (!(element instanceof SoapObject)) {
            return new SoapFault(null, element.toString(), null, null);
        }
        SoapObject fault = (SoapObject) element;
        // SOAP 1.1 names first, then SOAP 1.2 (Code/Value, Reason/Text, Role, Detail).
        String code = text(find(fault, "faultcode"));
        if (code == null) {
            code = text(find(find(fault, "Code"), "Value"));
        }
        String message = text(find(fault, "faultstring"));
        if (message == null) {
            message = text(find(find(fault, "Reason"), "Text"));
        }
        String actor = text(find(fault, "faultactor"));
        if (actor == null) {
            actor = text(find(fault, "Role"));
        }
        String detail = text(find(fault, "detail"));
        if (detail == null) {
            detail = text(find(fault, "Detail"));
        }
        return new SoapFault(code, message, actor, detail);
    }

    private static Object find(Object parent, String name) {
        if (!(parent instanceof SoapObject)) {
            return null;
        }
        SoapObject object = (SoapObject) parent;
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (name.equals(object.getPropertyName(i))) {
                return object.a(i);
            }
        }
        return null;
    }

    private static String text(Object element) {
        return element == null ? null : element.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }
}
