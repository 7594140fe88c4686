/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2 library (obfuscated
 * names as the app uses them: field o = .NET style, a(Object) = set the outgoing SoapObject).
 * This is a stand-in written from the app's callers, not the library.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes the outgoing {@link SoapObject} as the Body element: the method element in its namespace,
 * each property a child element with an xsi type. With {@link #o} false (Java style services) the
 * children carry no namespace; with it true they are qualified with the method's namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: qualify the child elements and leave out the xsi types. */
    public boolean o;

    private int prefixCount;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Sets the outgoing body. */
    public void a(Object soapObject) {
        b = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer xs) throws IOException {
        if (b instanceof SoapObject) {
            prefixCount = 0;
            writeObject(xs, (SoapObject) b);
        } else if (b != null) {
            throw new IOException("Cannot serialize body of type " + b.getClass().getName());
        }
    }

    private void writeObject(XmlSerializer xs, SoapObject object) throws IOException {
        String namespace = nullToEmpty(object.getNamespace());
        if (!namespace.isEmpty() && xs.getPrefix(namespace, false) == null) {
            xs.setPrefix("n" + prefixCount++, namespace);
        }
        xs.startTag(namespace, object.getName());
        String childNamespace = o ? namespace : "";
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.a(i);
            String name = object.getPropertyName(i);
            if (value instanceof SoapObject) {
                writeObject(xs, (SoapObject) value);
                continue;
            }
            xs.startTag(childNamespace, name);
            if (value == null) {
                xs.attribute(xsi, version == VER10 ? "null" : "nil", "true");
            } else {
                if (!o) {
                    xs.attribute(xsi, "type", "d:" + xsdType(value));
                }
                xs.text(value.toString());
            }
            xs.endTag(childNamespace, name);
        }
        xs.endTag(namespace, object.getName());
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
