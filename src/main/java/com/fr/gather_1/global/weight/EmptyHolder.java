/*
 * Declares a package-private class with no members or behaviour.
 */
package com.fr.gather_1.global.weight;

class EmptyHolder {
}
