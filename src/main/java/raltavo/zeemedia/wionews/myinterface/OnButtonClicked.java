/*
 * Callback reporting a click by the integer position the caller passes.
 */
package raltavo.zeemedia.wionews.myinterface;

public interface OnButtonClicked {
    public void onButtonCLick(int position);
}
