/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fr.gather_1.submitted.adapter;

class Placeholder {
}
