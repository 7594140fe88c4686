/*
 * Stand-in for org.ksoap2.SoapFault of the ksoap2 library.
 * This is a stand-in written from the app's callers, not the library.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault read from a response Body. SOAP 1.1 faultcode / faultstring / faultactor / detail;
 * for SOAP 1.2 the Code Value and the Reason Text fill faultcode and faultstring.
 */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
