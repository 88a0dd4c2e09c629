/*
 * Declares an empty public class with no members and no behavior.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

public class MenuHandler {
}
