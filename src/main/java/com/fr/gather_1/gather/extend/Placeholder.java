/*
 * Empty package-private class with no members or behaviour.
 */
package com.fr.gather_1.gather.extend;

class Placeholder {
}
