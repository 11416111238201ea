/*
 * Callback ConfirmationDialog runs when its positive button is tapped, before dismissing.
 */
package app.dialog;

public interface OkButtonListener {

    void okButtonClicked();
}
