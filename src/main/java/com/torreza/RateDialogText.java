/*
 * Holds the four display strings of one language's rate dialog; the constructor sets all of them.
 */
package com.torreza;

class RateDialogText {
    String title = "";
    String description = "";
    String cancelLabel = "";
    String okLabel = "";

    public RateDialogText(String title, String description, String cancel, String ok) {
        this.title = title;
        this.description = description;
        this.cancelLabel = cancel;
        this.okLabel = ok;
    }
}
