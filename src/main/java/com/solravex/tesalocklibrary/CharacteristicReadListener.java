/*
 * Read listener that keeps the password writer given at construction, and does nothing with the
 * card read task argument.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.tasks.ActionReadCharacteristics;

public class CharacteristicReadListener implements ActionReadCharacteristics.OnCharacteristicReadListener {

    public final PasswordWriter listenerTask;

    public CharacteristicReadListener(CardReadTask cardReadTask, PasswordWriter listenerTask) {
        this.listenerTask = listenerTask;
    }
}
