/*
 * Keeps only the first constructor argument, as the card id.
 */
package com.solravex.tesalocklibrary;

public final class DoorCard {
    public final String cardId;

    public DoorCard(String s, String n, int id) {
        this.cardId = s;
    }
}
