/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.fr.gather_1.mine.intro;

class FunctionIntroPlaceholder {}
