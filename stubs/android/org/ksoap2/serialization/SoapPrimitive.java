/*
 * Stand-in for org.ksoap2.serialization.SoapPrimitive of the ksoap2 library.
 * This is a stand-in written from the app's callers, not the library.
 */
package org.ksoap2.serialization;

/**
 * A leaf element of a response: namespace, name and text. {@link #toString()} gives the text.
 */
public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** The text, or null for an element marked nil. */
    public Object getValue() {
        return value;
    }

    /** The text ("" for an element marked nil). */
    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
