/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calroro.metrow10launcher.adapter;

class EmptyPlaceholder {
}
