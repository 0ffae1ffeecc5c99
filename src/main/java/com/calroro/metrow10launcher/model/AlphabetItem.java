/*
 * Pairs a start-menu letter with the index of the first app-list row under that letter, so picking
 * the letter can jump there.
 */
package com.calroro.metrow10launcher.model;

/**
 * A letter of the start-menu grid and the app-list row where that letter starts.
 */
public class AlphabetItem {
    private final String alphabet;
    private final int position;

    public AlphabetItem(String alphabet, int position) {
        this.alphabet = alphabet;
        this.position = position;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public int getPosition() {
        return position;
    }
}
