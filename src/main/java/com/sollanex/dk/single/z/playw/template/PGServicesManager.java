/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollanex.dk.single.z.playw.template;

public class PGServicesManager {

}
