/*
 * Declares an empty package-private class with no members.
 */
package com.fr.gather_1.biz.adapter;

class Placeholder {}
