/*
 * Empty final class with no members, state or behavior.
 */
package com.belrevik.sherlock;

public final class Sherlock {
}
