/*
 * Holds an int counter fixed at construction and read back through getCounter.
 */
package com.example.capermint_android.preboo.model.event;

public class NotificationEvent {
    int counter;

    public NotificationEvent(int counter) {
        this.counter = counter;
    }

    public int getCounter() {
        return counter;
    }
}
