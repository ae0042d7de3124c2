/*
 * Adds nothing to CommonNewsModel; the subtype alone tells breaking news items apart.
 */
package raltavo.zeemedia.wionews.model.home;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

public class BreakingNewsModel extends CommonNewsModel
{
}
