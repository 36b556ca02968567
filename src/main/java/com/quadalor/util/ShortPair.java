/*
 * Holds two short values, first and second, with package access and no behaviour.
 */
package com.quadalor.util;

class ShortPair {
    short first;
    short second;
}
