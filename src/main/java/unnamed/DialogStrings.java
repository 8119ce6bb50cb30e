/*
 * Interface that supplies a dialog's check box label, title and left button text.
 */
package unnamed;

public abstract interface DialogStrings {

	abstract String getCheckboxText();

	abstract String getDialogTitle();

	abstract String getLeftButtonText();
}
