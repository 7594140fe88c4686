package com.fr.gather_1.b.adapter;

/**
 * Declares no fields or methods; BusinessListAdapter uses its own ViewHolder instead.
 */
class EmptyHolder {

}
