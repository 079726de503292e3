/*
 * Unchecked error for an unset or undetected storage location.
 */
package com.belrevik.sherlock.util.expansion;

public class StorageNotFoundException extends RuntimeException {
}
