/*
 * Declares an empty class in the template package.
 */
package com.sollanex.dk.legend.z.playw.template;

public class PGServicesManager {
}
