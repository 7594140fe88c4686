/*
 * Package-private class with no fields or methods; holds no state.
 */
package com.fr.gather_1.biz_search.adapter;

class EmptyHolder {

}
