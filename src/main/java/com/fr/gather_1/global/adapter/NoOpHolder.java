/*
 * Empty package-private class with no fields or methods.
 */
package com.fr.gather_1.global.adapter;

class NoOpHolder {
}
