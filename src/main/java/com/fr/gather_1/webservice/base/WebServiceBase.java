/*
 * Declares an empty public class with no fields or methods.
 */
package com.fr.gather_1.webservice.base;

public class WebServiceBase {
}
