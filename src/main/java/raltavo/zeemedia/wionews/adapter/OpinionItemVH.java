/*
 * Declares a class that has no fields, constructors or methods of its own.
 */
package raltavo.zeemedia.wionews.adapter;

public class OpinionItemVH {
}
