/*
 * Plain holder for a dialog's text, positive label and two link strings;
 * BaseActivity.showAutoCloseDialog turns the links into button actions and adds a negative button
 * only when negIntent is set.
 */
package net.caltano.conf.alert;

public class DialogInfo {
    public String title;
    public String message;
    public String posLabel;
    /**
     * Dialogs can be cancelled unless a caller turns this off.
     */
    public boolean cancelable = true;
    public String posIntent;
    public String negIntent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosLabel(String posLabel) {
        this.posLabel = posLabel;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setPosIntent(String posIntent) {
        this.posIntent = posIntent;
    }

    public void setNegIntent(String negIntent) {
        this.negIntent = negIntent;
    }
}
