package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on's Overlay (map renderer): draws nothing.
 */
public abstract class Overlay {
}
