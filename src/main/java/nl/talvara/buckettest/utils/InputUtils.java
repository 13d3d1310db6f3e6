/*
 * Declares a utility class that has no members or behaviour.
 */
package nl.talvara.buckettest.utils;

public class InputUtils {}
