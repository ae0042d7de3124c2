/*
 * Callback that receives an ad slot's model position, list position and placeholder size.
 */
package raltavo.zeemedia.wionews.listener;

public interface HomeAdListener {

    public void onAdViewHere(int modelPosition, int position, int placeHolderHeight, int placeHolderWidth);

}
