/*
 * Declares no members and carries only what CommonNewsModel provides, under its own type.
 */
package raltavo.zeemedia.wionews.model.home;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

public class VideoCard extends CommonNewsModel {

}
