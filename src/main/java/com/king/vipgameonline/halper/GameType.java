/*
 * Lists the play modes, each carrying the label that toString returns for display instead of the
 * constant name.
 */
package com.king.vipgameonline.halper;

public enum GameType {
    PlayGame("Play Game"),
    PlayHaruf("Play Haruf"),
    PlayJodi("Play Jodi"),
    PlayCrossing("Play Cross"),
    PlayQuick("Play Quick");


    private final String stringValue;

    GameType(final String text) {
        this.stringValue = text;
    }

    @Override
    public String toString() {
        return stringValue;
    }

}
