package raltavo.zeemedia.wionews.model.home;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

public class ElectionCard extends CommonNewsModel {
}
