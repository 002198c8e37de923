/*
 * Password writer result listener that keeps its card read task.
 */
package com.solravex.tesalocklibrary;

public class CommandListener implements PasswordWriter.ResultListener {

    public final CardReadTask reader;

    public CommandListener(CardReadTask cardReadTask) {
        this.reader = cardReadTask;
    }

}
